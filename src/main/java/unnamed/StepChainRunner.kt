package unnamed

private suspend fun runStepChain(
    steps: Array<zt0>,
    handler: xq1,
    state: vp1,
) {
    for (stepIndex in steps.indices) {
        when (steps[stepIndex].ordinal) {
            0 -> {
                // Nothing to run for this step kind.
            }
            1 -> handler.d(state, stepIndex)
            2 -> handler.e(state, stepIndex)
            else -> {
                // Any ordinal above 2 calls wa.l, which throws NoWhenBranchMatchedException, so later steps never run and the return is not reached.
                wa.l()
                return
            }
        }
    }
}
