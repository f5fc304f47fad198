/*
 * Describes and opens the app's SQLite database: four tables (thoughts, plus additions,
 * attachments and thought_events, each tied to thoughts by a cascading foreign key) and the DAO
 * over them. createOpenDelegate returns callbacks that create or drop the tables, turn on foreign
 * keys and set up invalidation tracking on each open, drop content-sync triggers before a
 * migration, and check the live schema against the expected one table by table. The other
 * overrides name the tracked tables, the tables to clear and the DAO's type converters, and report
 * no automatic migrations. dao() reads the DAO through a lazy holder.
 */
package com.valnevel.cobblebucket.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.CollectionHelpers;
import unnamed.DatabaseOpenDelegate;
import unnamed.DbConnection;
import unnamed.DbStatement;
import unnamed.LambdaDispatcher;
import unnamed.LazyValue;
import unnamed.MutableSetBuilder;
import unnamed.SchemaColumn;
import unnamed.SchemaForeignKey;
import unnamed.SchemaIndex;
import unnamed.SchemaValidation;
import unnamed.SqlRunner;
import unnamed.StringHelpers;
import unnamed.SynchronizedLazyValue;
import unnamed.TableInvalidationTracker;
import unnamed.TableSchema;
import unnamed.TableSchemaReader;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CobbleBucketDatabase_Impl extends CobbleBucketDatabase {
  // Holds the DAO behind a synchronized lazy wrapper; dao() is its only reader in this class.
  private final LazyValue _cobbleBucketDao = new SynchronizedLazyValue(new LambdaDispatcher(this, (byte) 6));

  // Builds a new DAO bound to this database; every call makes a separate instance.
  private static CobbleBucketDao_Impl createCobbleBucketDao(CobbleBucketDatabase_Impl database) {
    return new CobbleBucketDao_Impl(database);
  }

  // Entry point used by the lazy DAO initializer.
  public static CobbleBucketDao_Impl newCobbleBucketDao(CobbleBucketDatabase_Impl database) {
    return createCobbleBucketDao(database);
  }

  @Override
  public DatabaseOpenDelegate createOpenDelegate() {
    // Schema version 1. The first string must stay identical to the identity_hash value that
    // createAllTables writes into room_master_table.
    final DatabaseOpenDelegate _openDelegate = new DatabaseOpenDelegate(1, "eb6379bcf325ce9f476c322cec0b0220", "96da9610705ac5bfd27d4a77cef659f8") {
      @Override
      public void createAllTables(final DbConnection db) {
        // thoughts is the parent table. It has no foreign keys and a TEXT primary key, and bucket
        // and both archive timestamps are nullable, so those values may be absent.
        SqlRunner.execSql("CREATE TABLE IF NOT EXISTS `thoughts` (`id` TEXT NOT NULL, `originalText` TEXT NOT NULL, `capturedAtEpochMillis` INTEGER NOT NULL, `capturedOffsetMinutes` INTEGER NOT NULL, `schemaVersion` INTEGER NOT NULL, `captureSource` TEXT NOT NULL, `bucket` TEXT, `archivedAtEpochMillis` INTEGER, `archiveReviewDeferredAtEpochMillis` INTEGER, PRIMARY KEY(`id`))", db);
        SqlRunner.execSql("CREATE TABLE IF NOT EXISTS `additions` (`id` TEXT NOT NULL, `thoughtId` TEXT NOT NULL, `text` TEXT NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL, `createdOffsetMinutes` INTEGER NOT NULL, `schemaVersion` INTEGER NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`thoughtId`) REFERENCES `thoughts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )", db);
        // Non-unique index on thoughtId. onValidateSchema expects exactly this name, column and
        // ASC order, so renaming it here alone makes validation fail.
        SqlRunner.execSql("CREATE INDEX IF NOT EXISTS `index_additions_thoughtId` ON `additions` (`thoughtId`)", db);
        // Attachments cascade from thoughts only. additionId is nullable and indexed but is not a
        // foreign key, so the database neither checks it against additions nor removes attachments
        // when an addition is deleted.
        SqlRunner.execSql("CREATE TABLE IF NOT EXISTS `attachments` (`id` TEXT NOT NULL, `thoughtId` TEXT NOT NULL, `additionId` TEXT, `uri` TEXT NOT NULL, `displayName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `sizeBytes` INTEGER, `addedAtEpochMillis` INTEGER NOT NULL, `addedOffsetMinutes` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`thoughtId`) REFERENCES `thoughts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )", db);
        SqlRunner.execSql("CREATE INDEX IF NOT EXISTS `index_attachments_thoughtId` ON `attachments` (`thoughtId`)", db);
        SqlRunner.execSql("CREATE INDEX IF NOT EXISTS `index_attachments_additionId` ON `attachments` (`additionId`)", db);
        // Event rows also cascade from thoughts; fromBucket, toBucket and details are nullable.
        SqlRunner.execSql("CREATE TABLE IF NOT EXISTS `thought_events` (`id` TEXT NOT NULL, `thoughtId` TEXT NOT NULL, `type` TEXT NOT NULL, `occurredAtEpochMillis` INTEGER NOT NULL, `occurredOffsetMinutes` INTEGER NOT NULL, `actor` TEXT NOT NULL, `fromBucket` TEXT, `toBucket` TEXT, `details` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`thoughtId`) REFERENCES `thoughts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )", db);
        SqlRunner.execSql("CREATE INDEX IF NOT EXISTS `index_thought_events_thoughtId` ON `thought_events` (`thoughtId`)", db);
        // A second index on the event time column, separate from the thoughtId index.
        SqlRunner.execSql("CREATE INDEX IF NOT EXISTS `index_thought_events_occurredAtEpochMillis` ON `thought_events` (`occurredAtEpochMillis`)", db);
        // Bookkeeping table: INSERT OR REPLACE on the fixed id 42 keeps a single row, whose
        // identity_hash matches the first string passed to the delegate.
        SqlRunner.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", db);
        SqlRunner.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb6379bcf325ce9f476c322cec0b0220')", db);
      }

      @Override
      public void dropAllTables(final DbConnection db) {
        // Drops the four entity tables. IF EXISTS lets a partly created schema be dropped, and
        // room_master_table is left in place.
        SqlRunner.execSql("DROP TABLE IF EXISTS `thoughts`", db);
        SqlRunner.execSql("DROP TABLE IF EXISTS `additions`", db);
        SqlRunner.execSql("DROP TABLE IF EXISTS `attachments`", db);
        SqlRunner.execSql("DROP TABLE IF EXISTS `thought_events`", db);
      }

      @Override
      public void onCreate(final DbConnection db) {
      }

      @Override
      public void onOpen(final DbConnection db) {
        // SQLite leaves foreign key enforcement off on each new connection, so it is turned on at
        // every open; without it, the cascading deletes declared above would not run.
        SqlRunner.execSql("PRAGMA foreign_keys = ON", db);
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final DbConnection db) {
        // Collect all trigger names, then drop the FTS content sync triggers among them.
        MutableSetBuilder triggerNames = CollectionHelpers.newSetBuilder();
        // Every name is read and the statement closed before any trigger is dropped, so the schema
        // is not changed while this query is still stepping.
        DbStatement statement = db.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (statement.step()) {
            triggerNames.add(statement.getText(0));
          }
        } catch (Throwable e) {
          CollectionHelpers.closeFinally(statement, e);
          throw e;
        }
        CollectionHelpers.closeFinally(statement, null);
        ListIterator iterator = CollectionHelpers.build(triggerNames).listIterator(0);
        while (iterator.hasNext()) {
          String triggerName = (String) iterator.next();
          // Only triggers with this name prefix are dropped, and all others are kept. For example,
          // room_fts_content_sync_notes_BEFORE_UPDATE would be dropped, while audit_log would
          // stay.
          if (StringHelpers.startsWith(triggerName, "room_fts_content_sync_")) {
            SqlRunner.execSql("DROP TRIGGER IF EXISTS ".concat(triggerName), db);
          }
        }
      }

      @Override
      public void onPostMigrate(final DbConnection db) {
      }

      @Override
      public SchemaValidation onValidateSchema(final DbConnection db) {
        // Expected thoughts layout. Each SchemaColumn gives the name, SQL type and NOT NULL flag;
        // the fourth argument is 1 only for id, the primary key, and 0 for every other column.
        // These entries must mirror the CREATE TABLE statement exactly.
        final Map<String, SchemaColumn> _columnsThoughts = new LinkedHashMap<String, SchemaColumn>();
        _columnsThoughts.put("id", new SchemaColumn("id", "TEXT", true, 1, null, 1));
        _columnsThoughts.put("originalText", new SchemaColumn("originalText", "TEXT", true, 0, null, 1));
        _columnsThoughts.put("capturedAtEpochMillis", new SchemaColumn("capturedAtEpochMillis", "INTEGER", true, 0, null, 1));
        _columnsThoughts.put("capturedOffsetMinutes", new SchemaColumn("capturedOffsetMinutes", "INTEGER", true, 0, null, 1));
        _columnsThoughts.put("schemaVersion", new SchemaColumn("schemaVersion", "INTEGER", true, 0, null, 1));
        _columnsThoughts.put("captureSource", new SchemaColumn("captureSource", "TEXT", true, 0, null, 1));
        _columnsThoughts.put("bucket", new SchemaColumn("bucket", "TEXT", false, 0, null, 1));
        _columnsThoughts.put("archivedAtEpochMillis", new SchemaColumn("archivedAtEpochMillis", "INTEGER", false, 0, null, 1));
        _columnsThoughts.put("archiveReviewDeferredAtEpochMillis", new SchemaColumn("archiveReviewDeferredAtEpochMillis", "INTEGER", false, 0, null, 1));
        // thoughts declares no foreign keys or indices, so both expected sets stay empty.
        final Set<SchemaForeignKey> _foreignKeysThoughts = new LinkedHashSet<SchemaForeignKey>();
        final Set<SchemaIndex> _indicesThoughts = new LinkedHashSet<SchemaIndex>();
        final TableSchema _infoThoughts = new TableSchema("thoughts", _columnsThoughts, _foreignKeysThoughts, _indicesThoughts);
        // Reads the live table layout from the connection for comparison.
        final TableSchema _existingThoughts = TableSchemaReader.read("thoughts", db);
        // Validation stops at the first table that differs and returns a failure whose message
        // shows the expected and the found layouts. Tables after it are not checked.
        if (!_infoThoughts.equals(_existingThoughts)) {
          return new SchemaValidation("thoughts(com.valnevel.cobblebucket.data.ThoughtEntity).\n Expected:\n" + _infoThoughts + "\n Found:\n" + _existingThoughts, false);
        }
        final Map<String, SchemaColumn> _columnsAdditions = new LinkedHashMap<String, SchemaColumn>();
        _columnsAdditions.put("id", new SchemaColumn("id", "TEXT", true, 1, null, 1));
        _columnsAdditions.put("thoughtId", new SchemaColumn("thoughtId", "TEXT", true, 0, null, 1));
        _columnsAdditions.put("text", new SchemaColumn("text", "TEXT", true, 0, null, 1));
        _columnsAdditions.put("createdAtEpochMillis", new SchemaColumn("createdAtEpochMillis", "INTEGER", true, 0, null, 1));
        _columnsAdditions.put("createdOffsetMinutes", new SchemaColumn("createdOffsetMinutes", "INTEGER", true, 0, null, 1));
        _columnsAdditions.put("schemaVersion", new SchemaColumn("schemaVersion", "INTEGER", true, 0, null, 1));
        _columnsAdditions.put("source", new SchemaColumn("source", "TEXT", true, 0, null, 1));
        final Set<SchemaForeignKey> _foreignKeysAdditions = new LinkedHashSet<SchemaForeignKey>();
        // Mirrors FOREIGN KEY(thoughtId) REFERENCES thoughts(id) ON DELETE CASCADE ON UPDATE NO
        // ACTION from createAllTables.
        _foreignKeysAdditions.add(new SchemaForeignKey("thoughts", "CASCADE", "NO ACTION", CollectionHelpers.listOf("thoughtId"), CollectionHelpers.listOf("id")));
        final Set<SchemaIndex> _indicesAdditions = new LinkedHashSet<SchemaIndex>();
        // false matches the plain, non-unique CREATE INDEX above.
        _indicesAdditions.add(new SchemaIndex("index_additions_thoughtId", false, CollectionHelpers.listOf("thoughtId"), CollectionHelpers.listOf("ASC")));
        final TableSchema _infoAdditions = new TableSchema("additions", _columnsAdditions, _foreignKeysAdditions, _indicesAdditions);
        final TableSchema _existingAdditions = TableSchemaReader.read("additions", db);
        if (!_infoAdditions.equals(_existingAdditions)) {
          return new SchemaValidation("additions(com.valnevel.cobblebucket.data.AdditionEntity).\n Expected:\n" + _infoAdditions + "\n Found:\n" + _existingAdditions, false);
        }
        final Map<String, SchemaColumn> _columnsAttachments = new LinkedHashMap<String, SchemaColumn>();
        _columnsAttachments.put("id", new SchemaColumn("id", "TEXT", true, 1, null, 1));
        _columnsAttachments.put("thoughtId", new SchemaColumn("thoughtId", "TEXT", true, 0, null, 1));
        // additionId is expected nullable, as in the table definition.
        _columnsAttachments.put("additionId", new SchemaColumn("additionId", "TEXT", false, 0, null, 1));
        _columnsAttachments.put("uri", new SchemaColumn("uri", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("displayName", new SchemaColumn("displayName", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("mimeType", new SchemaColumn("mimeType", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("sizeBytes", new SchemaColumn("sizeBytes", "INTEGER", false, 0, null, 1));
        _columnsAttachments.put("addedAtEpochMillis", new SchemaColumn("addedAtEpochMillis", "INTEGER", true, 0, null, 1));
        _columnsAttachments.put("addedOffsetMinutes", new SchemaColumn("addedOffsetMinutes", "INTEGER", true, 0, null, 1));
        final Set<SchemaForeignKey> _foreignKeysAttachments = new LinkedHashSet<SchemaForeignKey>();
        _foreignKeysAttachments.add(new SchemaForeignKey("thoughts", "CASCADE", "NO ACTION", CollectionHelpers.listOf("thoughtId"), CollectionHelpers.listOf("id")));
        final Set<SchemaIndex> _indicesAttachments = new LinkedHashSet<SchemaIndex>();
        _indicesAttachments.add(new SchemaIndex("index_attachments_thoughtId", false, CollectionHelpers.listOf("thoughtId"), CollectionHelpers.listOf("ASC")));
        // Both attachment indices are expected, matching the two CREATE INDEX statements.
        _indicesAttachments.add(new SchemaIndex("index_attachments_additionId", false, CollectionHelpers.listOf("additionId"), CollectionHelpers.listOf("ASC")));
        final TableSchema _infoAttachments = new TableSchema("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
        final TableSchema _existingAttachments = TableSchemaReader.read("attachments", db);
        if (!_infoAttachments.equals(_existingAttachments)) {
          return new SchemaValidation("attachments(com.valnevel.cobblebucket.data.AttachmentEntity).\n Expected:\n" + _infoAttachments + "\n Found:\n" + _existingAttachments, false);
        }
        final Map<String, SchemaColumn> _columnsThoughtEvents = new LinkedHashMap<String, SchemaColumn>();
        _columnsThoughtEvents.put("id", new SchemaColumn("id", "TEXT", true, 1, null, 1));
        _columnsThoughtEvents.put("thoughtId", new SchemaColumn("thoughtId", "TEXT", true, 0, null, 1));
        _columnsThoughtEvents.put("type", new SchemaColumn("type", "TEXT", true, 0, null, 1));
        _columnsThoughtEvents.put("occurredAtEpochMillis", new SchemaColumn("occurredAtEpochMillis", "INTEGER", true, 0, null, 1));
        _columnsThoughtEvents.put("occurredOffsetMinutes", new SchemaColumn("occurredOffsetMinutes", "INTEGER", true, 0, null, 1));
        _columnsThoughtEvents.put("actor", new SchemaColumn("actor", "TEXT", true, 0, null, 1));
        _columnsThoughtEvents.put("fromBucket", new SchemaColumn("fromBucket", "TEXT", false, 0, null, 1));
        _columnsThoughtEvents.put("toBucket", new SchemaColumn("toBucket", "TEXT", false, 0, null, 1));
        _columnsThoughtEvents.put("details", new SchemaColumn("details", "TEXT", false, 0, null, 1));
        final Set<SchemaForeignKey> _foreignKeysThoughtEvents = new LinkedHashSet<SchemaForeignKey>();
        _foreignKeysThoughtEvents.add(new SchemaForeignKey("thoughts", "CASCADE", "NO ACTION", CollectionHelpers.listOf("thoughtId"), CollectionHelpers.listOf("id")));
        final Set<SchemaIndex> _indicesThoughtEvents = new LinkedHashSet<SchemaIndex>();
        _indicesThoughtEvents.add(new SchemaIndex("index_thought_events_thoughtId", false, CollectionHelpers.listOf("thoughtId"), CollectionHelpers.listOf("ASC")));
        // The event time index is expected alongside the thoughtId index.
        _indicesThoughtEvents.add(new SchemaIndex("index_thought_events_occurredAtEpochMillis", false, CollectionHelpers.listOf("occurredAtEpochMillis"), CollectionHelpers.listOf("ASC")));
        final TableSchema _infoThoughtEvents = new TableSchema("thought_events", _columnsThoughtEvents, _foreignKeysThoughtEvents, _indicesThoughtEvents);
        final TableSchema _existingThoughtEvents = TableSchemaReader.read("thought_events", db);
        if (!_infoThoughtEvents.equals(_existingThoughtEvents)) {
          return new SchemaValidation("thought_events(com.valnevel.cobblebucket.data.ThoughtEventEntity).\n Expected:\n" + _infoThoughtEvents + "\n Found:\n" + _existingThoughtEvents, false);
        }
        // Reached only when all four tables match, so the result carries no message.
        return new SchemaValidation(null, true);
      }
    };
    return _openDelegate;
  }

  @Override
  public TableInvalidationTracker createInvalidationTracker() {
    // The schema has no shadow tables or views, so both maps stay empty and only the four named
    // tables are tracked.
    final Map<String, String> _shadowTablesMap = new LinkedHashMap<String, String>();
    final Map<String, Set<String>> _viewTables = new LinkedHashMap<String, Set<String>>();
    return new TableInvalidationTracker(this, _shadowTablesMap, _viewTables, "thoughts", "additions", "attachments", "thought_events");
  }

  @Override
  public void clearAllTables() {
    // Clears the four entity tables. room_master_table is not among the names passed.
    super.performClear(true, "thoughts", "additions", "attachments", "thought_events");
  }

  @Override
  public Map<ClassReference, List<ClassReference>> getRequiredTypeConverterClasses() {
    final Map<ClassReference, List<ClassReference>> _typeConvertersMap = new LinkedHashMap<ClassReference, List<ClassReference>>();
    // The DAO is the only class listed, paired with the converter classes its implementation
    // reports.
    _typeConvertersMap.put(ClassReferences.of(CobbleBucketDao.class), CobbleBucketDao_Impl.Companion.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<ClassReference> getRequiredAutoMigrationSpecClasses() {
    // No automatic migration specs are required, so the set is empty, and createAutoMigrations
    // below likewise returns an empty list.
    final Set<ClassReference> _requiredAutoMigrationSpecs = new LinkedHashSet<ClassReference>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  public List<Object> createAutoMigrations(final Map<ClassReference, Object> autoMigrationSpecs) {
    final List<Object> _autoMigrations = new ArrayList<Object>();
    return _autoMigrations;
  }

  @Override
  public CobbleBucketDao dao() {
    // The cast is needed because the lazy holder returns an untyped value.
    return (CobbleBucketDao) _cobbleBucketDao.getValue();
  }
}
