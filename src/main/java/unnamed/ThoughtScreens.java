/*
 * Builds the Android screens of a note-capture app whose notes are called thoughts: a top bar with
 * a per-screen subtitle, a capture screen that shows one of twenty prompts, bucket, search, detail
 * and "more" screens, and an archive-review dialog. MainScreen is the hub. It holds the screen
 * state, the attachment target, the export text, three attachment pickers and two export
 * launchers, and passes them into the content objects it builds. Picking an attachment takes two
 * steps: launchMimePicker stores the target before it opens a picker, and importAttachment later
 * reads that target to decide whether a picked URI joins the draft or the selected thought.
 * Exports start as coroutines through launchExport, and writeTextToUri writes text to a chosen
 * document. Most UI methods share one shape: they fold per-parameter checks into dirty, then
 * either render or call Q, and finally record a restart object that holds the original arguments.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valnevel.cobblebucket.data.ThoughtAggregate;
import com.valnevel.cobblebucket.data.ThoughtEntity;
import com.valnevel.cobblebucket.data.ThoughtEventEntity;
import com.valnevel.cobblebucket.domain.Bucket;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import kotlin.Unit;

/**
 * Every member is static, and the abstract modifier stops anyone from creating an instance
 * directly.
 */
public abstract class ThoughtScreens {
   /**
    * Shared colors, computed once when the class loads. backgroundColor fills ScreenTopBar and
    * highlightColor goes to MainScreen's iw.e call. accentColor, chipColor, highlightColor (twice)
    * and mutedColor also feed ThemedSurface's palette, and mutedColor backs InfoCard.
    */
   public static final long accentColor = ls.c(4283398741L);
   public static final long surfaceColor = ls.c(4281423674L);
   public static final long highlightColor = ls.c(4294506482L);
   public static final long mutedColor = ls.c(4293717220L);
   public static final long cardColor = ls.c(4294045930L);
   public static final long backgroundColor = ls.c(4293125596L);
   public static final long chipColor = ls.c(4288369709L);
   /**
    * Holds twenty prompts. CaptureScreen reads one with get(promptIndex), so any value that
    * promptIndex holds must stay within 0..19, or get throws IndexOutOfBoundsException.
    */
   public static final List capturePrompts = u4.D(
      new String[]{
         "What’s rattling around up there?",
         "Drop the thought before it wanders off.",
         "What do you want future-you to remember?",
         "Put the half-formed version here.",
         "What just crossed your mind?",
         "No title needed. Just start.",
         "Catch it while it’s still fresh.",
         "What deserves a safe place?",
         "Write the messy version.",
         "What keeps nudging you?",
         "Leave yourself a useful breadcrumb.",
         "What are you trying not to forget?",
         "Go ahead—ramble a little.",
         "What needs somewhere to land?",
         "Say it now. Sort it later.",
         "Toss a thought in the bucket.",
         "Any loose cobbles to collect?",
         "What’s clanking around in the bucket?",
         "Bucket first. Organization later.",
         "A little cobbled is perfectly fine."
      }
   );

   /**
    * Draws the top bar with title and a subtitle chosen by screen.ordinal(), so reordering
    * AppScreen's constants changes which text each screen shows. The time for ordinal 0 comes from
    * a state object seeded with Instant.now() and handed to ClockTicker. Ordinal 5 shows the
    * aggregate's capture time and falls back to "Saved thought".
    */
   public static final void ScreenTopBar(AppScreen screen, String title, ThoughtAggregate aggregate, e70 composer, int changed) {
      composer.W(1580659947);
      // Each parameter adds one of two values, the larger one when its check returned true: screen
      // adds 4 or 2, title adds 32 or 16, aggregate adds 256 or 128. These are ORed into the
      // caller's changed bits.
      int dirty = changed | (composer.d(screen.ordinal()) ? 4 : 2) | (composer.f(title) ? 32 : 16) | (composer.h(aggregate) ? 256 : 128);
      // 0x93 keeps bit 0 and the smaller bit of each slot (2, 16, 128), and 146 is 2+16+128. The
      // second argument is therefore false only when all three parameters took their smaller value
      // and bit 0 is clear. Example: a title whose check is true adds 32 instead of 16, so dirty &
      // 0x93 becomes 130 and the comparison yields true.
      if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
         // The stored value from the previous pass is kept. A new state seeded with Instant.now()
         // is built and passed to f0 only when the read value equals empty.
         Object nowValue = composer.K();
         o51 empty = zn.a;
         if (nowValue == empty) {
            nowValue = ey.G(Instant.now());
            composer.f0(nowValue);
         }
         // The same object is read later with now.getValue() and cast to Instant for the ordinal 0
         // subtitle.
         jh1 now = (br0) nowValue;
         Object clockEffect = composer.K();
         if (clockEffect == empty) {
            // ClockTicker receives now and is created only under the same empty check, so each
            // pass reuses the one instance.
            clockEffect = new ClockTicker((byte) 0, null, now);
            composer.f0(clockEffect);
         }
         // The last argument is the fixed Unit.INSTANCE. CaptureScreen passes a changing count in
         // the same position.
         u71.c((l60) clockEffect, composer, Unit.INSTANCE);
         // Subtitle shown under the title for each screen
         String subtitle;
         switch (screen.ordinal()) {
            case 0:
               // The pattern h:mm a gives a 12-hour time with no leading zero, for example 2:05 PM
               // for 14:05 in the device's zone. The AM/PM text follows the default locale.
               subtitle = "Capture · " + DateTimeFormatter.ofPattern("h:mm a").withZone(ZoneId.systemDefault())
                     .format((Instant) now.getValue());
               break;
            case 1:
               subtitle = "Saved thoughts";
               break;
            case 2:
               subtitle = "Search every bucket";
               break;
            case 3:
               subtitle = "Organize without rewriting";
               break;
            case 4:
               subtitle = "Export and more";
               break;
            case 5:
               // If either aggregate or its thought is null, this case sets no subtitle here and
               // falls through to the "Saved thought" assignment below.
               if (aggregate != null) {
                  ThoughtEntity thought = aggregate.getThought();
                  if (thought != null) {
                     // formatCapturedAt renders the stored epoch milliseconds, so the subtitle
                     // reads "Captured " followed by the date and a 12-hour time.
                     subtitle = "Captured ".concat(formatCapturedAt(thought.getCapturedAtEpochMillis()));
                     break;
                  }
               }
               subtitle = "Saved thought";
               break;
            case 6:
               subtitle = "Recoverable archive";
               break;
            default:
               // Reached only for an ordinal outside 0..6. The return also skips the restart-scope
               // step at the end of the method, so no o5 is recorded on that pass.
               wa.l();
               return;
         }
         // title and the chosen subtitle travel together into ej. backgroundColor is the only
         // class color this method uses.
         zm content = ng.y(-505684730, new ej(title, subtitle), composer);
         nj1.a(null, null, backgroundColor, 0L, 2.0F, 1.0F, content, composer, 12804480, 75);
      } else {
         composer.Q();
      }

