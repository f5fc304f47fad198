/*
 * Implements many one-argument lambdas in a single class, with the kind byte picking the branch of
 * invoke. Branches cover constant predicates, node descriptions, semantics flags, animation start
 * values, a platform-dependent theme choice, entity id extraction and row-cursor mapping for
 * archived thoughts. The input is cast to whatever the chosen branch expects, so a kind paired
 * with the wrong input type fails with ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.valnevel.cobblebucket.data.AdditionEntity;
import com.valnevel.cobblebucket.data.CobbleBucketDao_Impl;
import com.valnevel.cobblebucket.data.ThoughtEntity;
import kotlin.Unit;

public final class LambdaFunction1 implements Callback1 {
    /**
     * Fixed at construction; values 0 to 28 have their own branches and any other value uses the
     * default branch.
     */
    public final byte kind;

    public LambdaFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return Boolean.TRUE;
            case 1:
                return Boolean.TRUE;
            case 2:
                return NodeFormatting.describe((NodeData) input);
            case 3:
                return (InputValue) input;
            case 4: {
                LocalScope scope = (LocalScope) input;
                // Reads the local configuration before the context and discards the result; only
                // the context's resources are returned.
                Locals.current(scope, AndroidLocals.LOCAL_CONFIGURATION);
                return ((Context) Locals.current(scope, AndroidLocals.LOCAL_CONTEXT)).getResources();
            }
            case 5:
                return NodeFormatting.describe((NodeData) input);
            case 6: {
                PropertyRef[] properties = SemanticsFunctions.PROPERTIES;
                ((SemanticsReceiver) input).set(SemanticsKeys.MARKER_FLAG, unit);
                return unit;
            }
            case 7:
                ((Number) input).longValue();
                return unit;
            case 8: {
                PropertyRef[] properties = SemanticsFunctions.PROPERTIES;
                ((SemanticsReceiver) input).set(SemanticsKeys.PRESENCE_FLAG, unit);
                return unit;
            }
            case 9:
                ((Number) input).longValue();
                return unit;
            case 10:
                return unit;
            case 11:
                // True for any entry that is not a PlaceholderEntry, false for placeholders.
                return Boolean.valueOf(!(((NodeEntry) input) instanceof PlaceholderEntry));
            case 12: {
                AnimationSpecBuilder builder = (AnimationSpecBuilder) input;
                long packed = builder.source().packedValue();
                // the upper 32 bits of the packed value hold the first coordinate
                builder.put(AnimationKeys.START_POSITION, (int) (packed >> 32));
                // The start fraction is reset to 0 alongside the position.
                builder.put(AnimationKeys.START_FRACTION, 0.0F);
                return unit;
            }
            case 13:
                return unit;
            case 14:
                ((DrawTarget) input).draw();
                return unit;
            case 15:
                return unit;
            case 16:
                return unit;
            case 17: {
                LocalScope scope = (LocalScope) input;
                Object theme;
                // Devices reporting the leanback system feature get the TV theme; all others get
                // the phone theme.
                if (!((Context) Locals.current(scope, AndroidLocals.LOCAL_CONTEXT)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    theme = PhoneTheme.DEFAULT;
                } else {
                    theme = TvTheme.DEFAULT;
                }
                return theme;
            }
            case 18: {
                SemanticsReceiver semantics = (SemanticsReceiver) input;
                SemanticsFunctions.applyDefault(semantics, 0);
                return unit;
            }
            case 19:
                return unit;
            case 20:
                throw new ClassCastException();
            case 21:
                throw new ClassCastException();
            case 22: {
                SemanticsReceiver semantics = (SemanticsReceiver) input;
                SemanticsFunctions.applyDefault(semantics, 0);
                return unit;
            }
            // Kinds 23, 25 and 27 all map a thought entity to its id; kind 26 does the same for
            // additions.
            case 23: {
                ThoughtEntity thought = (ThoughtEntity) input;
                return thought.getId();
            }
            case 24:
                return unit;
            case 25: {
                ThoughtEntity thought = (ThoughtEntity) input;
                return thought.getId();
            }
            case 26: {
                AdditionEntity addition = (AdditionEntity) input;
                return addition.getId();
            }
            case 27: {
                ThoughtEntity thought = (ThoughtEntity) input;
                return thought.getId();
            }
            case 28:
                // Kind 28 maps a row cursor with the archived thoughts mapper.
                return CobbleBucketDao_Impl.queryArchivedThoughts$lambda$13((RowCursor) input);
            default:
                // Every kind not handled above maps a row cursor with the archived thought list
                // mapper, so an unexpected kind value still ends here.
                return CobbleBucketDao_Impl.queryArchivedThoughtList$lambda$12((RowCursor) input);
        }
    }
}
