/*
 * Implements one three-argument callback whose body is picked by the variant byte. Most variants
 * draw a single piece of content into the given ComposeSession: a divider, a text label inside a
 * button, a section header or an info card. Variant 1 measures one child and lays it out at the
 * child's own size. Any variant outside 0 to 23 turns the incoming modifier into one combined with
 * a window-insets element. The drawing variants share one pattern: read the changed flags from the
 * third argument, ask the session whether to render, and otherwise call skipRendering, then return
 * Unit.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;
import kotlin.Unit;

// Shared lambda class; the variant selects which body runs.
public final class ActionLambda implements TriCallback {
    /**
     * Fixed at construction, so one instance always runs the same branch. Values 0 to 23 pick a
     * case; any other value, negatives included, falls to the default insets branch.
     */
    public final byte variant;

    public ActionLambda(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.variant;
        // Fallback flag value used only by case 0: when the divider scope has not changed, 2 is
        // ORed in instead of 4.
        int i = 2;
        BaseModifier baseModifier = BaseModifier.INSTANCE;
        Unit unitValue = Unit.INSTANCE;
        boolean z = false;
        switch (b) {
            case 0:
                DividerScope dividerScope = (DividerScope) obj;
                ComposeSession session = (ComposeSession) obj2;
                int intValue = ((Integer) obj3).intValue();
                // If neither bit of mask 6 is set yet, the scope's changed state is filled in from
                // session.hasChanged: 4 when it changed, 2 otherwise. For example, flags 0 with an
                // unchanged scope become 2.
                if ((intValue & 6) == 0) {
                    intValue |= session.hasChanged(dividerScope) ? 4 : i;
                }
                // Bit 1 is passed as the first argument. The second argument is false only when
                // bits 16, 2 and 1 read exactly 16 and 2 set with 1 clear. Tracing flags 2: 2 & 19
                // = 2, which is not 18, so the argument is true; flags 18 give 18 & 19 = 18, so it
                // is false.
                if (session.shouldRender(intValue & 1, (intValue & 19) != 18)) {
                    // Builds the divider from the base modifier: padding with
                    // Dimens.DIVIDER_SPACING, full width, DIVIDER_THICKNESS as height, then a
                    // background in the scope's color with a rectangle shape. The result is handed
                    // to a spacer.
                    Spacers.spacer(DrawModifiers.background(SizeModifiers.height(PaddingModifiers.padding(baseModifier, 0.0f, Dimens.DIVIDER_SPACING, 1).then(SizeModifiers.FILL_WIDTH), Dimens.DIVIDER_THICKNESS), dividerScope.color, CommonUtils.RECT_SHAPE), session, 0);
                } else {
                    session.skipRendering();
                }
                return unitValue;
            case 1:
                LayoutScope layoutScope = (LayoutScope) obj;
                // The child is measured with the packed constraints from the third argument. Its
                // width and height become the layout's own size. The placed result goes to a
                // PlacementLambda, alongside an empty map and a LayoutLambda of variant 12.
                PlacedItem placed = ((MeasurableItem) obj2).measure(((SizeConstraints) obj3).packed);
                return layoutScope.layout(placed.width, placed.height, EmptyCollections.EMPTY_MAP, new LayoutLambda((byte) 12), new PlacementLambda(placed, (byte) 1));
            case 2:
                ButtonScope buttonScope = (ButtonScope) obj;
                ComposeSession session2 = (ComposeSession) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                // getClass serves only as a null check: a null scope throws NullPointerException
                // here, before anything is drawn. The scope is not used otherwise.
                buttonScope.getClass();
                // Same gate as the divider but with mask 17, so the second argument is false only
                // when bit 16 is set and bit 1 is clear. Flags 16 give 16 & 17 = 16, so false;
                // flags 17 give 17, so true. z is always false, so the ternary reduces to that
                // comparison.
                if (session2.shouldRender(intValue2 & 1, (intValue2 & 17) != 16 ? true : z)) {
                    // The text is the only argument that differs between cases 2 to 12, 14, 15, 17
                    // and 23. All of them pass the same zeros, nulls and trailing integers.
                    TextLabels.label("Export JSON", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session2, 6, 0, 262142);
                } else {
                    session2.skipRendering();
                }
                return unitValue;
            case 3:
                ButtonScope buttonScope2 = (ButtonScope) obj;
                ComposeSession session3 = (ComposeSession) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                buttonScope2.getClass();
                if (session3.shouldRender(intValue3 & 1, (intValue3 & 17) != 16 ? true : z)) {
                    TextLabels.label("Readable export", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session3, 6, 0, 262142);
                } else {
                    session3.skipRendering();
                }
                return unitValue;
            case 4:
                ButtonScope buttonScope3 = (ButtonScope) obj;
                ComposeSession session4 = (ComposeSession) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                buttonScope3.getClass();
                if (session4.shouldRender(intValue4 & 1, (intValue4 & 17) != 16 ? true : z)) {
                    TextLabels.label("Archive thought", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session4, 6, 0, 262142);
                } else {
                    session4.skipRendering();
                }
                return unitValue;
            case 5:
                ButtonScope buttonScope4 = (ButtonScope) obj;
                ComposeSession session5 = (ComposeSession) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                buttonScope4.getClass();
                if (session5.shouldRender(intValue5 & 1, (intValue5 & 17) != 16 ? true : z)) {
                    TextLabels.label("Restore from Archive", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session5, 6, 0, 262142);
                } else {
                    session5.skipRendering();
                }
                return unitValue;
            case 6:
                ButtonScope buttonScope5 = (ButtonScope) obj;
                ComposeSession session6 = (ComposeSession) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                buttonScope5.getClass();
                if (session6.shouldRender(intValue6 & 1, (intValue6 & 17) != 16 ? true : z)) {
                    TextLabels.label("← Back", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session6, 6, 0, 262142);
                } else {
                    session6.skipRendering();
                }
                return unitValue;
            case 7:
                ButtonScope buttonScope6 = (ButtonScope) obj;
                ComposeSession session7 = (ComposeSession) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                buttonScope6.getClass();
                if (session7.shouldRender(intValue7 & 1, (intValue7 & 17) != 16 ? true : z)) {
                    TextLabels.label("Not Now", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session7, 6, 0, 262142);
                } else {
                    session7.skipRendering();
                }
                return unitValue;
            case 8:
                ButtonScope buttonScope7 = (ButtonScope) obj;
                ComposeSession session8 = (ComposeSession) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                buttonScope7.getClass();
                if (session8.shouldRender(intValue8 & 1, (intValue8 & 17) != 16 ? true : z)) {
                    TextLabels.label("Keep Archived", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session8, 6, 0, 262142);
                } else {
                    session8.skipRendering();
                }
                return unitValue;
            case 9:
                ButtonScope buttonScope8 = (ButtonScope) obj;
                ComposeSession session9 = (ComposeSession) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                buttonScope8.getClass();
                if (session9.shouldRender(intValue9 & 1, (intValue9 & 17) != 16 ? true : z)) {
                    TextLabels.label("Review", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session9, 6, 0, 262142);
                } else {
                    session9.skipRendering();
                }
                return unitValue;
            case 10:
                ButtonScope buttonScope9 = (ButtonScope) obj;
                ComposeSession session10 = (ComposeSession) obj2;
                int intValue10 = ((Integer) obj3).intValue();
                buttonScope9.getClass();
                if (session10.shouldRender(intValue10 & 1, (intValue10 & 17) != 16 ? true : z)) {
                    TextLabels.label("Export", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session10, 6, 0, 262142);
                } else {
                    session10.skipRendering();
                }
                return unitValue;
            case 11:
                ButtonScope buttonScope10 = (ButtonScope) obj;
                ComposeSession session11 = (ComposeSession) obj2;
                int intValue11 = ((Integer) obj3).intValue();
                buttonScope10.getClass();
                if (session11.shouldRender(intValue11 & 1, (intValue11 & 17) != 16 ? true : z)) {
                    TextLabels.label("Delete Selected — Coming Soon", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session11, 6, 0, 262142);
                } else {
                    session11.skipRendering();
                }
                return unitValue;
            case 12:
                ButtonScope buttonScope11 = (ButtonScope) obj;
                ComposeSession session12 = (ComposeSession) obj2;
                int intValue12 = ((Integer) obj3).intValue();
                buttonScope11.getClass();
                if (session12.shouldRender(intValue12 & 1, (intValue12 & 17) != 16 ? true : z)) {
                    TextLabels.label("Delete All — Coming Soon", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session12, 6, 0, 262142);
                } else {
                    session12.skipRendering();
                }
                return unitValue;
            case 13:
                ButtonScope buttonScope12 = (ButtonScope) obj;
                ComposeSession session13 = (ComposeSession) obj2;
                int intValue13 = ((Integer) obj3).intValue();
                buttonScope12.getClass();
                if (session13.shouldRender(intValue13 & 1, (intValue13 & 17) != 16 ? true : z)) {
                    // Unlike the plain labels, this one passes a font size of
                    // ComposeHelpers.sp(17) and the strong font weight, with different trailing
                    // integer arguments.
                    TextLabels.label("Save", null, 0L, ComposeHelpers.sp(17), FontWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, session13, 1597446, 0, 262062);
                } else {
                    session13.skipRendering();
                }
                return unitValue;
            case 14:
                ButtonScope buttonScope13 = (ButtonScope) obj;
                ComposeSession session14 = (ComposeSession) obj2;
                int intValue14 = ((Integer) obj3).intValue();
                buttonScope13.getClass();
                if (session14.shouldRender(intValue14 & 1, (intValue14 & 17) != 16 ? true : z)) {
                    TextLabels.label("Save & New", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session14, 6, 0, 262142);
                } else {
                    session14.skipRendering();
                }
                return unitValue;
            case 15:
                ButtonScope buttonScope14 = (ButtonScope) obj;
                ComposeSession session15 = (ComposeSession) obj2;
                int intValue15 = ((Integer) obj3).intValue();
                buttonScope14.getClass();
                if (session15.shouldRender(intValue15 & 1, (intValue15 & 17) != 16 ? true : z)) {
                    TextLabels.label("Open existing thoughts and search", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session15, 6, 0, 262142);
                } else {
                    session15.skipRendering();
                }
                return unitValue;
            case 16:
                ButtonScope buttonScope15 = (ButtonScope) obj;
                ComposeSession session16 = (ComposeSession) obj2;
                int intValue16 = ((Integer) obj3).intValue();
                buttonScope15.getClass();
                if (session16.shouldRender(intValue16 & 1, (intValue16 & 17) != 16 ? true : z)) {
                    // Drawn in ThoughtScreens.chipColor with the strong weight, unlike the plain
                    // labels.
                    TextLabels.label("Delete", null, ThoughtScreens.chipColor, 0L, FontWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, session16, 1573254, 0, 262074);
                } else {
                    session16.skipRendering();
                }
                return unitValue;
            case 17:
                ButtonScope buttonScope16 = (ButtonScope) obj;
                ComposeSession session17 = (ComposeSession) obj2;
                int intValue17 = ((Integer) obj3).intValue();
                buttonScope16.getClass();
                if (session17.shouldRender(intValue17 & 1, (intValue17 & 17) != 16 ? true : z)) {
                    TextLabels.label("Cancel", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session17, 6, 0, 262142);
                } else {
                    session17.skipRendering();
                }
                return unitValue;
            case 18:
                ListItemScope itemScope = (ListItemScope) obj;
                ComposeSession session18 = (ComposeSession) obj2;
                int intValue18 = ((Integer) obj3).intValue();
                itemScope.getClass();
                if (session18.shouldRender(intValue18 & 1, (intValue18 & 17) != 16 ? true : z)) {
                    // Variants 18 to 22 use the same gate and null-check a ListItemScope instead
                    // of a button scope. This variant draws a section header.
                    ThoughtScreens.SectionHeader("More", null, session18, 6, 2);
                } else {
                    session18.skipRendering();
                }
                return unitValue;
            case 19:
                ListItemScope itemScope2 = (ListItemScope) obj;
                ComposeSession session19 = (ComposeSession) obj2;
                int intValue19 = ((Integer) obj3).intValue();
                itemScope2.getClass();
                if (session19.shouldRender(intValue19 & 1, (intValue19 & 17) != 16 ? true : z)) {
                    // The only label here that carries a modifier, built by paddingEdges on the
                    // base modifier. Its text style is read from the TypeScale the session
                    // provides under TypeScaleKeys.LOCAL.
                    TextLabels.label("Coming Soon", PaddingModifiers.paddingEdges(baseModifier, 0.0f, 12.0f, 0.0f, 13), 0L, 0L, FontWeights.STRONG, 0L, 0L, 0, false, 0, 0, ((TypeScale) session19.readLocal(TypeScaleKeys.LOCAL)).bodyStyle, session19, 1572918, 0, 131004);
                } else {
                    session19.skipRendering();
                }
                return unitValue;
            case 20:
                ListItemScope itemScope3 = (ListItemScope) obj;
                ComposeSession session20 = (ComposeSession) obj2;
                int intValue20 = ((Integer) obj3).intValue();
                itemScope3.getClass();
                if (session20.shouldRender(intValue20 & 1, (intValue20 & 17) != 16 ? true : z)) {
                    // Cases 20 and 21 each draw an info card from a title string and a description
                    // string.
                    ThoughtScreens.InfoCard("Android Share → CobbleBucket", "Share text, images, and documents directly into a thought.", session20, 54);
                } else {
                    session20.skipRendering();
                }
                return unitValue;
            case 21:
                ListItemScope itemScope4 = (ListItemScope) obj;
                ComposeSession session21 = (ComposeSession) obj2;
                int intValue21 = ((Integer) obj3).intValue();
                itemScope4.getClass();
                if (session21.shouldRender(intValue21 & 1, (intValue21 & 17) != 16 ? true : z)) {
                    ThoughtScreens.InfoCard("Text to CobbleBucket", "Capture a random thought by SMS without building the service yet.", session21, 54);
                } else {
                    session21.skipRendering();
                }
                return unitValue;
            case 22:
                ListItemScope itemScope5 = (ListItemScope) obj;
                ComposeSession session22 = (ComposeSession) obj2;
                int intValue22 = ((Integer) obj3).intValue();
                itemScope5.getClass();
                if (session22.shouldRender(intValue22 & 1, (intValue22 & 17) != 16 ? true : z)) {
                    // Uses the surface color, the strong weight and the title style from the same
                    // TypeScale local.
                    TextLabels.label("Additions", null, ThoughtScreens.surfaceColor, 0L, FontWeights.STRONG, 0L, 0L, 0, false, 0, 0, ((TypeScale) session22.readLocal(TypeScaleKeys.LOCAL)).titleStyle, session22, 1573254, 0, 131002);
                } else {
                    session22.skipRendering();
                }
                return unitValue;
            case 23:
                ButtonScope buttonScope17 = (ButtonScope) obj;
                ComposeSession session23 = (ComposeSession) obj2;
                int intValue23 = ((Integer) obj3).intValue();
                buttonScope17.getClass();
                if (session23.shouldRender(intValue23 & 1, (intValue23 & 17) != 16 ? true : z)) {
                    TextLabels.label("Save addition", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, session23, 6, 0, 262142);
                } else {
                    session23.skipRendering();
                }
                return unitValue;
            default:
                UiModifier modifier = (UiModifier) obj;
                ComposeSession session24 = (ComposeSession) obj2;
                ((Integer) obj3).intValue();
                // Two nested groups are opened with fixed keys. Both are closed with
                // endGroup(false) before the result is returned, the inner one first.
                session24.beginGroup(-369978792);
                WeakHashMap registry = InsetsRegistry.BY_VIEW;
                // The insets are read for this session on every API level, but only the API 30+
                // branch uses them.
                InsetsValue insets = WindowInsetsAccess.current(session24).insets;
                session24.beginGroup(-1011341039);
                ModifierElement element;
                // Below API 30 the element is the empty one, and no remembered slots are read or
                // written.
                if (Build.VERSION.SDK_INT < 30) {
                    element = CoroutineKeys.EMPTY_ELEMENT;
                } else {
                    DensityInfo density = (DensityInfo) session24.readLocal(LocalKeys.DENSITY);
                    InsetTypes.COMPANION.getClass();
                    InsetType primaryType = InsetTypeValues.PRIMARY;
                    InsetType secondaryType = InsetTypeValues.SECONDARY;
                    InsetType tertiaryType = InsetTypeValues.TERTIARY;
                    View view = (View) session24.readLocal(AndroidLocals.VIEW);
                    LayoutDirectionInfo direction = (LayoutDirectionInfo) session24.readLocal(LocalKeys.LAYOUT_DIRECTION);
                    // The non-short-circuit | makes every hasChanged call run on each pass; ||
                    // would stop at the first true and skip the remaining calls.
                    boolean changed = session24.hasChanged(insets) | session24.hasChanged(view) | session24.hasChanged(tertiaryType) | session24.hasChanged(direction);
                    Object remembered = session24.nextRemembered();
                    SentinelValue empty = RememberSentinel.EMPTY;
                    // A new InsetsElement is built and remembered when insets, view, the tertiary
                    // inset type or the layout direction changed, or when the slot still holds the
                    // EMPTY sentinel. Otherwise the remembered element is reused.
                    if (changed || remembered == empty) {
                        remembered = new InsetsElement(insets, view, tertiaryType, direction);
                        session24.remember(remembered);
                    }
                    InsetsElement insetsElement = (InsetsElement) remembered;
                    element = insetsElement;
                    // The disposer is keyed on the element's identity. It is rebuilt only when a
                    // different element instance came out of the step above, or when its slot is
                    // empty.
                    boolean instanceChanged = session24.hasChangedInstance(element);
                    Object disposer = session24.nextRemembered();
                    if (instanceChanged || disposer == empty) {
                        disposer = new InsetsDisposer(insetsElement, (byte) 0);
                        session24.remember(disposer);
                    }
                    // Registers the element with the remembered disposer callback through the
                    // session.
                    EmptyArrays.effect(element, (UnaryCallback) disposer, session24);
                }
                session24.endGroup(false);
                // This branch returns the caller's modifier combined with the element, not Unit
                // like the other cases.
                UiModifier result = ChangeSink.combine(modifier, element);
                session24.endGroup(false);
                return result;
        }
    }
}
