// Stand-in for the Room runtime pieces that SuspendBody's Room lambdas reach, handed on to the RoomDatabase of RoomRuntime.kt.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

typealias ConnectionDatabase = RoomDatabase

/** The connection a block runs on. */
typealias ConnectionHandle = DbConnection

/** A block run on a connection. */
typealias TransactionBlock = suspend (ConnectionHandle) -> Any?

/** The block that useConnection runs: [block] on the connection, inside a transaction of [database] when [inTransaction]. */
@Suppress("UNUSED_PARAMETER")
class TransactionLambda(
    private val inTransaction: Boolean,
    private val database: ConnectionDatabase,
    completion: Continuation<*>?,
    private val block: TransactionBlock,
) : suspend (ConnectionHandle) -> Any? {
    override suspend fun invoke(connection: ConnectionHandle): Any? =
        if (inTransaction) database.withTransaction { block(connection) } else block(connection)
}

object TransactionContextElement {
    /** The key of the element that marks a coroutine as running inside a transaction. */
    val KEY: CoroutineContext.Key<*>
        get() = RoomDatabase.TransactionElement
}

/** The invalidation refresh: [runWith] checks the tables on a connection, [fetchChanges] runs a refresh and returns the set of changed tables. */
interface TransactionRunner {
    fun runWith(connection: ConnectionHandle, continuation: Continuation<Any?>): Any?

    fun fetchChanges(continuation: Continuation<Any?>): Any?
}