      // The recorded o5 holds screen, title, aggregate and the caller's changed, not dirty. The
      // same pattern ends every UI method below.
      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new o5(screen, title, aggregate, changed, (byte) 5);
      }
   }

   /**
    * Shows the archive review dialog for count items. onDismiss is used twice, as the dialog's
    * first argument and inside the LambdaFunction2 content. onDefer, onReview and onExport all go
    * to ArchiveReviewText together with count.
    */
   public static final void ArchiveReviewDialog(int count, w50 onDefer, w50 onReview, w50 onExport, w50 onDismiss, e70 composer, int changed) {
      composer.W(1952414539);
      // Five parameters use two-bit pairs starting at bits 1, 4, 7, 10 and 13. onDismiss, the
      // fifth, adds 16384 when its check is true and 8192 otherwise.
      int dirty = changed | (composer.d(count) ? 4 : 2) | (composer.h(onDefer) ? 32 : 16) | (composer.h(onReview) ? 256 : 128) | (composer.h(onExport) ? 2048 : 1024)
            | (composer.h(onDismiss) ? 16384 : 8192);
      // 9362 is 2+16+128+1024+8192, the smaller value of every slot, and 0x2493 keeps those bits
      // plus bit 0. The body therefore runs unless all five parameters took their smaller values.
      if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
         ng.a(onDismiss, ng.y(-1861534717, new LambdaFunction2(onDismiss, (byte) 5), composer), null, null, kn0.J,
               ng.y(-1420667298, new ArchiveReviewText(count, onDefer, onReview, onExport), composer), null, 0L, 0L, 0L, 0L, null, composer,
               dirty >> 12 & 0xe | 0x1b0030, 16284);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new o2(count, onDefer, onReview, onExport, onDismiss, changed);
      }
   }

   /**
    * Draws a button whose content is ButtonLabel built from label. dirty checks onClick and
    * modifier but not label, so label's bits come only from changed.
    */
   public static final void LabelButton(String label, w50 onClick, qo0 modifier, e70 composer, int changed) {
      composer.W(-120306431);
      int dirty = (composer.h(onClick) ? 32 : 16) | changed | (composer.f(modifier) ? 256 : 128);
      if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
         px0 padding = new px0(4.0F, 10.0F, 4.0F, 10.0F);
         zm content = ng.y(1665428815, new ButtonLabel(label, (byte) 0), composer);
         // Shifting right by 3 moves onClick's slot (bits 4-6) to bits 1-3 and modifier's slot
         // (bits 7-9) to bits 4-6, which are u4.e's first two argument positions. A true onClick
         // check gives 32 >> 3 = 4.
         int shifted = dirty >> 3;
         u4.e(onClick, modifier, false, null, null, null, padding, content, composer, shifted & 0xe | 0x30000000 | shifted & 0x70, 380);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new o5(label, onClick, modifier, changed);
      }
   }

   /**
    * Nav item for the capture screen, with fixed content from kn0.l and kn0.m. Each parameter
    * check runs only when the caller left that slot at zero in changed. A caller that presets a
    * slot, for example 6 for rowScope, skips that check entirely.
    */
   public static final void CaptureNavItem(j81 rowScope, boolean selected, w50 onClick, e70 composer, int changed) {
      composer.W(304747715);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (composer.f(rowScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.g(selected) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.h(onClick) ? 256 : 128;
      }

      if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
         // es0.b takes the same three parameters in the same slots, so dirty's bits pass through
         // unshifted: & 0xe, & 0x70 and & 0x380 pick out the first three slots.
         es0.b(rowScope, selected, onClick, kn0.l, null, false, kn0.m, false, null, composer, dirty & 0xe | 0x180c00 | dirty & 0x70 | dirty & 0x380);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new sj(rowScope, selected, onClick, changed);
      }
   }

   /**
    * Builds a column with a "Buckets" header, a row with one button per Bucket entry, then either
    * an empty message or a list of the selected bucket's thoughts. selectedBucket and
    * bucketThoughts come from the view model through uy.p. Each button runs a SelectBucket built
    * for its own bucket.
    */
   public static final void BucketsScreen(ThoughtViewModel viewModel, h60 onOpenThought, e70 composer, int changed) {
      composer.W(392206657);
      int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.h(onOpenThought) ? 32 : 16);
      // 0x13 keeps bits 0, 1 and 4, and 18 is 2+16. The second argument is false only when both
      // viewModel and onOpenThought took their smaller values and bit 0 is clear.
      if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
         jh1 selectedBucket = uy.p(viewModel.selectedBucket, composer);
         br0 bucketThoughts = uy.p(viewModel.bucketThoughts, composer);
         qo0 padded = br1.K(ue1.b, 18.0F, 0.0F, 2);
         vl columnPolicy = ul.a(ng.c, composer, 0);
         int keyHash = Long.hashCode(composer.T);
         tz0 locals = composer.l();
         qo0 columnModifier = kn0.C(composer, padded);
         tn.c.getClass();
         composer.Y();
         if (composer.S) {
            composer.k();
         } else {
            composer.i0();
         }

         // The setup order is fixed: measure policy, locals, key hash, then xw.S, then the
         // modifier. The row below repeats it with the same setter objects in the same order.
         xl setMeasurePolicy = x2.B;
         xw.V(setMeasurePolicy, composer, columnPolicy);
         xl setLocals = x2.A;
         xw.V(setLocals, composer, locals);
         Integer keyHashValue = keyHash;
         xl setKeyHash = x2.C;
         xw.V(setKeyHash, composer, keyHashValue);
         xw.S(composer);
         xl setModifier = x2.z;
         xw.V(setModifier, composer, columnModifier);
         // changed 6 presets title's slot, so SectionHeader skips that check. defaults 2 marks
         // onBack as omitted, so the header gets no back button.
         SectionHeader("Buckets", null, composer, 6, 2);
         qo0 scrollingRow = u4.O(ue1.a, u4.M(composer), false);
         // The 8-unit spacing here compares with 10 in the thought lists and 12 in MoreScreen and
         // the detail list.
         i81 rowPolicy = h81.a(new ab(8.0F, new wa((byte) 0)), x2.p, composer, 6);
         int rowKeyHash = Long.hashCode(composer.T);
         tz0 rowLocals = composer.l();
         qo0 rowModifier = kn0.C(composer, scrollingRow);
         composer.Y();
         if (composer.S) {
            composer.k();
         } else {
            composer.i0();
         }

         xw.V(setMeasurePolicy, composer, rowPolicy);
         xw.V(setLocals, composer, rowLocals);
         xw.V(setKeyHash, composer, rowKeyHash);
         xw.S(composer);
         xw.V(setModifier, composer, rowModifier);
         // This V pairs with the first p(false) after the loop. Each branch inside the loop has
         // its own V and p(false) pair with a distinct integer.
         composer.V(-1801957737);
         p00 bucketEntries = Bucket.entries;
         bucketEntries.getClass();
         // The buttons appear in the order of Bucket.entries as walked by the t iterator.
         t iterator = new t(bucketEntries);
         o51 empty;
         // empty is assigned at the top of every pass, before the exit test. Java therefore treats
         // it as assigned after the loop even if Bucket has no entries, and the list branch below
         // relies on that.
         while (true) {
            boolean hasNext = iterator.hasNext();
            empty = zn.a;
            if (!hasNext) {
               break;
            }

            Bucket bucket = (Bucket) iterator.next();
            // Identity comparison is enough for enum constants. At most one button, the selected
            // bucket's, takes the u4.a branch, and the rest use u4.e.
            if (bucket == (Bucket) selectedBucket.getValue()) {
               composer.V(195477726);
               // The single | runs both checks on every pass, unlike ||. A changed viewModel or
               // bucket ordinal rebuilds the action, and so does finding empty in the slot.
               boolean inputsChanged = composer.h(viewModel) | composer.d(bucket.ordinal());
               Object selectAction = composer.K();
               if (inputsChanged || selectAction == empty) {
                  selectAction = new SelectBucket(viewModel, bucket, (byte) 0);
                  composer.f0(selectAction);
               }

               u4.a((w50) selectAction, null, false, null, null, null, null, null, ng.y(-943397031, new BucketLabel(bucket, (byte) 0), composer),
                     composer, 805306368, 510);
               composer.p(false);
            } else {
               composer.V(195481318);
               boolean inputsChanged = composer.h(viewModel) | composer.d(bucket.ordinal());
               Object selectAction = composer.K();
               if (inputsChanged || selectAction == empty) {
                  selectAction = new SelectBucket(viewModel, bucket, (byte) 1);
                  composer.f0(selectAction);
               }

               u4.e((w50) selectAction, null, false, null, null, null, null, ng.y(1844724014, new BucketLabel(bucket, (byte) 1), composer), composer,
                     805306368, 510);
               composer.p(false);
            }
         }

         // The first p(false) closes the V before the loop, and p(true) pairs with the row's Y
         // call. The matching p(true) for the column comes after the list.
         composer.p(false);
         composer.p(true);
         iw.i(composer, ue1.c(no0.a, 12.0F));
         if (((List) bucketThoughts.getValue()).isEmpty()) {
            composer.V(1596518252);
            // For a bucket labelled Work this reads "Nothing in Work yet."; the text comes from
            // the selected bucket's label, not from the list.
            EmptyState("Nothing in " + ((Bucket) selectedBucket.getValue()).label + " yet.", composer, 0);
            composer.p(false);
         } else {
            composer.V(1596520492);
            ab spacing = new ab(10.0F, new wa((byte) 0));
            // == binds tighter than |, so this ORs f(bucketThoughts) with a test that
            // onOpenThought's slot holds 32, its value when its check was true.
            boolean listChanged = composer.f(bucketThoughts) | (dirty & 0x70) == 32;
            Object listContent = composer.K();
            if (listChanged || listContent == empty) {
               // ThoughtRowsFromState receives the state object bucketThoughts rather than the
               // list read above, with byte 0. SearchScreen builds the same type with byte 1.
               listContent = new ThoughtRowsFromState(bucketThoughts, onOpenThought, (byte) 0);
               composer.f0(listContent);
            }

            hz.c(24576, 495, null, null, spacing, null, (h60) listContent, composer, null, null, null, false);
            composer.p(false);
         }

         // Pairs with the column's Y call at the top of the body.
         composer.p(true);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new oj(viewModel, onOpenThought, changed, (byte) 0);
      }
   }

   /**
    * Capture screen. It observes draftText and draftAttachments and keeps three saved values:
    * promptIndex, showDialog and focusRequestCount. It passes the states themselves, with all
    * seven callbacks, into CaptureContent. While showDialog holds true it also draws a dialog
    * whose sc content gets viewModel, showDialog, promptIndex and focusRequestCount.
    */
   public static final void CaptureScreen(ThoughtViewModel viewModel, h60 onOpenThought, w50 onShowSaved, w50 onShowSearch, w50 onAttachImage, w50 onAttachAudio,
         w50 onAttachFile, e70 composer, int changed) {
      composer.W(-1238401542);
      // Seven parameters fill two-bit pairs from bits 1-2 up to 19-20. onAttachFile's pair adds
      // 1048576 or 524288.
      int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.h(onOpenThought) ? 32 : 16) | (composer.h(onShowSaved) ? 256 : 128)
            | (composer.h(onShowSearch) ? 2048 : 1024) | (composer.h(onAttachImage) ? 16384 : 8192) | (composer.h(onAttachAudio) ? 131072 : 65536)
            | (composer.h(onAttachFile) ? 1048576 : 524288);
      // 599186 is 2+16+128+1024+8192+65536+524288, the smaller value of each of the seven slots,
      // and 0x92493 keeps exactly those seven bits plus bit 0.
      if (composer.N(dirty & 1, (0x92493 & dirty) != 599186)) {
         br0 draftText = uy.p(viewModel.draftText, composer);
         br0 attachments = uy.p(viewModel.draftAttachments, composer);
         // The key arrays are empty, so these three values are built by a2 factories with bytes
         // 15, 16 and 17 and depend on no input. ThoughtDetailScreen instead keys its text on the
         // thought's id.
         Object[] noInputs = new Object[0];
         Object promptFactory = composer.K();
         o51 empty = zn.a;
         if (promptFactory == empty) {
            promptFactory = new a2((byte) 15);
            composer.f0(promptFactory);
         }

         jh1 promptIndex = (br0) iw.P(noInputs, (w50) promptFactory, composer);
         Object[] noInputs1 = new Object[0];
         Object dialogFactory = composer.K();
         if (dialogFactory == empty) {
            dialogFactory = new a2((byte) 16);
            composer.f0(dialogFactory);
         }

         br0 showDialog = (br0) iw.P(noInputs1, (w50) dialogFactory, composer);
         Object[] noInputs2 = new Object[0];
         Object focusCountFactory = composer.K();
         if (focusCountFactory == empty) {
            focusCountFactory = new a2((byte) 17);
            composer.f0(focusCountFactory);
         }

         br0 focusRequestCount = (br0) iw.P(noInputs2, (w50) focusCountFactory, composer);
         // promptIndex must lie within 0..19, the size of capturePrompts, or the get below throws.
         int intValue = ((Number) promptIndex.getValue()).intValue();
         String prompt = (String) ThoughtScreens.capturePrompts.get(intValue);
         Object focusValue = composer.K();
         if (focusValue == empty) {
            // A single d40 is created and reused, and the same focusRequester goes to both
            // FocusRequestEffect and CaptureContent.
            focusValue = new d40();
            composer.f0(focusValue);
         }

         d40 focusRequester = (d40) focusValue;
         // focusKey is read from focusRequestCount on each pass and given to u71.c together with
         // the effect. The effect object itself is built only once.
         Integer focusKey = ((Number) focusRequestCount.getValue()).intValue();
         Object focusEffect = composer.K();
         if (focusEffect == empty) {
            focusEffect = new FocusRequestEffect((byte) 0, null, focusRequester);
            composer.f0(focusEffect);
         }

         u71.c((l60) focusEffect, composer, focusKey);
         pd0.a(ue1.b, null, ng.y(452054096, new CaptureContent(prompt, draftText, viewModel, attachments, onAttachImage, onAttachAudio, onAttachFile, onOpenThought,
               onShowSaved, focusRequestCount, showDialog, onShowSearch, focusRequester), composer), composer, 3078);
         // The true branch calls V with 554045003 and the false branch with 532784552. The single
         // p(false) after the if/else pairs with whichever of the two ran.
         if ((Boolean) showDialog.getValue()) {
            composer.V(554045003);
            boolean dialogChanged = composer.f(showDialog);
            Object dismissAction = composer.K();
            // dismissAction is rebuilt when showDialog's check is true or the slot holds empty,
            // and it wraps showDialog in an r8 with byte 13.
            if (dialogChanged || dismissAction == empty) {
               dismissAction = new r8(showDialog, (byte) 13);
               composer.f0(dismissAction);
            }

            // sc receives promptIndex and focusRequestCount as well as showDialog, while l5 gets
            // only showDialog. kn0.t and kn0.u are passed as fixed content.
            ng.a((w50) dismissAction, ng.y(-1336330483, new sc(viewModel, showDialog, promptIndex, focusRequestCount, (byte) 2), composer), null,
                  ng.y(-1409915061, new l5(showDialog, (byte) 2), composer), kn0.t, kn0.u, null, 0L, 0L, 0L, 0L, null, composer,
                  1772592, 16276);
         } else {
            composer.V(532784552);
         }

         composer.p(false);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new ij(viewModel, onOpenThought, onShowSaved, onShowSearch, onAttachImage, onAttachAudio, onAttachFile, changed);
      }
   }

   /**
    * Root screen. It gathers a Context, a coroutine scope, the screen state, attachTarget,
    * exportContent and a snackbar host, then builds three attachment pickers and two export
    * launchers. All of these go into ThoughtsContent, placed in iw.e with top-bar, bottom-bar and
    * snackbar content. When archiveReviewItems is not empty, ArchiveReviewDialog is drawn as well.
    */
   public static final void MainScreen(ThoughtViewModel viewModel, String title, e70 composer, int changed) {
      // Calling getClass() on a null title throws NullPointerException before any composer call.
      title.getClass();
      composer.W(-1895777300);
      int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.f(title) ? 32 : 16);
      if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
         // The Context is read through composer.j(v4.b). It is one of the inputs whose check
         // rebuilds each picker and export callback below.
         Context context = (Context) composer.j(v4.b);
         Object scopeValue = composer.K();
         o51 empty = zn.a;
         if (scopeValue == empty) {
            scopeValue = u71.m(composer);
            composer.f0(scopeValue);
         }

         qr coroutineScope = (qr) scopeValue;
         Object[] noInputs = new Object[0];
         Object screenFactory = composer.K();
         if (screenFactory == empty) {
            screenFactory = new a2((byte) 14);
            composer.f0(screenFactory);
         }

         br0 screenState = (br0) iw.P(noInputs, (w50) screenFactory, composer);
         Object targetValue = composer.K();
         if (targetValue == empty) {
            // attachTarget starts at AttachmentTarget.DRAFT. launchMimePicker overwrites it before
            // each picker opens.
            targetValue = ey.G(AttachmentTarget.DRAFT);
            composer.f0(targetValue);
         }

         br0 attachTarget = (br0) targetValue;
         Object exportValue = composer.K();
         if (exportValue == empty) {
            // exportContent starts as an empty string. The same state object goes to
            // ExportWritten, ActionInvoker and ThoughtsContent, so each of them reads or writes
            // one shared value.
            exportValue = ey.G("");
            composer.f0(exportValue);
         }

         br0 exportContent = (br0) exportValue;
         Object hostValue = composer.K();
         if (hostValue == empty) {
            hostValue = new kf1();
            composer.f0(hostValue);
         }

         kf1 snackbarHost = (kf1) hostValue;
         jh1 message = uy.p(viewModel.statusMessage, composer);
         jh1 reviewItems = uy.p(viewModel.archiveReviewItems, composer);
         br0 openThought = uy.p(viewModel.selectedThought, composer);
         y1 imageContract = new y1();
         // The callback is rebuilt only when the context or viewModel check is true. attachTarget
         // needs no check because it is created once, under the empty test above.
         boolean imageChanged = composer.h(context) | composer.h(viewModel);
         Object imageResult = composer.K();
         if (imageChanged || imageResult == empty) {
            // AttachmentPicked gets context, viewModel and attachTarget, the same inputs
            // importAttachment takes. The image picker uses byte 2, audio uses byte 1 and
            // documents use byte 0.
            imageResult = new AttachmentPicked(context, viewModel, attachTarget, (byte) 2);
            composer.f0(imageResult);
         }

         vm0 imagePicker = br1.O(imageContract, (h60) imageResult, composer);
         y1 audioContract = new y1();
         boolean audioChanged = composer.h(context) | composer.h(viewModel);
         Object audioResult = composer.K();
         if (audioChanged || audioResult == empty) {
            audioResult = new AttachmentPicked(context, viewModel, attachTarget, (byte) 1);
            composer.f0(audioResult);
         }

         vm0 audioPicker = br1.O(audioContract, (h60) audioResult, composer);
         y1 documentContract = new y1();
         boolean documentChanged = composer.h(context) | composer.h(viewModel);
         Object documentResult = composer.K();
         if (documentChanged || documentResult == empty) {
            documentResult = new AttachmentPicked(context, viewModel, attachTarget, (byte) 0);
            composer.f0(documentResult);
         }

         vm0 documentPicker = br1.O(documentContract, (h60) documentResult, composer);
         // Two launchers are built from x1 with "application/json" and "text/plain". Their
         // ExportWritten callbacks differ only in byte 0 versus 1 and share exportContent.
         x1 jsonContract = new x1("application/json");
         // Only context is checked here, since exportContent is created once and never replaced.
         boolean jsonChanged = composer.h(context);
         Object jsonResult = composer.K();
         if (jsonChanged || jsonResult == empty) {
            jsonResult = new ExportWritten(context, exportContent, (byte) 0);
            composer.f0(jsonResult);
         }

         vm0 jsonExportLauncher = br1.O(jsonContract, (h60) jsonResult, composer);
         x1 textContract = new x1("text/plain");
         boolean textChanged = composer.h(context);
         Object textResult = composer.K();
         if (textChanged || textResult == empty) {
            textResult = new ExportWritten(context, exportContent, (byte) 1);
            composer.f0(textResult);
         }

         vm0 textExportLauncher = br1.O(textContract, (h60) textResult, composer);
         String currentMessage = (String) message.getValue();
         boolean messageChanged = composer.f(message) | composer.h(viewModel);
         Object messageEffect = composer.K();
         if (messageChanged || messageEffect == empty) {
            // q6 gets message, snackbarHost and viewModel. u71.c below is given currentMessage,
            // the text read on this pass, as its last argument.
            messageEffect = new q6(message, snackbarHost, viewModel, null, (byte) 2);
            composer.f0(messageEffect);
         }

         u71.c((l60) messageEffect, composer, currentMessage);
         qo0 modifier = ng.p(ue1.b);
         h20 insets = new h20();
         // topBar gets title, screenState and openThought, and bottomBar gets only screenState.
         zm topBar = ng.y(1614280616, new o5(title, screenState, openThought, (byte) 6), composer);
         zm bottomBar = ng.y(-195622969, new l5(screenState, (byte) 3), composer);
         zm snackbar = ng.y(-2005526554, new LambdaFunction2(snackbarHost, (byte) 7), composer);
         zm content = ng.y(540195901,
               new ThoughtsContent(viewModel, screenState, imagePicker, documentPicker, audioPicker, title, coroutineScope, textExportLauncher, jsonExportLauncher,
                     attachTarget, exportContent, openThought), composer);
         iw.e(modifier, topBar, bottomBar, snackbar, null, 0, highlightColor, 0L, insets, content, composer, 806882736);
         // The dialog is drawn only while archiveReviewItems holds at least one item, and its size
         // becomes the count shown.
         if (!((List) reviewItems.getValue()).isEmpty()) {
            composer.V(1725463591);
            int size = ((List) reviewItems.getValue()).size();
            boolean deferChanged = composer.h(viewModel);
            Object deferAction = composer.K();
            if (deferChanged || deferAction == empty) {
               // onDefer and the dismiss action are both b4 objects naming deferArchiveReview on
               // ThoughtViewModel, with bytes 3 and 4. Dismissing and deferring therefore name the
               // same method.
               deferAction = new b4(0, viewModel, ThoughtViewModel.class, "deferArchiveReview", "deferArchiveReview()V", 0, (byte) 3);
               composer.f0(deferAction);
            }

            w50 onDefer = (w50) deferAction;
            boolean reviewChanged = composer.h(viewModel) | composer.f(screenState);
            Object reviewAction = composer.K();
            if (reviewChanged || reviewAction == empty) {
               // onReview wraps viewModel and screenState in a u3 with byte 11, and is rebuilt
               // when either check is true.
               reviewAction = new u3(viewModel, screenState, (byte) 11);
               composer.f0(reviewAction);
            }

            w50 onReview = (w50) reviewAction;
            // ActionInvoker is rebuilt if the view model, the scope or either launcher fails its
            // check. exportContent is left out because it is created once.
            boolean exportChanged = composer.h(viewModel) | composer.h(coroutineScope) | composer.h(textExportLauncher) | composer.h(jsonExportLauncher);
            Object exportAction = composer.K();
            if (exportChanged || exportAction == empty) {
               exportAction = new ActionInvoker(viewModel, coroutineScope, textExportLauncher, jsonExportLauncher, exportContent, (byte) 0);
               composer.f0(exportAction);
            }

            w50 onExport = (w50) exportAction;
            boolean dismissChanged = composer.h(viewModel);
            Object dismissAction = composer.K();
            if (dismissChanged || dismissAction == empty) {
               dismissAction = new b4(0, viewModel, ThoughtViewModel.class, "deferArchiveReview", "deferArchiveReview()V", 0, (byte) 4);
               composer.f0(dismissAction);
            }

            // changed is 0, so no slot is preset and ArchiveReviewDialog checks all five
            // parameters itself.
            ArchiveReviewDialog(size, onDefer, onReview, onExport, (w50) dismissAction, composer, 0);
         } else {
            composer.V(1712899446);
         }

         composer.p(false);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new x4((byte) 6, changed, viewModel, title);
      }
   }

   /**
    * Turns a picked content URI into a DraftAttachment and stores it where attachTarget points.
    * Ordinal 0 appends it to draftAttachments and calls saveDraft. Ordinal 1 starts a q6 coroutine
    * on the view model's scope with the selected thought's id. A null uri does nothing.
    */
   public static final void importAttachment(Context context, ThoughtViewModel viewModel, br0 attachTarget, Uri uri) {
      try {
         if (uri != null) {
            try {
               // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. Providers that offer no
               // persistable grant throw SecurityException, which is swallowed here, so the import
               // continues with whatever access it has at this moment.
               context.getContentResolver().takePersistableUriPermission(uri, 1);
            } catch (Throwable ignored) {
            }

            String lastPathSegment = uri.getLastPathSegment();
            // The URI's last path segment is the first fallback name, and "attachment" is used
            // when the URI has no path segment.
            String displayName = lastPathSegment == null ? "attachment" : lastPathSegment;
            // Resolve display name and size from the content provider
            Cursor cursor = context.getContentResolver()
                  .query(uri, new String[]{"_display_name", "_size"}, null, null, null);
            // size is null when the cursor is null, has no row, lacks a _size column or holds null
            // there. Definite assignment makes every branch set it.
            Long size;
            if (cursor != null) {
               try {
                  if (cursor.moveToFirst()) {
                     int nameIndex = cursor.getColumnIndex("_display_name");
                     int sizeIndex = cursor.getColumnIndex("_size");
                     // getColumnIndex returns -1 for a missing column, so the >= 0 test guards the
                     // read. A null name keeps the fallback.
                     if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                        displayName = cursor.getString(nameIndex);
                        displayName.getClass();
                     }

                     if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                        size = cursor.getLong(sizeIndex);
                     } else {
                        size = null;
                     }
                  } else {
                     size = null;
                  }
               } catch (Throwable failure) {
                  // On any failure inside the cursor block, br1.r receives the cursor and the
                  // failure in a finally block, and the failure is rethrown. The normal path
                  // closes the cursor right after.
                  try {
                     throw failure;
                  } finally {
                     br1.r(cursor, failure);
                  }
               }

               cursor.close();
            } else {
               size = null;
            }

            String type;
            // Each attachment gets a new random UUID string as its id and keeps the URI as a
            // string. The MIME type comes from getType, with application/octet-stream when the
            // provider reports none.
            DraftAttachment attachment = new DraftAttachment(Objects.requireNonNull(UUID.randomUUID().toString()),
                  Objects.requireNonNull(uri.toString()), displayName,
                  (type = context.getContentResolver().getType(uri)) == null ? "application/octet-stream" : type,
                  size);
            int ordinal = ((AttachmentTarget) attachTarget.getValue()).ordinal();
            // Ordinals other than 0 and 1 call wa.l() and return without adding the attachment
            // anywhere.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  wa.l();
                  return;
               }

               String thoughtId = (String) viewModel.selectedThoughtId.getValue();
               // With no selected thought id, no coroutine starts and the attachment is not added
               // to any list here.
               if (thoughtId != null) {
                  u71.w(qd0.C(viewModel), null, new q6(viewModel, thoughtId, attachment, null, (byte) 3), 3);
               }
            } else {
               mh1 attachments = viewModel.draftAttachments;
               // The list with the new attachment added is written back into draftAttachments, and
               // only then is saveDraft called, so saveDraft sees the updated list.
               attachments.j(null, zk.k0((Collection) attachments.getValue(), attachment));
               viewModel.saveDraft();
            }
         }
      } catch (Throwable undeclared) {
         // Any Throwable, checked or not, leaves through sneakyThrow as the same object, so
         // callers see the original exception type.
         throw sneakyThrow(undeclared);
      }
   }

   public static final void launchMimePicker(vm0 imagePicker, vm0 audioPicker, vm0 documentPicker, br0 attachTarget, AttachmentTarget target, String[] mimeTypes) {
      attachTarget.setValue(target);
      if (Arrays.equals(mimeTypes, new String[]{"image/*"})) {
         imagePicker.H(mimeTypes);
         return;
      }

      if (Arrays.equals(mimeTypes, new String[]{"audio/*"})) {
         audioPicker.H(mimeTypes);
         return;
      }

      documentPicker.H(mimeTypes);
   }

   public static final void launchExport(qr coroutineScope, ThoughtViewModel viewModel, vm0 textLauncher, vm0 jsonLauncher, br0 exportContent, boolean asJson,
         boolean allThoughts) {
      // Starts ExportBlock on coroutineScope and returns without waiting for it. asJson and
      // allThoughts pass through unchanged, together with both launchers and exportContent.
      u71.w(coroutineScope, null, new ExportBlock(allThoughts, viewModel, asJson, jsonLauncher, textLauncher, exportContent, null), 3);
   }

   /**
    * Wraps content in jn0.b with a palette from ll.e. The palette combines the accent, chip and
    * muted class colors, highlight twice, fl.d and four local colors. No parameter check runs:
    * (changed & 3) != 2 is false only when changed has bit 1 set and bit 0 clear.
    */
   public static final void ThemedSurface(zm content, e70 composer, int changed) {
      composer.W(1061497455);
      if (composer.N(changed & 1, (changed & 3) != 2)) {
         long contrast = fl.d;
         long paleGreen = ls.c(4292733145L);
         long darkGreen = ls.c(4279775774L);
         long nearBlack = ls.c(4280230175L);
         long grayGreen = ls.c(4286217590L);
         long accent = ThoughtScreens.accentColor;
         long chip = ThoughtScreens.chipColor;
         long highlight = highlightColor;
         jn0.b(ll.e(accent, contrast, paleGreen, darkGreen, chip, highlight, highlight, nearBlack, ThoughtScreens.mutedColor, grayGreen, -67346480), null, null,
               content, composer, 3072);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new p2(content, changed, (byte) 1);
      }
   }

   /**
    * Card on mutedColor holding CardText with title and body, byte 1. No parameter check runs
    * here; the skip test reads changed directly with the two-parameter mask 0x13 and 18.
    */
   public static final void InfoCard(String title, String body, e70 composer, int changed) {
      composer.W(1615038942);
      if (composer.N(changed & 1, (changed & 0x13) != 18)) {
         jg colors = u71.h(mutedColor, composer);
         br1.a(ue1.a, null, colors, null, ng.y(-567216468, new CardText(title, body, (byte) 1), composer), composer, 196614, 26);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new ej(changed, title, body);
      }
   }

   /**
    * Draws message as text colored fl.c inside a box. The check runs only when the caller leaves
    * message's slot at 0: BucketsScreen passes 0, while SearchScreen and ListSection pass 6 and
    * skip it.
    */
   public static final void EmptyState(String message, e70 composer, int changed) {
      composer.W(-2067333913);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (composer.f(message) ? 4 : 2);
      } else {
         dirty = changed;
      }

      if (composer.N(dirty & 1, (dirty & 3) != 2)) {
         qo0 padded = br1.K(ue1.a, 0.0F, 48.0F, 1);
         rn0 boxPolicy = wd.c(x2.k, false);
         int keyHash = Long.hashCode(composer.T);
         tz0 locals = composer.l();
         qo0 boxModifier = kn0.C(composer, padded);
         tn.c.getClass();
         composer.Y();
         if (composer.S) {
            composer.k();
         } else {
            composer.i0();
         }

         xw.V(x2.B, composer, boxPolicy);
         xw.V(x2.A, composer, locals);
         Integer keyHashValue = keyHash;
         xw.V(x2.C, composer, keyHashValue);
         xw.S(composer);
         xw.V(x2.z, composer, boxModifier);
         // dirty & 0xe hands message's slot to yn1.b's first argument. 0x180 is ORed in as a
         // constant.
         yn1.b(message, null, fl.c, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, dirty & 0xe | 0x180, 0, 262138);
         composer.p(true);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new pj(message, changed, (byte) 0);
      }
   }

   /**
    * Row with label, which gets weight 1, and value after it, both styled with typography's k.
    * Only value is checked, and only when changed leaves its slot (0x30) at zero; label depends
    * entirely on the caller's bits.
    */
   public static final void HeaderWithSubtitle(String label, String value, e70 composer, int changed) {
      composer.W(1255364290);
      int dirty;
      if ((changed & 0x30) == 0) {
         dirty = changed | (composer.f(value) ? 32 : 16);
      } else {
         dirty = changed;
      }

      if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
         d20 fill = ue1.a;
         i81 rowPolicy = h81.a(ng.b, x2.p, composer, 0);
         int keyHash = Long.hashCode(composer.T);
         tz0 locals = composer.l();
         qo0 rowModifier = kn0.C(composer, fill);
         tn.c.getClass();
         composer.Y();
         if (composer.S) {
            composer.k();
         } else {
            composer.i0();
         }

         xw.V(x2.B, composer, rowPolicy);
         xw.V(x2.A, composer, locals);
         Integer keyHashValue = keyHash;
         xw.V(x2.C, composer, keyHashValue);
         xw.S(composer);
         xw.V(x2.z, composer, rowModifier);
         ih0 weight = new ih0(1.0F, true);
         qy typography = qr1.a;
         yn1.b(label, weight, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, ((nr1) composer.j(typography)).k, composer, 6, 0, 131068);
         po1 style = ((nr1) composer.j(typography)).k;
         // dirty >> 3 & 0xe moves value's slot (bits 4-6) to yn1.b's first argument position, so
         // 32 becomes 4.
         yn1.b(value, null, 0L, 0L, f50.i, 0L, 0L, 0, false, 0, 0, style, composer, dirty >> 3 & 0xe | 0x180000, 0, 131006);
         composer.p(true);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new pi((byte) 0, changed, label, value);
      }
   }

   /**
    * Counts the aggregate's events in two groups and shows a card on fl.d built by
    * ThoughtSummaryContent. The card gets both counts, the thought, the aggregate, onToggle and
    * expanded.
    */
   public static final void ThoughtSummary(ThoughtAggregate aggregate, boolean expanded, w50 onToggle, e70 composer, int changed) {
      composer.W(-1903187792);
      int dirty = (composer.h(aggregate) ? 4 : 2) | changed | (composer.g(expanded) ? 32 : 16) | (composer.h(onToggle) ? 256 : 128);
      int archiveCount = 0;
      if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
         ThoughtEntity thought = aggregate.getThought();
         List<ThoughtEventEntity> events = aggregate.getEvents();
         int moveCount;
         // An empty event list gives a count of 0. Otherwise each event whose type qd0.e matches
         // against "MOVED" or "FILED" adds one.
         if (events != null && events.isEmpty()) {
            moveCount = 0;
         } else {
            Iterator<ThoughtEventEntity> iterator = events.iterator();
            moveCount = 0;
            while (iterator.hasNext()) {
               ThoughtEventEntity event = iterator.next();
               // ++moveCount < 0 becomes true only after the int wraps past Integer.MAX_VALUE, so
               // this exception reports overflow, not an ordinary case.
               if ((qd0.e(event.getType(), "MOVED") || qd0.e(event.getType(), "FILED")) && ++moveCount < 0) {
                  throw new ArithmeticException("Count overflow has happened.");
               }
            }
         }

         // The same counting for "ARCHIVED" and "RE_ARCHIVED". archiveCount was declared before
         // the outer if, so it starts at 0.
         List<ThoughtEventEntity> archiveEvents = aggregate.getEvents();
         if (archiveEvents == null || !archiveEvents.isEmpty()) {
            for (ThoughtEventEntity event : archiveEvents) {
               if ((qd0.e(event.getType(), "ARCHIVED") || qd0.e(event.getType(), "RE_ARCHIVED")) && ++archiveCount < 0) {
                  throw new ArithmeticException("Count overflow has happened.");
               }
            }
         }

         jg colors = u71.h(fl.d, composer);
         br1.a(ue1.a, null, colors, null, ng.y(663335970, new ThoughtSummaryContent(thought, moveCount, archiveCount, aggregate, onToggle, expanded), composer), composer,
               196614, 26);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new aj(aggregate, expanded, onToggle, changed);
      }
   }

   /**
    * Card showing title and subtitle through CardText with byte 0, with onClick passed to u4.l on
    * the card's modifier. Only onClick is checked; title and subtitle rely on the caller's bits in
    * changed.
    */
   public static final void OptionCard(String title, String subtitle, w50 onClick, e70 composer, int changed) {
      composer.W(1701869293);
      int dirty = (composer.h(onClick) ? 256 : 128) | changed;
      if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
         br1.a(u4.l(ue1.a, false, null, onClick, 15), null, u71.h(fl.d, composer), null,
               ng.y(572443835, new CardText(title, subtitle, (byte) 0), composer), composer, 196608, 26);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new o5(title, subtitle, onClick, changed);
      }
   }

   /**
    * List of option cards built by g9 from the three callbacks and title, with 12 units between
    * items. The g9 content is rebuilt when any parameter's slot holds its larger value (4, 32, 256
    * or 2048) or the slot read equals zn.a.
    */
   public static final void MoreScreen(String title, w50 onOpenArchive, w50 onExportText, w50 onExportJson, e70 composer, int changed) {
      composer.W(187932366);
      int dirty = changed | (composer.f(title) ? 4 : 2) | (composer.h(onOpenArchive) ? 32 : 16) | (composer.h(onExportText) ? 256 : 128)
            | (composer.h(onExportJson) ? 2048 : 1024);
      // 1170 is 2+16+128+1024, the smaller value of the four slots, and 0x493 keeps those bits
      // plus bit 0.
      if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
         qo0 padded = br1.K(ue1.b, 18.0F, 0.0F, 2);
         ab spacing = new ab(12.0F, new wa((byte) 0));
         int inputsChanged = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0x380) == 256 ? 1 : 0) | ((dirty & 0x1c00) == 2048 ? 1 : 0)
               | ((dirty & 0xe) == 4 ? 1 : 0);
         Object listContent = composer.K();
         if (inputsChanged != 0 || listContent == zn.a) {
            listContent = new g9(onOpenArchive, onExportText, onExportJson, title, (byte) 1);
            composer.f0(listContent);
         }

         hz.c(24582, 494, null, null, spacing, null, (h60) listContent, composer, null, padded, null, false);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new sc(title, onOpenArchive, onExportText, onExportJson, changed);
      }
   }

   /**
    * Nav item with text content for icon and label, each wrapped in NavItemText (bytes 0 and 1).
    * As in CaptureNavItem, each check runs only when the caller left that slot at zero in changed.
    */
   public static final void NavItem(j81 rowScope, String icon, String label, boolean selected, w50 onClick, e70 composer, int changed) {
      composer.W(1398788441);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (composer.f(rowScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.f(icon) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.f(label) ? 256 : 128;
      }

      if ((changed & 0xc00) == 0) {
         dirty |= composer.g(selected) ? 2048 : 1024;
      }

      if ((changed & 0x6000) == 0) {
         dirty |= composer.h(onClick) ? 16384 : 8192;
      }

      if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
         zm iconContent = ng.y(-1150087874, new NavItemText(icon, (byte) 0), composer);
         zm labelContent = ng.y(-387355365, new NavItemText(label, (byte) 1), composer);
         // Shifting by 6 moves selected's slot (bits 10-12) to bits 4-6 and onClick's slot (bits
         // 13-15) to bits 7-9, es0.b's second and third positions. For example 2048 becomes 32 and
         // 16384 becomes 256.
         int shifted = dirty >> 6;
         es0.b(rowScope, selected, onClick, iconContent, null, false, labelContent, false, null, composer, dirty & 0xe | 0x180c00 | shifted & 0x70 | shifted & 0x380);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new uj(rowScope, icon, label, selected, onClick, changed);
      }
   }

   /**
    * Row with an optional back button followed by title. defaults bit 2 means onBack was omitted.
    * Its slot is then forced to 0x30 so no check runs, and back is set to null inside the body, so
    * an onBack passed with that bit set is ignored.
    */
   public static final void SectionHeader(String title, w50 onBack, e70 composer, int changed, int defaults) {
      composer.W(-1179328450);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (composer.f(title) ? 4 : 2);
      } else {
         dirty = changed;
      }

      int backDefaulted = defaults & 2;
      w50 back;
      if (backDefaulted != 0) {
         dirty |= 0x30;
         back = onBack;
      } else if ((changed & 0x30) == 0) {
         back = onBack;
         dirty |= composer.h(onBack) ? 32 : 16;
      } else {
         back = onBack;
      }

      if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
         if (backDefaulted != 0) {
            back = null;
         }

         qo0 padded = br1.K(ue1.a, 0.0F, 12.0F, 1);
         dd centerVertically = x2.q;
         i81 rowPolicy = h81.a(ng.b, centerVertically, composer, 48);
         int keyHash = Long.hashCode(composer.T);
         tz0 locals = composer.l();
         qo0 rowModifier = kn0.C(composer, padded);
         tn.c.getClass();
         composer.Y();
         if (composer.S) {
            composer.k();
         } else {
            composer.i0();
         }

         xw.V(x2.B, composer, rowPolicy);
         xw.V(x2.A, composer, locals);
         Integer keyHashValue = keyHash;
         xw.V(x2.C, composer, keyHashValue);
         xw.S(composer);
         xw.V(x2.z, composer, rowModifier);
         // The button is drawn only for a non-null back. Either branch calls V with its own
         // integer, and the p(false) after the if/else closes it.
         if (back != null) {
            composer.V(-1413849282);
            u4.f(back, null, false, null, null, br1.i(0.0F, 11), kn0.H, composer, dirty >> 3 & 0xe | 0x30c00000, 382);
         } else {
            composer.V(-915419232);
         }

         composer.p(false);
         po1 style = ((nr1) composer.j(qr1.a)).f;
         // dirty & 0xe hands title's slot to yn1.b. Style f here differs from the k style in
         // HeaderWithSubtitle.
         yn1.b(title, null, 0L, 0L, f50.k, 0L, 0L, 0, false, 0, 0, style, composer, dirty & 0xe | 0x180000, 0, 131006);
         composer.p(true);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         // rj receives back, which may already be null because of defaults, along with the
         // original defaults.
         restartScope.d = new rj(title, back, changed, defaults);
      }
   }

   /**
    * Search screen. It observes searchQuery and searchResults, shows a "Search everything" header,
    * a text field bound to the query, and then a hint, a no-match message or a list of results.
    */
   public static final void SearchScreen(ThoughtViewModel viewModel, h60 onOpenThought, e70 composer, int changed) {
      composer.W(103198396);
      int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.h(onOpenThought) ? 32 : 16);
      if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
         jh1 query = uy.p(viewModel.searchQuery, composer);
         br0 results = uy.p(viewModel.searchResults, composer);
         qo0 padded = br1.K(ue1.b, 18.0F, 0.0F, 2);
         vl columnPolicy = ul.a(ng.c, composer, 0);
         int keyHash = Long.hashCode(composer.T);
         tz0 locals = composer.l();
         qo0 columnModifier = kn0.C(composer, padded);
         tn.c.getClass();
         composer.Y();
         if (composer.S) {
            composer.k();
         } else {
            composer.i0();
         }

         xw.V(x2.B, composer, columnPolicy);
         xw.V(x2.A, composer, locals);
         Integer keyHashValue = keyHash;
         xw.V(x2.C, composer, keyHashValue);
         xw.S(composer);
         xw.V(x2.z, composer, columnModifier);
         SectionHeader("Search everything", null, composer, 6, 2);
         String currentQuery = (String) query.getValue();
         qo0 inputModifier = ls.H(ue1.a, "search_input");
         tf0 keyboardOptions = new tf0(119);
         Object searchAction = composer.K();
         o51 empty = zn.a;
         if (searchAction == empty) {
            // onSearch has no inputs, so the LambdaFunction1 with byte 24 is built only while the
            // slot read equals empty.
            searchAction = new LambdaFunction1((byte) 24);
            composer.f0(searchAction);
         }

         h60 onSearch = (h60) searchAction;
         sf0 keyboardActions = new sf0(onSearch, 47);
         boolean viewModelChanged = composer.h(viewModel);
         Object queryChange = composer.K();
         if (viewModelChanged || queryChange == empty) {
            // queryChange wraps viewModel in an l with byte 12 and is rebuilt when the viewModel
            // check is true.
            queryChange = new l(viewModel, (byte) 12);
            composer.f0(queryChange);
         }

         iw.c(currentQuery, (h60) queryChange, inputModifier, false, null, null, kn0.v, null, keyboardOptions, keyboardActions, true, 0, 0, null, null,
               composer, 12583296, 12779520, 8159096);
         iw.i(composer, ue1.c(no0.a, 12.0F));
         // The blank-query test comes first, so a blank query shows the hint even when results is
         // not empty.
         if (bi1.W((String) query.getValue())) {
            composer.V(-1049332831);
            EmptyState("Search includes every bucket and the Archive.", composer, 6);
            composer.p(false);
         } else if (((List) results.getValue()).isEmpty()) {
            composer.V(-1049329776);
            EmptyState("Nothing matched that search.", composer, 6);
            composer.p(false);
         } else {
            composer.V(-1049327878);
            ab spacing = new ab(10.0F, new wa((byte) 0));
            // As in BucketsScreen, == binds tighter than |, so onOpenThought's slot holding 32 or
            // a true results check rebuilds the list content.
            boolean listChanged = composer.f(results) | (dirty & 0x70) == 32;
            Object listContent = composer.K();
            if (listChanged || listContent == empty) {
               listContent = new ThoughtRowsFromState(results, onOpenThought, (byte) 1);
               composer.f0(listContent);
            }

            hz.c(24576, 495, null, null, spacing, null, (h60) listContent, composer, null, null, null, false);
            composer.p(false);
         }

         composer.p(true);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new oj(viewModel, onOpenThought, changed, (byte) 1);
      }
   }

   /**
    * Card for one thought on fl.d, filled by ThoughtRowContent. A click runs a u3 with byte 8 that
    * wraps onClick and thought.
    */
   public static final void ThoughtRow(ThoughtEntity thought, h60 onClick, e70 composer, int changed) {
      composer.W(1348029948);
      int dirty = (composer.f(thought) ? 4 : 2) | changed | (composer.h(onClick) ? 32 : 16);
      if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
         d20 fill = ue1.a;
         // inputsChanged is 1 when onClick's slot holds 32 or thought's slot holds 4, the values
         // those checks give when true.
         int inputsChanged = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0);
         Object clickAction = composer.K();
         if (inputsChanged != 0 || clickAction == zn.a) {
            clickAction = new u3(onClick, thought, (byte) 8);
            composer.f0(clickAction);
         }

         br1.a(u4.l(fill, false, null, (w50) clickAction, 15), null, u71.h(fl.d, composer), u71.i(62),
               ng.y(1408007534, new ThoughtRowContent(thought, (byte) 0), composer), composer, 196608, 18);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new x4((byte) 5, changed, thought, onClick);
      }
   }

   /**
    * Detail view for one aggregate. A null aggregate shows "Loading thought…" and returns early
    * after recording its own jj. Otherwise it keeps editText keyed on the thought's id, plus
    * menuOpen, moveOpen and confirmOpen, and builds ThoughtDetailContent from them and all ten
    * callbacks.
    */
   public static final void ThoughtDetailScreen(ThoughtAggregate aggregate, w50 onBack, m60 onAddAddition, h60 onMoveToBucket, w50 onArchive, w50 onRestore,
         w50 onAttachImage, w50 onAttachAudio, w50 onAttachFile, w50 onExportText, w50 onExportJson, e70 composer, int changed) {
      composer.W(-184486206);
      // Ten of the eleven parameters fill three-bit slots up to bits 28-30, and the next slot
      // would not fit in an int. onExportJson therefore gets its own dirtyExtra of 4 or 2.
      int dirty = changed | (composer.h(aggregate) ? 4 : 2) | (composer.h(onBack) ? 32 : 16) | (composer.h(onAddAddition) ? 256 : 128)
            | (composer.h(onMoveToBucket) ? 2048 : 1024) | (composer.h(onArchive) ? 16384 : 8192) | (composer.h(onRestore) ? 131072 : 65536)
            | (composer.h(onAttachImage) ? 1048576 : 524288) | (composer.h(onAttachAudio) ? 8388608 : 4194304)
            | (composer.h(onAttachFile) ? 67108864 : 33554432) | (composer.h(onExportText) ? 536870912 : 268435456);
      int dirtyExtra;
      if (composer.h(onExportJson)) {
         dirtyExtra = 4;
      } else {
         dirtyExtra = 2;
      }

      t41 restartScope;
      // 0x12492493 keeps bit 0 and the smaller bit of all ten slots. The body also runs when
      // dirtyExtra shows a true onExportJson check.
      if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirtyExtra & 3) != 2)) {
         if (aggregate == null) {
            composer.V(1529977572);
            d20 fill = ue1.b;
            rn0 boxPolicy = wd.c(x2.k, false);
            int keyHash = Long.hashCode(composer.T);
            tz0 locals = composer.l();
            qo0 boxModifier = kn0.C(composer, fill);
            tn.c.getClass();
            composer.Y();
            if (composer.S) {
               composer.k();
            } else {
               composer.i0();
            }

            xw.V(x2.B, composer, boxPolicy);
            xw.V(x2.A, composer, locals);
            Integer keyHashValue = keyHash;
            xw.V(x2.C, composer, keyHashValue);
            xw.S(composer);
            xw.V(x2.z, composer, boxModifier);
            yn1.b("Loading thought…", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            // p(true) pairs with the box's Y call, and p(false) with the V opened for the null
            // branch.
            composer.p(true);
            composer.p(false);
            restartScope = composer.r();
            if (restartScope != null) {
               restartScope.d = new jj(aggregate, onBack, onAddAddition, onMoveToBucket, onArchive, onRestore, onAttachImage, onAttachAudio, onAttachFile,
                     onExportText, onExportJson, changed, (byte) 0);
            }

            // The early return needs the restart record just above, because the shared one at the
            // end of the method is not reached.
            return;
         }

         // The non-null path calls V and p(false) at once, so both branches pair one V with one
         // p(false).
         composer.V(1503073664);
         composer.p(false);
         // The key array holds the thought's id, unlike the empty arrays given to menuOpen and
         // moveOpen.
         Object[] textKeys = {aggregate.getThought().getId()};
         Object textFactory = composer.K();
         o51 empty = zn.a;
         if (textFactory == empty) {
            textFactory = new a2((byte) 18);
            composer.f0(textFactory);
         }

         br0 editText = (br0) iw.P(textKeys, (w50) textFactory, composer);
         Object[] noInputs = new Object[0];
         Object menuFactory = composer.K();
         if (menuFactory == empty) {
            menuFactory = new a2((byte) 19);
            composer.f0(menuFactory);
         }

         br0 menuOpen = (br0) iw.P(noInputs, (w50) menuFactory, composer);
         Object[] noInputs1 = new Object[0];
         Object moveFactory = composer.K();
         if (moveFactory == empty) {
            moveFactory = new a2((byte) 20);
            composer.f0(moveFactory);
         }

         br0 moveOpen = (br0) iw.P(noInputs1, (w50) moveFactory, composer);
         Object confirmValue = composer.K();
         if (confirmValue == empty) {
            // confirmOpen is created once with ey.G(Boolean.FALSE) instead of through iw.P, and it
            // is not part of the rebuild test below.
            confirmValue = ey.G(Boolean.FALSE);
            composer.f0(confirmValue);
         }

         br0 confirmOpen = (br0) confirmValue;
         ThoughtEntity thought = aggregate.getThought();
         qo0 listModifier = ls.H(br1.K(ue1.b, 18.0F, 0.0F, 2), "thought_detail_list");
         ab spacing = new ab(12.0F, new wa((byte) 0));
         px0 contentPadding = br1.i(28.0F, 7);
         // Rebuilds the list content when any callback's slot holds its larger value, when
         // dirtyExtra is 4, or when the thought, aggregate, editText, menuOpen or moveOpen check
         // is true.
         boolean inputsChanged = (dirty & 0x70) == 32 | composer.f(thought) | composer.h(aggregate) | composer.f(editText) | (dirty & 0x380) == 256
               | (0x380000 & dirty) == 1048576 | (0x1c00000 & dirty) == 8388608 | (0xe000000 & dirty) == 67108864
               | (dirty & 0x1c00) == 2048 | composer.f(menuOpen) | composer.f(moveOpen) | (0x70000000 & dirty) == 536870912 | (dirtyExtra & 0xe) == 4
               | (0xe000 & dirty) == 16384 | (dirty & 0x70000) == 131072;
         Object listContent = composer.K();
         if (inputsChanged || listContent == empty) {
            listContent = new ThoughtDetailContent(aggregate, onBack, thought, editText, onAddAddition, onAttachImage, onAttachAudio, onAttachFile, confirmOpen, onMoveToBucket,
                  menuOpen, moveOpen, onExportText, onExportJson, onArchive, onRestore);
            composer.f0(listContent);
         }

         hz.c(24966, 490, null, null, spacing, null, (h60) listContent, composer, null, listModifier, contentPadding, false);
      } else {
         composer.Q();
      }

      restartScope = composer.r();
      if (restartScope == null) {
         return;
      }

      restartScope.d = new jj(aggregate, onBack, onAddAddition, onMoveToBucket, onArchive, onRestore, onAttachImage, onAttachAudio, onAttachFile, onExportText,
            onExportJson, changed, (byte) 1);
   }

   /**
    * Column with a header and either emptyText or a list of items built by c with byte 9. onBack
    * may be omitted through defaults.
    */
   public static final void ListSection(String title, List items, String emptyText, h60 onItemClick, w50 onBack, e70 composer, int changed, int defaults) {
      composer.W(1954272144);
      // Only items and onItemClick are checked here; title and emptyText rely on the caller's
      // bits.
      int dirty = changed | (composer.h(items) ? 32 : 16) | (composer.h(onItemClick) ? 2048 : 1024);
      // defaults bit 0x10 marks onBack as omitted. Its slot is then set to 0x6000 so no check
      // runs, and back becomes null inside the body.
      int backDefaulted = defaults & 0x10;
      int fullDirty;
      w50 back;
      if (backDefaulted != 0) {
         fullDirty = dirty | 0x6000;
         back = onBack;
      } else {
         back = onBack;
         fullDirty = dirty | (composer.h(onBack) ? 16384 : 8192);
      }

      if (composer.N(fullDirty & 1, (fullDirty & 0x2493) != 9362)) {
         if (backDefaulted != 0) {
            back = null;
         }

         qo0 padded = br1.K(ue1.b, 18.0F, 0.0F, 2);
         vl columnPolicy = ul.a(ng.c, composer, 0);
         int keyHash = Long.hashCode(composer.T);
         tz0 locals = composer.l();
         qo0 columnModifier = kn0.C(composer, padded);
         tn.c.getClass();
         composer.Y();
         if (composer.S) {
            composer.k();
         } else {
            composer.i0();
         }

         xw.V(x2.B, composer, columnPolicy);
         xw.V(x2.A, composer, locals);
         Integer keyHashValue = keyHash;
         xw.V(x2.C, composer, keyHashValue);
         xw.S(composer);
         xw.V(x2.z, composer, columnModifier);
         // fullDirty >> 9 & 0x70 moves onBack's slot (bits 13-15) into SectionHeader's second
         // slot, so 16384 becomes 32. The 6 presets title's slot, and defaults 0 keeps back as
         // given.
         SectionHeader(title, back, composer, fullDirty >> 9 & 0x70 | 6, 0);
         if (items.isEmpty()) {
            composer.V(-191483144);
            EmptyState(emptyText, composer, 6);
            composer.p(false);
         } else {
            composer.V(-191423965);
            ab spacing = new ab(10.0F, new wa((byte) 0));
            px0 contentPadding = br1.i(24.0F, 7);
            // Rebuilds the list when onItemClick's slot holds 2048 or the items check is true.
            boolean listChanged = (fullDirty & 0x1c00) == 2048 | composer.h(items);
            Object listContent = composer.K();
            if (listChanged || listContent == zn.a) {
               listContent = new c(items, onItemClick, (byte) 9);
               composer.f0(listContent);
            }

            hz.c(24960, 491, null, null, spacing, null, (h60) listContent, composer, null, null, contentPadding, false);
            composer.p(false);
         }

         composer.p(true);
      } else {
         composer.Q();
      }

      t41 restartScope = composer.r();
      if (restartScope != null) {
         restartScope.d = new fj(title, items, emptyText, onItemClick, back, changed, defaults);
      }
   }

   /**
    * Formats epoch milliseconds as month abbreviation, day, four-digit year, a middle dot and a
    * 12-hour time. The zone is read from the device on every call, so the same value can read
    * differently after a zone change.
    */
   public static final String formatCapturedAt(long epochMillis) {
      String formatted = DateTimeFormatter.ofPattern("MMM d, yyyy · h:mm a").withZone(ZoneId.systemDefault())
            .format(Instant.ofEpochMilli(epochMillis));
      formatted.getClass();
      return formatted;
   }

   public static final void writeTextToUri(Context context, Uri uri, String text) {
      try {
         // Mode "wt" opens for writing and truncates, so existing content is replaced. A null
         // stream from the resolver writes nothing and returns without error.
         OutputStream stream = context.getContentResolver().openOutputStream(uri, "wt");
         if (stream != null) {
            OutputStreamWriter streamWriter = new OutputStreamWriter(stream, eh.a);
            // Text passes through an 8192-character buffer. Closing the writer flushes that buffer
            // and closes the underlying stream.
            BufferedWriter writer = new BufferedWriter(streamWriter, 8192);
            try {
               writer.write(text);
            } catch (Throwable failure) {
               // On a write failure, br1.r receives the writer and the failure in a finally block
               // and the failure is rethrown. The close below runs only on success.
               try {
                  throw failure;
               } finally {
                  br1.r(writer, failure);
               }
            }

            writer.close();
            return;
         }
      } catch (Throwable undeclared) {
         // Checked I/O failures such as FileNotFoundException leave through sneakyThrow as their
         // own type instead of being wrapped.
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring checked exceptions
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at runtime, so thrown leaves as itself. The
      // RuntimeException return type lets callers write throw sneakyThrow(x), though no value is
      // ever returned.
      throw (T) thrown;
   }
}
