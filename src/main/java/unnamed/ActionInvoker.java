/*
 * Holds five captured references and a kind byte, and a() dispatches on that byte. Kinds 0 to 4
 * call ThoughtScreens.launchExport with the holder, view model, two launchers and state, changing
 * only its two boolean flags: 1 gives (false, true), 2 gives (true, true), 3 gives (false, false),
 * 4 gives (true, false). Kind 0 is kind 1 preceded by a view-model call. Any other kind recasts
 * the same fields to other types and calls o on the first one. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class ActionInvoker implements w50 {

    // Selects which action a() runs
    public final byte kind;
    public final Object $viewModel;
    public final Object scaffoldHolder;
    public final Object $onArchive;
    public final Object $onRecover;
    public final Object $archiveState;

    /**
     * Typed constructor: the holder comes first and the view model second, and the holder is
     * stored in scaffoldHolder.
     */
    public ActionInvoker(qr scaffoldHolder, ThoughtViewModel viewModel, vm0 onArchive, vm0 onRecover, br0 archiveState, byte kind) {
        this.kind = kind;
        this.scaffoldHolder = scaffoldHolder;
        this.$viewModel = viewModel;
        this.$onArchive = onArchive;
        this.$onRecover = onRecover;
        this.$archiveState = archiveState;
    }

    @Override
    public final Object a() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0: {
                ThoughtViewModel viewModel = (ThoughtViewModel) this.$viewModel;
                qr holder = (qr) this.scaffoldHolder;
                vm0 onArchive = (vm0) this.$onArchive;
                vm0 onRecover = (vm0) this.$onRecover;
                br0 archiveState = (br0) this.$archiveState;
                // This call is the only difference between kind 0 and kind 1, and it runs before
                // the export starts.
                viewModel.deferArchiveReview();
                ThoughtScreens.launchExport(holder, viewModel, onArchive, onRecover, archiveState, false, true);
                return unit;
            }
            case 1:
                ThoughtScreens.launchExport((qr) this.scaffoldHolder, (ThoughtViewModel) this.$viewModel, (vm0) this.$onArchive, (vm0) this.$onRecover, (br0) this.$archiveState, false, true);
                return unit;
            case 2:
                ThoughtScreens.launchExport((qr) this.scaffoldHolder, (ThoughtViewModel) this.$viewModel, (vm0) this.$onArchive, (vm0) this.$onRecover, (br0) this.$archiveState, true, true);
                return unit;
            case 3:
                ThoughtScreens.launchExport((qr) this.scaffoldHolder, (ThoughtViewModel) this.$viewModel, (vm0) this.$onArchive, (vm0) this.$onRecover, (br0) this.$archiveState, false, false);
                return unit;
            case 4:
                ThoughtScreens.launchExport((qr) this.scaffoldHolder, (ThoughtViewModel) this.$viewModel, (vm0) this.$onArchive, (vm0) this.$onRecover, (br0) this.$archiveState, true, false);
                return unit;
            // Reached for every byte outside 0 to 4. The fields must then hold a w21, w50, a31,
            // String and dg0 in that order, or the casts throw ClassCastException.
            default:
                ((w21) this.$viewModel).o((w50) this.scaffoldHolder, (a31) this.$onArchive, (String) this.$onRecover, (dg0) this.$archiveState);
                return unit;
        }
    }

    /**
     * The untyped overload stores its first argument in $viewModel, so callers supply the target
     * first. That order is the reverse of the typed constructor.
     */
    public ActionInvoker(Object viewModel, Object scaffoldHolder, Object onArchive, Object onRecover, Object archiveState, byte kind) {
        this.kind = kind;
        this.$viewModel = viewModel;
        this.scaffoldHolder = scaffoldHolder;
        this.$onArchive = onArchive;
        this.$onRecover = onRecover;
        this.$archiveState = archiveState;
    }
}
