// Stand-in for Room's schema check (TableInfo and its parts), read from SQLite's PRAGMA results.
package unnamed

data class SchemaColumn(
    val name: String,
    val type: String,
    val notNull: Boolean,
    val primaryKeyPosition: Int,
    val defaultValue: String?,
) {
    /**
     * This stub drops createdFrom. Being a data class, a column here compares its name, its type
     * text, its nullability, its key position and its default exactly, unlike Room's
     * TableInfo.Column, which compares type affinity and weighs the default by where the column
     * came from.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int, defaultValue: String?, createdFrom: Int) :
        this(name, type, notNull, primaryKeyPosition, defaultValue)
}

data class SchemaForeignKey(
    val referenceTable: String,
    val onDelete: String,
    val onUpdate: String,
    val columnNames: List<String>,
    val referenceColumnNames: List<String>,
)

data class SchemaIndex(val name: String, val unique: Boolean, val columns: List<String>, val orders: List<String>)

data class TableSchema(
    val name: String,
    val columns: Map<String, SchemaColumn>,
    val foreignKeys: Set<SchemaForeignKey>,
    val indices: Set<SchemaIndex>,
)

object TableSchemaReader {
    /** The table as the database file holds it: its columns, foreign keys and the indices made by CREATE INDEX. */
    @JvmStatic
    fun read(tableName: String, db: DbConnection): TableSchema {
        val columns = LinkedHashMap<String, SchemaColumn>()
        db.prepare("PRAGMA table_info(`$tableName`)").use {
            while (it.step()) {
                val name = it.getText(it.getColumnIndex("name"))!!
                columns[name] = SchemaColumn(
                    name,
                    it.getText(it.getColumnIndex("type"))!!,
                    it.getLong(it.getColumnIndex("notnull")) != 0L,
                    it.getLong(it.getColumnIndex("pk")).toInt(),
                    it.getText(it.getColumnIndex("dflt_value")),
                )
            }
        }
        val keys = LinkedHashMap<Long, MutableList<Array<String>>>()
        db.prepare("PRAGMA foreign_key_list(`$tableName`)").use {
            while (it.step()) {
                val row = arrayOf("table", "on_delete", "on_update", "from", "to").map { column -> it.getText(it.getColumnIndex(column))!! }
                keys.getOrPut(it.getLong(it.getColumnIndex("id"))) { ArrayList() }.add(row.toTypedArray())
            }
        }
        val foreignKeys = keys.values.mapTo(LinkedHashSet()) { rows ->
            SchemaForeignKey(rows[0][0], rows[0][1], rows[0][2], rows.map { it[3] }, rows.map { it[4] })
        }
        val indexNames = LinkedHashMap<String, Boolean>()
        db.prepare("PRAGMA index_list(`$tableName`)").use {
            while (it.step()) {
                if (it.getText(it.getColumnIndex("origin")) == "c") {
                    indexNames[it.getText(it.getColumnIndex("name"))!!] = it.getLong(it.getColumnIndex("unique")) != 0L
                }
            }
        }
        val indices = indexNames.mapTo(LinkedHashSet()) { (name, unique) ->
            val columnsOfIndex = ArrayList<String>()
            val orders = ArrayList<String>()
            db.prepare("PRAGMA index_xinfo(`$name`)").use {
                while (it.step()) {
                    if (it.getLong(it.getColumnIndex("key")) == 0L) continue
                    columnsOfIndex.add(it.getText(it.getColumnIndex("name"))!!)
                    orders.add(if (it.getLong(it.getColumnIndex("desc")) != 0L) "DESC" else "ASC")
                }
            }
            SchemaIndex(name, unique, columnsOfIndex, orders)
        }
        return TableSchema(tableName, columns, foreignKeys, indices)
    }
}
