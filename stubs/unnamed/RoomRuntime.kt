// Stand-in for Room's runtime (RoomDatabase, DBUtil, the flow and invalidation support), working on android.database.sqlite.
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

enum class DatabaseJournalMode { TRUNCATE, WRITE_AHEAD_LOGGING }

class BackgroundExecutor(delegate: Executor) : Executor by delegate

object ExecutorDefaults {
    @JvmField val io = BackgroundExecutor(Dispatchers.IO.asExecutor())
}

/** The builder's settings; the runtime reads the context, the file name, the journal mode and the query executor. */
@Suppress("UNUSED_PARAMETER")
class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    sqliteOpenHelperFactory: Any?,
    migrationContainer: Any?,
    callbacks: List<*>?,
    allowMainThreadQueries: Boolean,
    @JvmField val journalMode: DatabaseJournalMode,
    @JvmField val queryExecutor: Executor,
    transactionExecutor: Executor?,
    multiInstanceInvalidationServiceIntent: Any?,
    requireMigration: Boolean,
    allowDestructiveMigrationOnDowngrade: Boolean,
    migrationNotRequiredFrom: Set<*>?,
    copyFromAssetPath: String?,
    copyFromFile: Any?,
    copyFromInputStream: Any?,
    typeConverters: List<*>?,
    autoMigrationSpecs: List<*>?,
    allowDestructiveMigrationForAllTables: Boolean,
    sqliteDriver: Any?,
    queryCoroutineContext: Any?,
)

abstract class RoomDatabase {
    private lateinit var sqlite: SQLiteDatabase
    private lateinit var connection: Connection
    private lateinit var queryDispatcher: CoroutineContext
    lateinit var invalidationTracker: TableInvalidationTracker
        private set

    abstract fun createOpenDelegate(): DatabaseOpenDelegate
    abstract fun createInvalidationTracker(): TableInvalidationTracker
    abstract fun clearAllTables()
    abstract fun getRequiredTypeConverterClasses(): Map<ClassReference, List<ClassReference>>
    abstract fun getRequiredAutoMigrationSpecClasses(): Set<ClassReference>
    abstract fun createAutoMigrations(autoMigrationSpecs: Map<ClassReference, @JvmSuppressWildcards Any>): List<Any>

    /** Opens the named database file, creates the schema on a new file, validates it, then runs onOpen. */
    open fun init(configuration: DatabaseConfig) {
        // This stub always opens a file under the context's database path, unlike Room, which
        // keeps a database built with a null name in memory.
        val file = configuration.context.getDatabasePath(configuration.name)
        file.parentFile?.mkdirs()
        var flags = SQLiteDatabase.CREATE_IF_NECESSARY
        if (configuration.journalMode == DatabaseJournalMode.WRITE_AHEAD_LOGGING) {
            flags = flags or SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING
        }
        sqlite = SQLiteDatabase.openDatabase(file.path, null, flags)
        connection = Connection(sqlite)
        queryDispatcher = configuration.queryExecutor.asCoroutineDispatcher()
        invalidationTracker = createInvalidationTracker()
        val delegate = createOpenDelegate()
        sqlite.beginTransaction()
        try {
            if (sqlite.version == 0) {
                delegate.createAllTables(connection)
                delegate.onCreate(connection)
                sqlite.version = delegate.version
            } else if (sqlite.version != delegate.version) {
                // Any version mismatch throws here, because this stub ignores the migrations and
                // the destructive-migration settings passed to DatabaseConfig; Room would run a
                // matching migration or, where allowed, drop and recreate the tables.
                throw IllegalStateException("A migration from ${sqlite.version} to ${delegate.version} was required but not found.")
            }
            val validation = delegate.onValidateSchema(connection)
            check(validation.isValid) { "The database schema does not match the app: ${validation.expectedFoundMsg}" }
            sqlite.setTransactionSuccessful()
        } finally {
            sqlite.endTransaction()
        }
        delegate.onOpen(connection)
    }

    fun internalInitInvalidationTracker(db: DbConnection) = invalidationTracker.install(db)

    /**
     * This stub only deletes the rows, unlike Room's clearAllTables, which afterwards also
     * checkpoints the write-ahead log and vacuums the file when it is not inside a transaction.
     */
    protected fun performClear(hasForeignKeys: Boolean, vararg tableNames: String) {
        runOnConnection(false, true) { db ->
            if (hasForeignKeys) SqlRunner.execSql("PRAGMA defer_foreign_keys = TRUE", db)
            tableNames.forEach { SqlRunner.execSql("DELETE FROM `$it`", db) }
        }
    }

