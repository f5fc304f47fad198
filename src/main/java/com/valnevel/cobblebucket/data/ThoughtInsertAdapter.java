/*
 * Writes one ThoughtEntity as a row of thoughts: createQuery gives the nine-placeholder INSERT and
 * bind fills positions 1 to 9 in column order, binding the three trailing nullable fields as SQL
 * NULL when absent.
 */
package com.valnevel.cobblebucket.data;

import unnamed.BoundStatement;
import unnamed.InsertAdapter;

public final class ThoughtInsertAdapter extends InsertAdapter<ThoughtEntity> {
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `thoughts` (`id`,`originalText`,`capturedAtEpochMillis`,`capturedOffsetMinutes`,`schemaVersion`,`captureSource`,`bucket`,`archivedAtEpochMillis`,`archiveReviewDeferredAtEpochMillis`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(BoundStatement statement, ThoughtEntity entity) {
        statement.getClass();
        entity.getClass();
        statement.bindString(entity.getId(), 1);
        statement.bindString(entity.getOriginalText(), 2);
        statement.bindLong(3, entity.getCapturedAtEpochMillis());
        statement.bindLong(4, entity.getCapturedOffsetMinutes());
        statement.bindLong(5, entity.getSchemaVersion());
        statement.bindString(entity.getCaptureSource(), 6);
        // A null bucket means unsorted; submitDraft inserts every new thought this way, with both
        // archive times null as well.
        String bucket = entity.getBucket();
        if (bucket == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(bucket, 7);
        }
        Long archivedAtEpochMillis = entity.getArchivedAtEpochMillis();
        if (archivedAtEpochMillis == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, archivedAtEpochMillis.longValue());
        }
        // While this stays NULL, archivedDueForReview counts the 30 days from
        // archivedAtEpochMillis instead; for example, a thought archived on day 0 and never
        // deferred is due from day 30.
        Long archiveReviewDeferredAtEpochMillis = entity.getArchiveReviewDeferredAtEpochMillis();
        if (archiveReviewDeferredAtEpochMillis == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, archiveReviewDeferredAtEpochMillis.longValue());
        }
    }
}
