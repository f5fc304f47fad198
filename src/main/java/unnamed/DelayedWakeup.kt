/*
 * After ls.o calls for delayMillis minus 8 and then 8, resumes any owner.h with a w11 failure.
 */
package unnamed

private class DelayedWakeup(
    private val delayMillis: Long,
    private val owner: yj1,
) {
    suspend fun run() {
        ls.o(delayMillis - 8L)
        ls.o(8L)
        owner.h?.resumeWith(Result.failure(w11(delayMillis)))
    }
}