    /** Runs [block] on this thread's connection; a write commits, then wakes the flows of the tables it changed. */
    internal fun <R> runOnConnection(isReadOnly: Boolean, inTransaction: Boolean, block: (Connection) -> R): R {
        if (!inTransaction || sqlite.inTransaction()) return block(connection)
        val changed: Set<String>
        val result: R
        sqlite.beginTransaction()
        try {
            result = block(connection)
            changed = if (isReadOnly) emptySet() else invalidationTracker.takeChanged(connection)
            sqlite.setTransactionSuccessful()
        } finally {
            sqlite.endTransaction()
        }
        invalidationTracker.notifyChanged(changed)
        return result
    }

    internal suspend fun <R> perform(isReadOnly: Boolean, inTransaction: Boolean, block: (Connection) -> R): R =
        if (coroutineContext[TransactionElement] != null) {
            runOnConnection(isReadOnly, inTransaction, block)
        } else {
            withContext(queryDispatcher) { runOnConnection(isReadOnly, inTransaction, block) }
        }

    /** Runs [block] in one transaction on a thread of its own, so that every DAO call inside joins it. */
    suspend fun <R> withTransaction(block: suspend () -> R): R {
        if (coroutineContext[TransactionElement] != null) return block()
        val executor = Executors.newSingleThreadExecutor()
        try {
            return withContext(executor.asCoroutineDispatcher() + TransactionElement) {
                val changed: Set<String>
                val result: R
                sqlite.beginTransaction()
                try {
                    result = block()
                    changed = invalidationTracker.takeChanged(connection)
                    sqlite.setTransactionSuccessful()
                } finally {
                    sqlite.endTransaction()
                }
                invalidationTracker.notifyChanged(changed)
                result
            }
        } finally {
            executor.shutdown()
        }
    }

    /** Whether the database runs on the platform's SQLite classes rather than a driver: this stand-in always does. */
    fun inCompatibilityMode(): Boolean = true

    /** Whether this thread is inside a transaction of the database. */
    fun inTransaction(): Boolean = sqlite.inTransaction()

    /** useConnection, in its compiled form: runs [block] on the connection, off the calling thread unless inside a transaction. */
    @Suppress("UNUSED_PARAMETER")
    fun useConnection(isReadOnly: Boolean, block: suspend (DbConnection) -> Any?, continuation: Continuation<Any?>): Any? =
        suspend {
            // This stub ignores isReadOnly and hands every block the same single connection,
            // whereas Room's useConnection gives a read-only block a reader connection from its
            // pool.
            if (coroutineContext[TransactionElement] != null) block(connection) else withContext(queryDispatcher) { block(connection) }
        }.startCoroutineUninterceptedOrReturn(continuation)

    internal fun <R> observe(inTransaction: Boolean, tableNames: Array<String>, block: (Connection) -> R): Flow<R> =
        invalidationTracker.changes(tableNames).map { runOnConnection(true, inTransaction, block) }.flowOn(queryDispatcher)

    internal object TransactionElement : CoroutineContext.Key<TransactionElement>, CoroutineContext.Element {
        override val key: CoroutineContext.Key<*> get() = this
    }
}

abstract class BaseDatabase : RoomDatabase()

abstract class DatabaseOpenDelegate(
    @JvmField val version: Int,
    @JvmField val identityHash: String,
    @JvmField val legacyIdentityHash: String,
) {
    abstract fun createAllTables(db: DbConnection)
    abstract fun dropAllTables(db: DbConnection)
    abstract fun onCreate(db: DbConnection)
    abstract fun onOpen(db: DbConnection)
    abstract fun onPreMigrate(db: DbConnection)
    abstract fun onPostMigrate(db: DbConnection)
    abstract fun onValidateSchema(db: DbConnection): SchemaValidation
}

data class SchemaValidation(@JvmField val expectedFoundMsg: String?, @JvmField val isValid: Boolean)

/**
 * Room's invalidation tracker: temporary triggers mark each tracked table that a write touches, and every flow
 * over a marked table runs its query again once the write has committed.
 */
@Suppress("UNUSED_PARAMETER")
class TableInvalidationTracker(
    database: RoomDatabase,
    shadowTablesMap: Map<String, String>,
    viewTables: Map<String, Set<String>>,
    vararg tableNames: String,
) {
    private val tables = tableNames.map { it.lowercase() }
    private val versions = tables.associateWith { MutableStateFlow(0L) }

    internal fun install(db: DbConnection) {
        SqlRunner.execSql("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)", db)
        tables.forEachIndexed { id, table ->
            SqlRunner.execSql("INSERT OR IGNORE INTO room_table_modification_log VALUES($id, 0)", db)
            for (operation in listOf("INSERT", "UPDATE", "DELETE")) {
                SqlRunner.execSql(
                    "CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_$operation` AFTER $operation ON `$table` " +
                        "BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END",
                    db,
                )
            }
        }
    }

    /** The tables marked since the last call, read and cleared inside the writing transaction. */
    internal fun takeChanged(db: DbConnection): Set<String> {
        val changed = LinkedHashSet<String>()
        db.prepare("SELECT table_id FROM room_table_modification_log WHERE invalidated = 1").use { statement ->
            while (statement.step()) changed.add(tables[statement.getLong(0).toInt()])
        }
        if (changed.isNotEmpty()) SqlRunner.execSql("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1", db)
        return changed
    }

    internal fun notifyChanged(changed: Set<String>) = changed.forEach { versions.getValue(it).value++ }

    /**
     * This stub throws NoSuchElementException for any name not passed to the constructor, views
     * included, because it ignores viewTables and shadowTablesMap; Room resolves a view to the
     * tables it reads, and a shadow table through its mapping.
     */
    internal fun changes(tableNames: Array<String>): Flow<Long> =
        combine(tableNames.map { versions.getValue(it.lowercase()) }) { it.sum() }
}

