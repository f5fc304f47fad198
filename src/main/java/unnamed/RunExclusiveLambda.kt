/*
 * Runs the owner's exclusive step through its executor at default priority, with the owner marked
 * running, and resumes all queued requests on success. The finally block clears running and
 * tracking and cancels any queued requests.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

class RunExclusiveLambda(
  private val owner: RunExclusive,
  private val runner: RunExclusiveRunner,
  private val lock: MutexReference,
  private val delayMillis: Long,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val requests = owner.requests
    val job = scope.coroutineContext.job
    var cancellation: CancellationException? = null
    try {
      owner.running = true
      owner.executor.run(RunPriority.Default, RunExclusiveStep(runner, owner, lock, delayMillis, job, null))
      requests.resumeAll()
    } catch (e: CancellationException) {
      cancellation = e
      // The exception is rethrown so that the scope still sees the cancellation, and the saved
      // cause goes to cancelAll.
      throw e
    } finally {
      // Pending requests are released with the cancellation cause, or with none after a normal finish.
      owner.running = false
      requests.cancelAll(cancellation)
      owner.tracking = false
    }
  }
}
