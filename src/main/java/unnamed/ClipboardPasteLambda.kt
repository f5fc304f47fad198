/*
 * Implements a suspend callback whose kind byte selects one of two jobs: sending the current
 * selection and its range to the default text action handler on that handler's context, or pasting
 * the first clipboard item into the field. When the clipboard text is Spanned, each Annotation
 * keyed "androidx.compose.text.SpanStyle" is Base64-decoded into a Parcel and read as tagged style
 * fields, and each becomes a StyleRange on the pasted StyledString. The paste then rebuilds the
 * value as text before the selection, the pasted text and text after the selection, and sets a
 * collapsed cursor after the paste.
 */
package unnamed

import android.content.ClipData
import android.os.Parcel
import android.text.Annotation
import android.text.Spanned
import android.util.Base64
import kotlinx.coroutines.withContext

// Kind 0 hands the selected text to the text action handler, kind 1 pastes the clipboard into the field.
class ClipboardPasteLambda(
  private val target: ClipboardReference,
  private val kind: Byte,
) : suspend (Any?) -> Unit {
  /**
   * Both branches return without doing anything when a piece they need (selection, handler,
   * clipboard or clip) is null.
   */
  override suspend fun invoke(input: Any?) {
    when (kind.toInt()) {
      0 -> {
        // This runs before the selection is read, so selectedTextAndRange sees whatever it
        // prepared.
        target.prepareSelectedText()
        val selected = target.selectedTextAndRange() ?: return
        val text = selected.first
        val range = selected.second
        val handler = target.textActionHandler ?: return
        // An unchecked cast, so a handler of any other type throws ClassCastException here.
        val actions = handler as DefaultTextActionHandler
        // Empty text or a collapsed range leaves nothing to act on, so no task is started.
        if (text.isEmpty() || range.collapsed) return
        // withContext suspends this lambda until the HandlerTaskLambda has finished on the
        // handler's context.
        withContext(actions.context, HandlerTaskLambda(actions, TextActionTask(range, null, actions, text), null, 2))
      }
      else -> {
        val clipboard = target.clipboard ?: return
        // A null primary clip means the clipboard holds nothing, and the paste ends at the next
        // check.
        val primaryClip: ClipData? = (clipboard as AndroidClipboardAccess).platform.clipboardManager().primaryClip
        val entry = if (primaryClip != null) ClipContent(primaryClip) else null
        if (entry == null) return
        var pasted: StyledString? = null
        // Only the first item of the clip is used, and any further items are ignored.
        val itemAt = entry.clipData.getItemAt(0)
        if (itemAt != null) {
          val text = itemAt.text
          if (text != null) {
            // Plain text carries no spans, so it is wrapped without style ranges.
            if (text !is Spanned) {
              pasted = StyledString(text.toString())
            } else {
              // Every Annotation span over the whole text is collected, and spans with any other
              // key are skipped below.
              val spans = text.getSpans(0, text.length, Annotation::class.java)
              val ranges = ArrayList<StyleRange>()
              for (annotation in spans) {
                if (annotation.key == "androidx.compose.text.SpanStyle") {
                  val spanStart = text.getSpanStart(annotation)
                  val spanEnd = text.getSpanEnd(annotation)
                  val value = annotation.value
                  val parcel = Parcel.obtain()
                  // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
                  // IllegalArgumentException, which leaves invoke.
                  val bytes = Base64.decode(value, 0)
                  parcel.unmarshall(bytes, 0, bytes.size)
                  // unmarshall leaves the position at the end of the data, so it is rewound to
                  // read from the first tag.
                  parcel.setDataPosition(0)
                  // Each attribute starts unspecified or null, so a tag that is missing from the
                  // parcel leaves that attribute unset.
                  var color = PackedColor.Unspecified
                  var fontSize = PackedTextUnit.Unspecified
                  var background = color
                  var letterSpacing = fontSize
                  var fontWeight: FontWeightSpec? = null
                  var fontStyle: FontStyleSpec? = null
                  var fontSynthesis: FontSynthesisSpec? = null
                  var fontFeatureSettings: String? = null
                  var baselineShift: BaselineShiftSpec? = null
                  var transform: GeometricTransformSpec? = null
                  var decoration: DecorationSpec? = null
                  var shadow: ShadowSpec? = null
                  // Each entry is a tag byte followed by its payload; a short payload ends decoding.
                  while (parcel.dataAvail() > 1) {
                    when (parcel.readByte().toInt()) {
                      1 -> {
                        // Each check compares the bytes left with the payload size, and break
                        // leaves the while loop with the fields read so far. For example, a color
                        // tag with only 6 bytes after it ends decoding and the color stays
                        // unspecified.
                        if (parcel.dataAvail() < 8) break
                        color = parcel.readLong()
                      }
                      2 -> {
                        if (parcel.dataAvail() < 5) break
                        // A unit byte other than 1 or 2 gives an Unspecified size.
                        val unitType = when (parcel.readByte().toInt()) {
                          1 -> 4294967296L
                          2 -> 8589934592L
                          else -> 0L
                        }
                        fontSize = if (unitType == 0L) PackedTextUnit.Unspecified else packTextUnit(parcel.readFloat(), unitType)
                      }
                      3 -> {
                        if (parcel.dataAvail() < 4) break
                        fontWeight = FontWeightSpec(parcel.readInt())
                      }
                      4 -> {
                        if (parcel.dataAvail() < 1) break
                        val style = when (parcel.readByte().toInt()) {
                          0 -> 0
                          1 -> 1
                          else -> 0
                        }
                        fontStyle = FontStyleSpec(style)
                      }
                      5 -> {
                        if (parcel.dataAvail() < 1) break
                        val synthesis = when (parcel.readByte().toInt()) {
                          0 -> 0
                          1 -> 65535
                          3 -> 2
                          2 -> 1
                          else -> 0
                        }
                        fontSynthesis = FontSynthesisSpec(synthesis)
                      }
                      6 -> fontFeatureSettings = parcel.readString()
                      7 -> {
                        if (parcel.dataAvail() < 5) break
                        val unitType = when (parcel.readByte().toInt()) {
                          1 -> 4294967296L
                          2 -> 8589934592L
                          else -> 0L
                        }
                        letterSpacing = if (unitType == 0L) PackedTextUnit.Unspecified else packTextUnit(parcel.readFloat(), unitType)
                      }
                      8 -> {
                        if (parcel.dataAvail() < 4) break
                        baselineShift = BaselineShiftSpec(parcel.readFloat())
                      }
                      9 -> {
                        if (parcel.dataAvail() < 8) break
                        // The two floats, 8 bytes in all, are read in order as
                        // GeometricTransformSpec's two arguments.
                        transform = GeometricTransformSpec(parcel.readFloat(), parcel.readFloat())
                      }
                      10 -> {
                        if (parcel.dataAvail() < 8) break
                        background = parcel.readLong()
                      }
                      11 -> {
                        if (parcel.dataAvail() < 4) break
                        val mask = parcel.readInt()
                        // Bit 1 means underline and bit 2 means line-through. A mask of 3 combines
                        // both masks, 1 gives Underline, 0 gives None, and 2 keeps the LineThrough
                        // default set below.
                        val hasLineThrough = (mask and 2) != 0
                        val hasUnderline = (mask and 1) != 0
                        val lineThrough = DecorationSpec.LineThrough
                        val underline = DecorationSpec.Underline
                        decoration = lineThrough
                        if (hasLineThrough && hasUnderline) {
                          val parts = listOf(lineThrough, underline)
                          var combined = 0
                          for (i in 0 until parts.size) {
                            combined = combined or parts[i].mask
                          }
                          decoration = DecorationSpec(combined)
                        } else if (!hasLineThrough) {
                          decoration = if (hasUnderline) underline else DecorationSpec.None
                        }
                      }
                      12 -> {
                        // 20 bytes covers the 8-byte color and three 4-byte floats.
                        if (parcel.dataAvail() < 20) break
                        var shadowColor = parcel.readLong()
                        val offsetX = parcel.readFloat()
                        val offsetY = parcel.readFloat()
                        // X's raw bits go in the high 32 bits and Y's in the low 32. The mask
                        // stops Y's sign extension: -1f has raw bits 0xBF800000, which would
                        // otherwise fill the high word.
                        val offset = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
                        val blurRadius = parcel.readFloat()
                        shadow = ShadowSpec(blurRadius, shadowColor, offset)
                      }
                      else -> {}
                    }
                  }
                  // The parcel goes back to its pool once it is read, and only the decoded values
                  // are kept.
                  parcel.recycle()
                  // The two null arguments stay unset because no tag fills them.
                  val spanStyle = SpanStyleSpec(
                    color, fontSize, fontWeight, fontStyle, fontSynthesis, null, fontFeatureSettings,
                    letterSpacing, baselineShift, transform, null, background, decoration, shadow,
                  )
                  ranges.add(StyleRange(spanStart, spanEnd, spanStyle))
                }
              }
              // When no style annotation was found, null is passed instead of an empty list.
              pasted = StyledString(if (ranges.isEmpty()) null else ranges, text.toString())
            }
          }
        }
        // A field that is not editable ignores the paste, even when the clipboard had text.
        if (pasted != null && target.isEditable()) {
          // The text before the selection plus the paste, followed by the text after the
          // selection, replaces the selected span.
          val before = target.currentValue().textBeforeSelection(target.currentValue().annotated.text.length)
          val withPasted = StyledStringBuilder(before)
          withPasted.append(pasted)
          val head = withPasted.build()
          val after = target.currentValue().textAfterSelection(target.currentValue().annotated.text.length)
          val combined = StyledStringBuilder(head)
          combined.append(after)
          val newText = combined.build()
          val start = target.currentValue().selection.min
          // The cursor lands right after the pasted text: a selection starting at 4 and a
          // 5-character paste give a cursor at 9.
          val cursor = pasted.text.length + start
          val newValue = ClipboardReference.createValue(newText, TextRange(cursor, cursor))
          target.onValueChange(newValue)
          target.setHandleState(HandleState.None)
          target.state.edited = true
        }
      }
    }
  }
}