object DBUtil {
    /** Runs [block] on a connection off the calling thread, in a transaction if asked; Java hands in its continuation. */
    @JvmStatic
    fun <R> performSuspending(
        continuation: Continuation<R>,
        block: (Connection) -> R,
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
    ): Any? = suspend { db.perform(isReadOnly, inTransaction, block) }.startCoroutineUninterceptedOrReturn(continuation)
}

object RoomUtils {
    /** Emits the query's result, and again after each committed write to one of [tableNames]. */
    @JvmStatic
    fun <R> createFlow(db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, block: (Connection) -> R): Flow<R> =
        db.observe(inTransaction, tableNames, block)

    @JvmStatic
    fun getColumnIndexOrThrow(statement: Statement, name: String): Int {
        val index = statement.getColumnIndex(name)
        if (index < 0) throw IllegalArgumentException("Column '$name' does not exist.")
        return index
    }
}

object SQLiteStatementUtil {
    @JvmStatic
    fun getColumnIndex(statement: Statement, name: String): Int = statement.getColumnIndex(name)
}

object SqlRunner {
    @JvmStatic
    fun execSql(sql: String, db: DbConnection) = db.prepare(sql).use { it.step() }
}

interface DbConnection {
    fun prepare(sql: String): Statement
}

class Connection(private val db: SQLiteDatabase) : DbConnection {
    override fun prepare(sql: String) = Statement(db, sql)
}

interface DbStatement : AutoCloseable {
    fun step(): Boolean
    fun getText(index: Int): String?
}

interface BoundStatement {
    fun bindString(value: String, index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindNull(index: Int)
}

/** One prepared statement: a query steps through its rows; any other statement runs on its first step. */
class Statement(private val db: SQLiteDatabase, private val sql: String) : DbStatement, BoundStatement, RowCursor {
    private val args = HashMap<Int, Any?>()
    private var cursor: Cursor? = null
    private val isQuery = when (DatabaseUtils.getSqlStatementType(sql)) {
        DatabaseUtils.STATEMENT_SELECT -> true
        DatabaseUtils.STATEMENT_PRAGMA -> '=' !in sql
        else -> false
    }

    override fun bindString(value: String, index: Int) = bindText(value, index)
    fun bindText(value: String, index: Int) { args[index] = value }
    override fun bindLong(index: Int, value: Long) { args[index] = value }
    override fun bindNull(index: Int) { args[index] = null }

    override fun step(): Boolean {
        if (isQuery) return rows().moveToNext()
        db.compileStatement(sql).use { bindTo(it); it.execute() }
        return false
    }

    fun getColumnIndex(name: String) = rows().getColumnIndex(name)
    override fun getText(index: Int): String? = rows().getString(index)
    fun getLong(index: Int) = rows().getLong(index)
    fun isNull(index: Int) = rows().isNull(index)
    fun reset() { cursor?.moveToPosition(-1) }
    override fun close() { cursor?.close() }

    private fun rows(): Cursor = cursor ?: db.rawQueryWithFactory(
        { _, driver, editTable, query -> bindTo(query); SQLiteCursor(driver, editTable, query) },
        sql, null, null,
    ).also { cursor = it }

    private fun bindTo(program: SQLiteProgram) = args.forEach { (index, value) ->
        when (value) {
            null -> program.bindNull(index)
            is Long -> program.bindLong(index, value)
            else -> program.bindString(index, value as String)
        }
    }
}

/** The insert adapters: each binds one entity to its INSERT statement and runs it. */
abstract class EntityInsertAdapter<T> {
    abstract fun createQuery(): String
    abstract fun bind(statement: BoundStatement, entity: T)

    fun insert(connection: Connection, entity: T?) {
        if (entity == null) return
        connection.prepare(createQuery()).use { bind(it, entity); it.step() }
    }

    fun insert(connection: Connection, entities: Iterable<T?>?) = entities?.forEach { insert(connection, it) }
}

abstract class InsertAdapter<T> : EntityInsertAdapter<T>()

/** The rows of a statement, as the DAO's row lambdas take them. */
interface RowCursor
