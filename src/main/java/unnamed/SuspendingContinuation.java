/*
 * Continuation frame whose invokeSuspend stores the result, sets the sign bit of label, then
 * re-enters SuspendCalls.perform with itself and two null arguments.
 */
package unnamed;

public final class SuspendingContinuation extends SuspendFrame {
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.perform(null, null, this);
    }

    public SuspendingContinuation(ResumeTarget continuation) {
        super(continuation);
    }
}
