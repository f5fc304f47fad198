/*
 * Captures the arguments of an ActionComposables.action call so the call can be replayed later as
 * a two-argument callback. The constructor stores each value in a final field, and invoke passes
 * them back in the same order together with the composer it receives.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableAction implements Callback2 {
    public final long $disabledColor;
    public final long $endColor;
    public final Callback2 $footer;
    public final long $focusColor;
    public final FillBrush $gradientColor;
    public final Callback2 $header;
    public final long $pressedColor;
    public final long $startColor;
    public final OutlineShape $shape;
    public final UiModifier $this_composableAction;

    public ComposableAction(FillBrush gradientColor, UiModifier this_composableAction, Callback2 header, Callback2 footer, OutlineShape shape, long startColor, long endColor, long focusColor, long pressedColor, long disabledColor, int flags) {
        this.$gradientColor = gradientColor;
        this.$this_composableAction = this_composableAction;
        this.$header = header;
        this.$footer = footer;
        this.$shape = shape;
        this.$startColor = startColor;
        this.$endColor = endColor;
        this.$focusColor = focusColor;
        this.$pressedColor = pressedColor;
        this.$disabledColor = disabledColor;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The incoming changed argument is ignored, and every replay passes ChangedFlags.update(7)
        // instead of the caller's change state.
        int flags = ChangedFlags.update(7);
        ActionComposables.action(this.$gradientColor, this.$this_composableAction, this.$header, this.$footer, this.$shape, this.$startColor, this.$endColor, this.$focusColor, this.$pressedColor, this.$disabledColor, (UiComposer) composer, flags);
        return Unit.INSTANCE;
    }
}
