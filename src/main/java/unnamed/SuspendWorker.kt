package unnamed

import kotlinx.coroutines.CoroutineScope

// Kind 0 runs the owner's processor, any other kind runs the owner itself.
internal fun suspendWorker(kind: Byte, owner: WorkerOwner): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        // Only 0 selects the processor; every other value runs the owner.
        0x00.toByte() -> owner.processor.process()
        else -> owner.execute()
    }
}
