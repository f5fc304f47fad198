/*
 * Reads and writes a thoughts table and its three child tables (additions, attachments and
 * thought_events) for callers using Kotlin coroutines and flows. Each one-shot method passes a
 * lambda and the shared database to DBUtil.performSuspending, and each observe or search method
 * passes one to RoomUtils.createFlow along with the tables it reads. Aggregate reads step the
 * thoughts query twice on one statement. The first pass collects ids, three relationship helpers
 * fill one child list per id, and the second pass wraps each thought and its lists in a
 * ThoughtAggregate. Writes go either through four insert adapters built in the constructor or
 * through single UPDATE statements bound by position.
 */
package com.valnevel.cobblebucket.data;

import static unnamed.RoomUtils.getColumnIndexOrThrow;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;

import unnamed.ArrayMap;
import unnamed.ClassReference;
import unnamed.Connection;
import unnamed.ConverterRegistry;
import unnamed.DBUtil;
import unnamed.EntityInsertAdapter;
import unnamed.MapsKt;
import unnamed.RoomDatabase;
import unnamed.RoomUtils;
import unnamed.RowCursor;
import unnamed.SQLiteStatementUtil;
import unnamed.Statement;
import unnamed.StringUtil;

/**
 * Implements CobbleBucketDao over the database given at construction. Every field is final and set
 * once, so an instance holds no state that changes between calls.
 */
public final class CobbleBucketDao_Impl implements CobbleBucketDao {
  /**
   * The only Companion instance; its private constructor leaves this static field as the sole way
   * to reach getRequiredConverters.
   */
  public static final Companion Companion = new Companion();

  /**
   * Database handed to every performSuspending and createFlow call below; all statements in this
   * class run on connections those calls supply from it.
   */
  private final RoomDatabase __db;

  /**
   * Writes thought rows; insertThought is its only user in this class.
   */
  private final EntityInsertAdapter<ThoughtEntity> __insertAdapterOfThoughtEntity;

  /**
   * Writes addition rows; insertAddition is its only user in this class.
   */
  private final EntityInsertAdapter<AdditionEntity> __insertAdapterOfAdditionEntity;

  /**
   * Writes attachment rows; insertAttachment uses its single-entity overload and insertAttachments
   * its list overload.
   */
  private final EntityInsertAdapter<AttachmentEntity> __insertAdapterOfAttachmentEntity;

  /**
   * Writes event rows; insertEvent uses its single-entity overload and insertEvents its list
   * overload.
   */
  private final EntityInsertAdapter<ThoughtEventEntity> __insertAdapterOfThoughtEventEntity;

