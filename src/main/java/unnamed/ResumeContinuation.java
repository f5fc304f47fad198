/*
 * Continuation for a suspending call to yj1.j. invokeSuspend records the resumed result, sets the
 * label's sign bit and re-enters j with this continuation, passing 0L and null.
 */
package unnamed;

public final class ResumeContinuation extends lq {
    public eh1 job;
    public Object result;
    public int label;
    public final yj1 owner;

    public ResumeContinuation(yj1 owner, lq completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks that the call is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.j(0L, null, this);
    }
}