  /**
   * Builds each adapter once so that every later insert reuses it. No statement is prepared and
   * the database is not touched until a method is called.
   */
  public CobbleBucketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfThoughtEntity = new ThoughtInsertAdapter();
    this.__insertAdapterOfAdditionEntity = new AdditionInsertAdapter();
    this.__insertAdapterOfAttachmentEntity = new AttachmentInsertAdapter();
    this.__insertAdapterOfThoughtEventEntity = new ThoughtEventInsertAdapter();
  }

  /**
   * Suspending insert of one thought. The lambda runs the adapter on the connection that
   * performSuspending supplies and yields Unit. The flags false and true are the same ones every
   * other write in this class passes.
   */
  @Override
  public Object insertThought(final ThoughtEntity thought,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      __insertAdapterOfThoughtEntity.insert(_connection, thought);
      return Unit.INSTANCE;
    }, __db, false, true);
    // When the work has not finished yet, performSuspending returns the COROUTINE_SUSPENDED
    // marker. Passing that marker back tells the Kotlin caller to wait for a resume through
    // $completion; returning Unit here instead would end the call before the insert is done.
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    // Reached only when the work completed without suspending; Unit is the value the Kotlin
    // signature of this method expects.
    return Unit.INSTANCE;
  }

  /**
   * Inserts one addition, with the same suspension handling as insertThought. The addition's
   * thoughtId is the value the additions relationship helper later matches against thought ids, so
   * it decides which aggregate the addition appears in.
   */
  @Override
  public Object insertAddition(final AdditionEntity addition,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      __insertAdapterOfAdditionEntity.insert(_connection, addition);
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Inserts one attachment through the adapter's single-entity overload, with the same suspension
   * handling as insertThought.
   */
  @Override
  public Object insertAttachment(final AttachmentEntity attachment,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      __insertAdapterOfAttachmentEntity.insert(_connection, attachment);
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * The whole list goes to the adapter's list overload in one lambda run, rather than one
   * performSuspending call per item. An empty list still goes through performSuspending once.
   */
  @Override
  public Object insertAttachments(final List<AttachmentEntity> attachments,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      __insertAdapterOfAttachmentEntity.insert(_connection, attachments);
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Inserts one event; its thoughtId decides which aggregate's event list will contain it when the
   * events helper runs.
   */
  @Override
  public Object insertEvent(final ThoughtEventEntity event,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      __insertAdapterOfThoughtEventEntity.insert(_connection, event);
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Inserts all events through one lambda run on one connection, using the adapter's list
   * overload, with the same suspension handling as the single insert.
   */
  @Override
  public Object insertEvents(final List<ThoughtEventEntity> events,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      __insertAdapterOfThoughtEventEntity.insert(_connection, events);
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Returns every thought, newest capture first, each paired with its additions, attachments and
   * events. It passes true, true to performSuspending, as getAggregate does.
   */
  @Override
  public Object getAllAggregates(
      final Continuation<? super List<ThoughtAggregate>> $completion) {
    // DESC puts the largest capturedAtEpochMillis first: a thought at 1700 comes before one at
    // 1500. Thoughts with equal times come out in no set order.
    final String _sql = "SELECT * FROM thoughts ORDER BY capturedAtEpochMillis DESC";
    return DBUtil.performSuspending($completion, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before any step, so the column order of
        // SELECT * does not matter. getColumnIndexOrThrow throws if a name is missing from the
        // result.
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        // Three maps keyed by thought id, each holding one list per thought for one child table.
        // They start empty and get their keys only in the first pass below.
        final ArrayMap _collectionAdditions = new ArrayMap(0);
        final ArrayMap _collectionAttachments = new ArrayMap(0);
        final ArrayMap _collectionEvents = new ArrayMap(0);
        // First pass reads only the id column. The containsKey guard puts each list only once, so
        // a repeated id never replaces a list that is already in the map.
        while (_stmt.step()) {
          final String _tmpKey;
          _tmpKey = _stmt.getText(_columnIndexOfId);
          if (!_collectionAdditions.containsKey(_tmpKey)) {
            _collectionAdditions.put(_tmpKey, new ArrayList<AdditionEntity>());
          }
          final String _tmpKey_1;
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          if (!_collectionAttachments.containsKey(_tmpKey_1)) {
            _collectionAttachments.put(_tmpKey_1, new ArrayList<AttachmentEntity>());
          }
          final String _tmpKey_2;
          _tmpKey_2 = _stmt.getText(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey_2)) {
            _collectionEvents.put(_tmpKey_2, new ArrayList<ThoughtEventEntity>());
          }
        }
        // Rewinds the same statement so the second loop steps over the same rows without preparing
        // the SQL again. Without this reset the second loop would find no rows left.
        _stmt.reset();
        // The three fetches fill the lists in place. They must run after the first pass, which
        // creates the keys, and before the second pass, which hands the lists out.
        __fetchRelationshipadditionsAscomValnevelCobblebucketDataAdditionEntity(_connection, _collectionAdditions);
        __fetchRelationshipattachmentsAscomValnevelCobblebucketDataAttachmentEntity(_connection, _collectionAttachments);
        __fetchRelationshipthoughtEventsAscomValnevelCobblebucketDataThoughtEventEntity(_connection, _collectionEvents);
        final List<ThoughtAggregate> _result = new ArrayList<ThoughtAggregate>();
        // Second pass builds one ThoughtAggregate per row, keeping the DESC order of the query.
        while (_stmt.step()) {
          final ThoughtAggregate _item;
          final ThoughtEntity _tmpThought;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          // Integer columns are read as long and narrowed with an int cast, which keeps the low 32
          // bits; offsets such as -300 or 330 pass through unchanged.
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          // isNull is checked first so that a SQL NULL becomes Java null. The non-null thought
          // columns are read directly without this check.
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          // A null archivedAtEpochMillis marks an active thought; observeActiveThoughts and
          // observeArchivedThoughts split the table on exactly this column.
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _tmpThought = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
          final List<AdditionEntity> _tmpAdditionsCollection;
          final String _tmpKey_3;
          _tmpKey_3 = _stmt.getText(_columnIndexOfId);
          // The lookup always finds a list here, because the first pass put one under every id
          // this statement returns. A thought with no additions gets an empty list, not null.
          _tmpAdditionsCollection = (List<AdditionEntity>) MapsKt.getValue(_tmpKey_3, _collectionAdditions);
          final List<AttachmentEntity> _tmpAttachmentsCollection;
          final String _tmpKey_4;
          _tmpKey_4 = _stmt.getText(_columnIndexOfId);
          _tmpAttachmentsCollection = (List<AttachmentEntity>) MapsKt.getValue(_tmpKey_4, _collectionAttachments);
          final List<ThoughtEventEntity> _tmpEventsCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _stmt.getText(_columnIndexOfId);
          _tmpEventsCollection = (List<ThoughtEventEntity>) MapsKt.getValue(_tmpKey_5, _collectionEvents);
          // The aggregate holds the same list objects that sit in the maps, already filled by the
          // fetch helpers.
          _item = new ThoughtAggregate(_tmpThought, _tmpAdditionsCollection, _tmpAttachmentsCollection, _tmpEventsCollection);
          _result.add(_item);
        }
        // An empty thoughts table yields an empty list: both passes find no rows, and the helpers
        // return at once on empty maps.
        return _result;
      } finally {
        // Closes the statement on success and also when a column lookup, fetch or constructor
        // throws.
        _stmt.close();
      }
    }, __db, true, true);
  }

  /**
   * Looks up one thought by id with all of its child rows, or returns null when no thought has
   * that id.
   */
  @Override
  public Object getAggregate(final String id,
      final Continuation<? super ThoughtAggregate> $completion) {
    // Filters on id only. Only the first row it returns is turned into the result below.
    final String _sql = "SELECT * FROM thoughts WHERE id = ?";
    return DBUtil.performSuspending($completion, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Index 1 is the single ? in the SQL. The value must be bound before the first step, which
        // runs in the first pass.
        _stmt.bindText(id, _argIndex);
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        final ArrayMap _collectionAdditions = new ArrayMap(0);
        final ArrayMap _collectionAttachments = new ArrayMap(0);
        final ArrayMap _collectionEvents = new ArrayMap(0);
        // For an unknown id the loop runs zero times, so the maps stay empty and each fetch below
        // returns before any SQL.
        while (_stmt.step()) {
          final String _tmpKey;
          _tmpKey = _stmt.getText(_columnIndexOfId);
          if (!_collectionAdditions.containsKey(_tmpKey)) {
            _collectionAdditions.put(_tmpKey, new ArrayList<AdditionEntity>());
          }
          final String _tmpKey_1;
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          if (!_collectionAttachments.containsKey(_tmpKey_1)) {
            _collectionAttachments.put(_tmpKey_1, new ArrayList<AttachmentEntity>());
          }
          final String _tmpKey_2;
          _tmpKey_2 = _stmt.getText(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey_2)) {
            _collectionEvents.put(_tmpKey_2, new ArrayList<ThoughtEventEntity>());
          }
        }
        _stmt.reset();
        __fetchRelationshipadditionsAscomValnevelCobblebucketDataAdditionEntity(_connection, _collectionAdditions);
        __fetchRelationshipattachmentsAscomValnevelCobblebucketDataAttachmentEntity(_connection, _collectionAttachments);
        __fetchRelationshipthoughtEventsAscomValnevelCobblebucketDataThoughtEventEntity(_connection, _collectionEvents);
        final ThoughtAggregate _result;
        // A single step reads the first row after the reset; false here means no thought has that
        // id.
        if (_stmt.step()) {
          final ThoughtEntity _tmpThought;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _tmpThought = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
          final List<AdditionEntity> _tmpAdditionsCollection;
          final String _tmpKey_3;
          _tmpKey_3 = _stmt.getText(_columnIndexOfId);
          _tmpAdditionsCollection = (List<AdditionEntity>) MapsKt.getValue(_tmpKey_3, _collectionAdditions);
          final List<AttachmentEntity> _tmpAttachmentsCollection;
          final String _tmpKey_4;
          _tmpKey_4 = _stmt.getText(_columnIndexOfId);
          _tmpAttachmentsCollection = (List<AttachmentEntity>) MapsKt.getValue(_tmpKey_4, _collectionAttachments);
          final List<ThoughtEventEntity> _tmpEventsCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _stmt.getText(_columnIndexOfId);
          _tmpEventsCollection = (List<ThoughtEventEntity>) MapsKt.getValue(_tmpKey_5, _collectionEvents);
          _result = new ThoughtAggregate(_tmpThought, _tmpAdditionsCollection, _tmpAttachmentsCollection, _tmpEventsCollection);
        } else {
          // A missing id gives null, so callers of getAggregate must handle a null result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, true);
  }

  /**
   * Reads the thought row alone, with no child lists. The last flag passed to performSuspending is
   * false here, where the aggregate reads pass true.
   */
  @Override
  public Object getThought(final String id,
      final Continuation<? super ThoughtEntity> $completion) {
    final String _sql = "SELECT * FROM thoughts WHERE id = ?";
    return DBUtil.performSuspending($completion, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(id, _argIndex);
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        final ThoughtEntity _result;
        // One step decides the result: a matching row becomes a ThoughtEntity and no row gives
        // null.
        if (_stmt.step()) {
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _result = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  /**
   * Returns thoughts with archivedAtEpochMillis set, in no set order because the SQL has no ORDER
   * BY. Row mapping is delegated to queryArchivedThoughts$lambda$13.
   */
  @Override
  public Object getArchivedThoughts(
      final Continuation<? super List<ThoughtEntity>> $completion) {
    final String _sql = "SELECT * FROM thoughts WHERE archivedAtEpochMillis IS NOT NULL";
    return DBUtil.performSuspending($completion, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        // The helper steps through every row before it returns, so the close in finally runs only
        // after the list is complete.
        return queryArchivedThoughts$lambda$13(_stmt);
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  /**
   * Sets the archive time and clears any deferral in one UPDATE, so an archived thought does not
   * keep an older deferral. An id with no row changes zero rows and throws nothing here.
   */
  @Override
  public Object markArchived(final String id, final long archivedAtEpochMillis,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE thoughts SET archivedAtEpochMillis = ?, archiveReviewDeferredAtEpochMillis = NULL WHERE id = ?";
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Index 1 takes the time and index 2 the id, matching the order of the ? marks in the SQL;
        // swapping the indices would pair each value with the wrong column.
        _stmt.bindLong(_argIndex, archivedAtEpochMillis);
        _argIndex = 2;
        _stmt.bindText(id, _argIndex);
        // An UPDATE returns no rows, so one step runs it to completion; its return value is not
        // used.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Sets only the deferral time and leaves archivedAtEpochMillis as it is. For example, deferring
   * at 5000 and then calling markArchived at 6000 leaves archived at 6000 and the deferral NULL.
   */
  @Override
  public Object deferArchiveReview(final String id, final long deferredAtEpochMillis,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE thoughts SET archiveReviewDeferredAtEpochMillis = ? WHERE id = ?";
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The deferral time goes to the first ? and the id to the second, as in markArchived.
        _stmt.bindLong(_argIndex, deferredAtEpochMillis);
        _argIndex = 2;
        _stmt.bindText(id, _argIndex);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Moves one thought to another bucket, or out of any bucket when bucket is null. The move is not
   * recorded as a thought event by this method.
   */
  @Override
  public Object updateBucket(final String id, final String bucket,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE thoughts SET bucket = ? WHERE id = ?";
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null bucket is bound with bindNull, which stores SQL NULL. observeBucket never returns
        // such a row, because bucket = ? is not true for NULL; searchAll treats the NULL as an
        // empty string through COALESCE.
        if (bucket == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(bucket, _argIndex);
        }
        _argIndex = 2;
        _stmt.bindText(id, _argIndex);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Clears both the archive time and the deferral, so the thought counts as active again and
   * appears in observeActiveThoughts on its next run.
   */
  @Override
  public Object restore(final String id,
      final Continuation<? super Unit> $completion) {
    final Object _result = DBUtil.performSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE thoughts SET archivedAtEpochMillis = NULL, archiveReviewDeferredAtEpochMillis = NULL WHERE id = ?";
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id is the only bound value, since both columns are set to the literal NULL in the
        // SQL.
        _stmt.bindText(id, _argIndex);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, __db, false, true);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /**
   * A flow of thoughts whose archivedAtEpochMillis is NULL, newest capture first. No child rows
   * are loaded.
   */
  @Override
  public Flow<List<ThoughtEntity>> observeActiveThoughts() {
    final String _sql = "SELECT * FROM thoughts WHERE archivedAtEpochMillis IS NULL ORDER BY capturedAtEpochMillis DESC";
    // createFlow receives __db, false, the tables the SQL reads, and the lambda. The lambda
    // prepares and closes its own statement and builds a new list each time it runs.
    return RoomUtils.createFlow(__db, false, new String[] {"thoughts"}, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        final List<ThoughtEntity> _result = new ArrayList<ThoughtEntity>();
        // Each row becomes one ThoughtEntity in query order; with no active thoughts the list is
        // empty, not null.
        while (_stmt.step()) {
          final ThoughtEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          // The WHERE clause already excludes non-null archive times, yet the column is still read
          // with the same null check as elsewhere, so it maps to null.
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _item = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * A flow of archived thoughts, sorted by archive time with the most recent first: a thought
   * archived at 9000 comes before one archived at 7000.
   */
  @Override
  public Flow<List<ThoughtEntity>> observeArchivedThoughts() {
    final String _sql = "SELECT * FROM thoughts WHERE archivedAtEpochMillis IS NOT NULL ORDER BY archivedAtEpochMillis DESC";
    // Only thoughts is listed, matching the single table that this SQL reads.
    return RoomUtils.createFlow(__db, false, new String[] {"thoughts"}, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        final List<ThoughtEntity> _result = new ArrayList<ThoughtEntity>();
        // Row mapping is identical to observeActiveThoughts; only the WHERE clause and the sort
        // column differ.
        while (_stmt.step()) {
          final ThoughtEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          // Under this WHERE clause the column is never NULL, so this branch always takes the
          // getLong path.
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _item = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * A flow of active thoughts whose bucket equals the given value, newest capture first. Archived
   * thoughts are excluded even when their bucket matches.
   */
  @Override
  public Flow<List<ThoughtEntity>> observeBucket(final String bucket) {
    final String _sql = "SELECT * FROM thoughts WHERE archivedAtEpochMillis IS NULL AND bucket = ? ORDER BY capturedAtEpochMillis DESC";
    return RoomUtils.createFlow(__db, false, new String[] {"thoughts"}, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // bucket is bound as text at index 1. Rows with a NULL bucket never satisfy the equality,
        // whatever value is passed.
        _stmt.bindText(bucket, _argIndex);
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        final List<ThoughtEntity> _result = new ArrayList<ThoughtEntity>();
        // Builds the list in query order; a bucket with no active thoughts yields an empty list.
        while (_stmt.step()) {
          final ThoughtEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _item = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * A flow of thoughts that contain query as a substring in their text, in an addition's text, in
   * an attachment's display name or MIME type, or in their bucket. Archived thoughts are included,
   * since the SQL has no archive filter.
   */
  @Override
  public Flow<List<ThoughtEntity>> searchAll(final String query) {
    // Each OR branch tests one place; the EXISTS subqueries look for any matching child of t.
    // COLLATE NOCASE folds ASCII letters, so the query pdf matches a MIME type containing PDF.
    // Results are sorted newest capture first.
    final String _sql = "\n        SELECT DISTINCT t.* FROM thoughts t\n        WHERE t.originalText LIKE '%' || ? || '%' COLLATE NOCASE\n           OR EXISTS (\n               SELECT 1 FROM additions a\n               WHERE a.thoughtId = t.id\n                 AND a.text LIKE '%' || ? || '%' COLLATE NOCASE\n           )\n           OR EXISTS (\n               SELECT 1 FROM attachments x\n               WHERE x.thoughtId = t.id\n                 AND (x.displayName LIKE '%' || ? || '%' COLLATE NOCASE\n                      OR x.mimeType LIKE '%' || ? || '%' COLLATE NOCASE)\n           )\n           OR COALESCE(t.bucket, '') LIKE '%' || ? || '%' COLLATE NOCASE\n        ORDER BY t.capturedAtEpochMillis DESC\n        ";
    // The table list names the three tables the SQL reads. thought_events is not searched and so
    // is not listed.
    return RoomUtils.createFlow(__db, false, new String[] {"thoughts", "additions", "attachments"}, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        // Five ? marks, all bound to the same query in SQL order. The SQL wraps each in % signs,
        // so a % or _ inside query acts as a LIKE wildcard rather than a literal character.
        int _argIndex = 1;
        _stmt.bindText(query, _argIndex);
        _argIndex = 2;
        _stmt.bindText(query, _argIndex);
        _argIndex = 3;
        _stmt.bindText(query, _argIndex);
        _argIndex = 4;
        _stmt.bindText(query, _argIndex);
        _argIndex = 5;
        _stmt.bindText(query, _argIndex);
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        final List<ThoughtEntity> _result = new ArrayList<ThoughtEntity>();
        // Each matching thought appears once; mapping is the same as in the other list reads.
        while (_stmt.step()) {
          final ThoughtEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _item = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * A flow of one aggregate by id that yields null when no thought has that id. It repeats the
   * two-pass logic of getAggregate inside the flow's lambda.
   */
  @Override
  public Flow<ThoughtAggregate> observeAggregate(final String id) {
    final String _sql = "SELECT * FROM thoughts WHERE id = ?";
    // Passes true as the second argument, where the other flows pass false, and lists all four
    // tables: the child tables are read by the fetch helpers even though the SQL names only
    // thoughts.
    return RoomUtils.createFlow(__db, true, new String[] {"additions",
        "attachments","thought_events","thoughts"}, (_connection) -> {
      final Statement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(id, _argIndex);
        final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
        final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
        final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
        final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
        final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
        final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
        final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
        final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
        final ArrayMap _collectionAdditions = new ArrayMap(0);
        final ArrayMap _collectionAttachments = new ArrayMap(0);
        final ArrayMap _collectionEvents = new ArrayMap(0);
        // First pass, as in getAggregate: the maps get a key only if the id exists.
        while (_stmt.step()) {
          final String _tmpKey;
          _tmpKey = _stmt.getText(_columnIndexOfId);
          if (!_collectionAdditions.containsKey(_tmpKey)) {
            _collectionAdditions.put(_tmpKey, new ArrayList<AdditionEntity>());
          }
          final String _tmpKey_1;
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          if (!_collectionAttachments.containsKey(_tmpKey_1)) {
            _collectionAttachments.put(_tmpKey_1, new ArrayList<AttachmentEntity>());
          }
          final String _tmpKey_2;
          _tmpKey_2 = _stmt.getText(_columnIndexOfId);
          if (!_collectionEvents.containsKey(_tmpKey_2)) {
            _collectionEvents.put(_tmpKey_2, new ArrayList<ThoughtEventEntity>());
          }
        }
        // The reset makes the single step below read the row again after the fetch helpers have
        // filled the lists.
        _stmt.reset();
        __fetchRelationshipadditionsAscomValnevelCobblebucketDataAdditionEntity(_connection, _collectionAdditions);
        __fetchRelationshipattachmentsAscomValnevelCobblebucketDataAttachmentEntity(_connection, _collectionAttachments);
        __fetchRelationshipthoughtEventsAscomValnevelCobblebucketDataThoughtEventEntity(_connection, _collectionEvents);
        final ThoughtAggregate _result;
        // Only the first row is used; no row gives null for this emission.
        if (_stmt.step()) {
          final ThoughtEntity _tmpThought;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpOriginalText;
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
          final long _tmpCapturedAtEpochMillis;
          _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
          final int _tmpCapturedOffsetMinutes;
          _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
          final String _tmpCaptureSource;
          _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
          final String _tmpBucket;
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null;
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket);
          }
          final Long _tmpArchivedAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
            _tmpArchivedAtEpochMillis = null;
          } else {
            _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
          }
          final Long _tmpArchiveReviewDeferredAtEpochMillis;
          if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
            _tmpArchiveReviewDeferredAtEpochMillis = null;
          } else {
            _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
          }
          _tmpThought = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
          final List<AdditionEntity> _tmpAdditionsCollection;
          final String _tmpKey_3;
          _tmpKey_3 = _stmt.getText(_columnIndexOfId);
          _tmpAdditionsCollection = (List<AdditionEntity>) MapsKt.getValue(_tmpKey_3, _collectionAdditions);
          final List<AttachmentEntity> _tmpAttachmentsCollection;
          final String _tmpKey_4;
          _tmpKey_4 = _stmt.getText(_columnIndexOfId);
          _tmpAttachmentsCollection = (List<AttachmentEntity>) MapsKt.getValue(_tmpKey_4, _collectionAttachments);
          final List<ThoughtEventEntity> _tmpEventsCollection;
          final String _tmpKey_5;
          _tmpKey_5 = _stmt.getText(_columnIndexOfId);
          _tmpEventsCollection = (List<ThoughtEventEntity>) MapsKt.getValue(_tmpKey_5, _collectionEvents);
          _result = new ThoughtAggregate(_tmpThought, _tmpAdditionsCollection, _tmpAttachmentsCollection, _tmpEventsCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Appends to each list in _map the additions whose thoughtId equals that list's key. Keys are
   * thought ids and values are the lists to fill; the method returns nothing and changes only
   * those lists.
   */
  private void __fetchRelationshipadditionsAscomValnevelCobblebucketDataAdditionEntity(
      final Connection _connection,
      final ArrayMap _map) {
    // An empty map returns before any SQL is built, so the query never gets an IN () with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // 999 is SQLite's long-standing default limit on bound parameters per statement. With 2500
    // keys the loop makes three recursive calls of 999, 999 and 502 keys, each below this
    // threshold.
    if (_map.size() > 999) {
      // Large maps are fetched in chunks of 999 keys.
      final ArrayMap _chunk = new ArrayMap(999);
      final int _size = _map.size();
      int _chunkSize = 0;
      for (int i = 0; i < _size; i++) {
        // The chunk holds the same list objects as _map, so rows added through the chunk land in
        // the lists the caller holds. clear removes only the chunk's entries, not the lists
        // themselves.
        _chunk.put(_map.keyAt(i), _map.valueAt(i));
        // The pre-increment counts the key just added before the comparison, so a call fires at
        // exactly 999 keys.
        if (++_chunkSize == 999) {
          __fetchRelationshipadditionsAscomValnevelCobblebucketDataAdditionEntity(_connection, _chunk);
          _chunk.clear();
          _chunkSize = 0;
        }
      }
      // Sends the keys left over after the last full chunk, such as the final 502 in the 2500-key
      // case.
      if (_chunkSize > 0) {
        __fetchRelationshipadditionsAscomValnevelCobblebucketDataAdditionEntity(_connection, _chunk);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The explicit column list fixes the result positions 0 to 6 used below.
    _stringBuilder.append("SELECT `id`,`thoughtId`,`text`,`createdAtEpochMillis`,`createdOffsetMinutes`,`schemaVersion`,`source` FROM `additions` WHERE `thoughtId` IN (");
    final int _inputSize = _map.size();
    // Writes one placeholder per key, so the number of bound values matches the size of the IN
    // list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final Statement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in keySet order starting at 1, so the nth key fills the nth placeholder. The
    // cast assumes every key is a String.
    for (final Object _item : _map.keySet()) {
      _stmt.bindText((String) _item, _argIndex);
      _argIndex++;
    }
    try {
      // Finds the thoughtId position by name. If it is absent (-1), the method returns with every
      // list untouched, and the finally still closes the statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "thoughtId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indices depend on the SELECT above; any reordering of that column list has to
      // be mirrored here.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfThoughtId = 1;
      final int _cursorIndexOfText = 2;
      final int _cursorIndexOfCreatedAtEpochMillis = 3;
      final int _cursorIndexOfCreatedOffsetMinutes = 4;
      final int _cursorIndexOfSchemaVersion = 5;
      final int _cursorIndexOfSource = 6;
      while (_stmt.step()) {
        final String _tmpKey;
        _tmpKey = _stmt.getText(_itemKeyIndex);
        // get returns null for a thoughtId that is not a key, and such rows are skipped. The IN
        // list holds only map keys, so this acts as a guard.
        final List<AdditionEntity> _tmpRelation = (List<AdditionEntity>) _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final AdditionEntity _item_1;
          final String _tmpId;
          _tmpId = _stmt.getText(_cursorIndexOfId);
          final String _tmpThoughtId;
          _tmpThoughtId = _stmt.getText(_cursorIndexOfThoughtId);
          final String _tmpText;
          _tmpText = _stmt.getText(_cursorIndexOfText);
          final long _tmpCreatedAtEpochMillis;
          _tmpCreatedAtEpochMillis = _stmt.getLong(_cursorIndexOfCreatedAtEpochMillis);
          final int _tmpCreatedOffsetMinutes;
          _tmpCreatedOffsetMinutes = (int) (_stmt.getLong(_cursorIndexOfCreatedOffsetMinutes));
          final int _tmpSchemaVersion;
          _tmpSchemaVersion = (int) (_stmt.getLong(_cursorIndexOfSchemaVersion));
          final String _tmpSource;
          _tmpSource = _stmt.getText(_cursorIndexOfSource);
          _item_1 = new AdditionEntity(_tmpId,_tmpThoughtId,_tmpText,_tmpCreatedAtEpochMillis,_tmpCreatedOffsetMinutes,_tmpSchemaVersion,_tmpSource);
          // The SQL has no ORDER BY, so additions are appended in the order the rows come back.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each list in _map with the attachments whose thoughtId matches the key, using the same
   * empty check, 999-key chunking and binding as the additions helper.
   */
  private void __fetchRelationshipattachmentsAscomValnevelCobblebucketDataAttachmentEntity(
      final Connection _connection,
      final ArrayMap _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Large maps are fetched in chunks of 999 keys.
      final ArrayMap _chunk = new ArrayMap(999);
      final int _size = _map.size();
      int _chunkSize = 0;
      for (int i = 0; i < _size; i++) {
        _chunk.put(_map.keyAt(i), _map.valueAt(i));
        if (++_chunkSize == 999) {
          __fetchRelationshipattachmentsAscomValnevelCobblebucketDataAttachmentEntity(_connection, _chunk);
          _chunk.clear();
          _chunkSize = 0;
        }
      }
      if (_chunkSize > 0) {
        __fetchRelationshipattachmentsAscomValnevelCobblebucketDataAttachmentEntity(_connection, _chunk);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // This column order fixes the positions 0 to 8 below; additionId and sizeBytes are the
    // nullable ones.
    _stringBuilder.append("SELECT `id`,`thoughtId`,`additionId`,`uri`,`displayName`,`mimeType`,`sizeBytes`,`addedAtEpochMillis`,`addedOffsetMinutes` FROM `attachments` WHERE `thoughtId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final Statement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (final Object _item : _map.keySet()) {
      _stmt.bindText((String) _item, _argIndex);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "thoughtId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfThoughtId = 1;
      final int _cursorIndexOfAdditionId = 2;
      final int _cursorIndexOfUri = 3;
      final int _cursorIndexOfDisplayName = 4;
      final int _cursorIndexOfMimeType = 5;
      final int _cursorIndexOfSizeBytes = 6;
      final int _cursorIndexOfAddedAtEpochMillis = 7;
      final int _cursorIndexOfAddedOffsetMinutes = 8;
      while (_stmt.step()) {
        final String _tmpKey;
        _tmpKey = _stmt.getText(_itemKeyIndex);
        // Rows whose thoughtId has no list are skipped, as in the additions helper.
        final List<AttachmentEntity> _tmpRelation = (List<AttachmentEntity>) _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final AttachmentEntity _item_1;
          final String _tmpId;
          _tmpId = _stmt.getText(_cursorIndexOfId);
          final String _tmpThoughtId;
          _tmpThoughtId = _stmt.getText(_cursorIndexOfThoughtId);
          final String _tmpAdditionId;
          // An attachment with no addition gets a null additionId. Every attachment is grouped by
          // thoughtId, so attachments that belong to an addition still appear in the thought's
          // attachment list.
          if (_stmt.isNull(_cursorIndexOfAdditionId)) {
            _tmpAdditionId = null;
          } else {
            _tmpAdditionId = _stmt.getText(_cursorIndexOfAdditionId);
          }
          final String _tmpUri;
          _tmpUri = _stmt.getText(_cursorIndexOfUri);
          final String _tmpDisplayName;
          _tmpDisplayName = _stmt.getText(_cursorIndexOfDisplayName);
          final String _tmpMimeType;
          _tmpMimeType = _stmt.getText(_cursorIndexOfMimeType);
          final Long _tmpSizeBytes;
          // sizeBytes is read into a Long so that NULL stays distinct from a size of 0.
          if (_stmt.isNull(_cursorIndexOfSizeBytes)) {
            _tmpSizeBytes = null;
          } else {
            _tmpSizeBytes = _stmt.getLong(_cursorIndexOfSizeBytes);
          }
          final long _tmpAddedAtEpochMillis;
          _tmpAddedAtEpochMillis = _stmt.getLong(_cursorIndexOfAddedAtEpochMillis);
          final int _tmpAddedOffsetMinutes;
          // The offset is narrowed to int like the other offset columns.
          _tmpAddedOffsetMinutes = (int) (_stmt.getLong(_cursorIndexOfAddedOffsetMinutes));
          _item_1 = new AttachmentEntity(_tmpId,_tmpThoughtId,_tmpAdditionId,_tmpUri,_tmpDisplayName,_tmpMimeType,_tmpSizeBytes,_tmpAddedAtEpochMillis,_tmpAddedOffsetMinutes);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Fills each list in _map with the thought_events rows whose thoughtId matches the key, using
   * the same chunking and binding as the other helpers.
   */
  private void __fetchRelationshipthoughtEventsAscomValnevelCobblebucketDataThoughtEventEntity(
      final Connection _connection,
      final ArrayMap _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Large maps are fetched in chunks of 999 keys.
      final ArrayMap _chunk = new ArrayMap(999);
      final int _size = _map.size();
      int _chunkSize = 0;
      for (int i = 0; i < _size; i++) {
        _chunk.put(_map.keyAt(i), _map.valueAt(i));
        if (++_chunkSize == 999) {
          __fetchRelationshipthoughtEventsAscomValnevelCobblebucketDataThoughtEventEntity(_connection, _chunk);
          _chunk.clear();
          _chunkSize = 0;
        }
      }
      if (_chunkSize > 0) {
        __fetchRelationshipthoughtEventsAscomValnevelCobblebucketDataThoughtEventEntity(_connection, _chunk);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // This column order fixes the positions 0 to 8 below; fromBucket, toBucket and details may be
    // NULL.
    _stringBuilder.append("SELECT `id`,`thoughtId`,`type`,`occurredAtEpochMillis`,`occurredOffsetMinutes`,`actor`,`fromBucket`,`toBucket`,`details` FROM `thought_events` WHERE `thoughtId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final Statement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (final Object _item : _map.keySet()) {
      _stmt.bindText((String) _item, _argIndex);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "thoughtId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfThoughtId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfOccurredAtEpochMillis = 3;
      final int _cursorIndexOfOccurredOffsetMinutes = 4;
      final int _cursorIndexOfActor = 5;
      final int _cursorIndexOfFromBucket = 6;
      final int _cursorIndexOfToBucket = 7;
      final int _cursorIndexOfDetails = 8;
      while (_stmt.step()) {
        final String _tmpKey;
        _tmpKey = _stmt.getText(_itemKeyIndex);
        // Rows for thought ids not in the map are skipped; events are appended in the order the
        // rows come back, since the SQL has no ORDER BY.
        final List<ThoughtEventEntity> _tmpRelation = (List<ThoughtEventEntity>) _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ThoughtEventEntity _item_1;
          final String _tmpId;
          _tmpId = _stmt.getText(_cursorIndexOfId);
          final String _tmpThoughtId;
          _tmpThoughtId = _stmt.getText(_cursorIndexOfThoughtId);
          final String _tmpType;
          _tmpType = _stmt.getText(_cursorIndexOfType);
          final long _tmpOccurredAtEpochMillis;
          _tmpOccurredAtEpochMillis = _stmt.getLong(_cursorIndexOfOccurredAtEpochMillis);
          final int _tmpOccurredOffsetMinutes;
          _tmpOccurredOffsetMinutes = (int) (_stmt.getLong(_cursorIndexOfOccurredOffsetMinutes));
          final String _tmpActor;
          _tmpActor = _stmt.getText(_cursorIndexOfActor);
          final String _tmpFromBucket;
          // fromBucket and toBucket can each be null, for example on an event that has no bucket
          // on one side.
          if (_stmt.isNull(_cursorIndexOfFromBucket)) {
            _tmpFromBucket = null;
          } else {
            _tmpFromBucket = _stmt.getText(_cursorIndexOfFromBucket);
          }
          final String _tmpToBucket;
          if (_stmt.isNull(_cursorIndexOfToBucket)) {
            _tmpToBucket = null;
          } else {
            _tmpToBucket = _stmt.getText(_cursorIndexOfToBucket);
          }
          final String _tmpDetails;
          // details is null when the column is NULL, not an empty string.
          if (_stmt.isNull(_cursorIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _stmt.getText(_cursorIndexOfDetails);
          }
          _item_1 = new ThoughtEventEntity(_tmpId,_tmpThoughtId,_tmpType,_tmpOccurredAtEpochMillis,_tmpOccurredOffsetMinutes,_tmpActor,_tmpFromBucket,_tmpToBucket,_tmpDetails);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /** The archived thoughts' rows of a prepared statement. */
  public static List<ThoughtEntity> queryArchivedThoughts$lambda$13(final RowCursor cursor) {
    // The cast throws ClassCastException if the cursor is not a Statement; getArchivedThoughts
    // always passes the Statement it prepared. This method does not close the statement; its
    // caller does.
    final Statement _stmt = (Statement) cursor;
    final int _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfOriginalText = getColumnIndexOrThrow(_stmt, "originalText");
    final int _columnIndexOfCapturedAtEpochMillis = getColumnIndexOrThrow(_stmt, "capturedAtEpochMillis");
    final int _columnIndexOfCapturedOffsetMinutes = getColumnIndexOrThrow(_stmt, "capturedOffsetMinutes");
    final int _columnIndexOfSchemaVersion = getColumnIndexOrThrow(_stmt, "schemaVersion");
    final int _columnIndexOfCaptureSource = getColumnIndexOrThrow(_stmt, "captureSource");
    final int _columnIndexOfBucket = getColumnIndexOrThrow(_stmt, "bucket");
    final int _columnIndexOfArchivedAtEpochMillis = getColumnIndexOrThrow(_stmt, "archivedAtEpochMillis");
    final int _columnIndexOfArchiveReviewDeferredAtEpochMillis = getColumnIndexOrThrow(_stmt, "archiveReviewDeferredAtEpochMillis");
    final List<ThoughtEntity> _result = new ArrayList<ThoughtEntity>();
    // Steps until the rows run out, starting from the statement's current position, so it must be
    // given a statement that has not been stepped yet.
    while (_stmt.step()) {
      final ThoughtEntity _item;
      final String _tmpId;
      _tmpId = _stmt.getText(_columnIndexOfId);
      final String _tmpOriginalText;
      _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
      final long _tmpCapturedAtEpochMillis;
      _tmpCapturedAtEpochMillis = _stmt.getLong(_columnIndexOfCapturedAtEpochMillis);
      final int _tmpCapturedOffsetMinutes;
      _tmpCapturedOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfCapturedOffsetMinutes));
      final int _tmpSchemaVersion;
      _tmpSchemaVersion = (int) (_stmt.getLong(_columnIndexOfSchemaVersion));
      final String _tmpCaptureSource;
      _tmpCaptureSource = _stmt.getText(_columnIndexOfCaptureSource);
      final String _tmpBucket;
      if (_stmt.isNull(_columnIndexOfBucket)) {
        _tmpBucket = null;
      } else {
        _tmpBucket = _stmt.getText(_columnIndexOfBucket);
      }
      final Long _tmpArchivedAtEpochMillis;
      if (_stmt.isNull(_columnIndexOfArchivedAtEpochMillis)) {
        _tmpArchivedAtEpochMillis = null;
      } else {
        // Rows from getArchivedThoughts always have this column set, so this branch is the one
        // taken there.
        _tmpArchivedAtEpochMillis = _stmt.getLong(_columnIndexOfArchivedAtEpochMillis);
      }
      final Long _tmpArchiveReviewDeferredAtEpochMillis;
      if (_stmt.isNull(_columnIndexOfArchiveReviewDeferredAtEpochMillis)) {
        _tmpArchiveReviewDeferredAtEpochMillis = null;
      } else {
        _tmpArchiveReviewDeferredAtEpochMillis = _stmt.getLong(_columnIndexOfArchiveReviewDeferredAtEpochMillis);
      }
      _item = new ThoughtEntity(_tmpId,_tmpOriginalText,_tmpCapturedAtEpochMillis,_tmpCapturedOffsetMinutes,_tmpSchemaVersion,_tmpCaptureSource,_tmpBucket,_tmpArchivedAtEpochMillis,_tmpArchiveReviewDeferredAtEpochMillis);
      _result.add(_item);
    }
    return _result;
  }

  public static List<ThoughtEntity> queryArchivedThoughtList$lambda$12(final RowCursor cursor) {
    // Delegates straight to queryArchivedThoughts$lambda$13 and returns the same list for the same
    // cursor.
    return queryArchivedThoughts$lambda$13(cursor);
  }

  /**
   * Holds the static part of this DAO; the only instance is the Companion field above.
   */
  public static final class Companion {
    private Companion() {
    }

    /**
     * Returns ConverterRegistry.EMPTY: every column this class reads or binds is plain text or
     * integer, mapped directly without a type converter.
     */
    public final List<ClassReference> getRequiredConverters() {
      return ConverterRegistry.EMPTY;
    }
  }
}
