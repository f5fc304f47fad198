/*
 * Writes one ThoughtEventEntity as a row of thought_events: createQuery gives the nine-placeholder
 * INSERT and bind fills positions 1 to 9 in column order. The three trailing fields are nullable
 * and are bound as SQL NULL when absent.
 */
package com.valnevel.cobblebucket.data;

import unnamed.BoundStatement;
import unnamed.InsertAdapter;

public final class ThoughtEventInsertAdapter extends InsertAdapter<ThoughtEventEntity> {
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `thought_events` (`id`,`thoughtId`,`type`,`occurredAtEpochMillis`,`occurredOffsetMinutes`,`actor`,`fromBucket`,`toBucket`,`details`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(BoundStatement statement, ThoughtEventEntity entity) {
        statement.getClass();
        entity.getClass();
        statement.bindString(entity.getId(), 1);
        statement.bindString(entity.getThoughtId(), 2);
        statement.bindString(entity.getType(), 3);
        statement.bindLong(4, entity.getOccurredAtEpochMillis());
        statement.bindLong(5, entity.getOccurredOffsetMinutes());
        statement.bindString(entity.getActor(), 6);
        // The bucket fields follow the repository's record calls: FILED has a null fromBucket,
        // ARCHIVE_REVIEW_DEFERRED has both null, and ARCHIVED, RE_ARCHIVED and RESTORED repeat the
        // thought's bucket, which is null when unsorted.
        String fromBucket = entity.getFromBucket();
        if (fromBucket == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(fromBucket, 7);
        }
        String toBucket = entity.getToBucket();
        if (toBucket == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(toBucket, 8);
        }
        String details = entity.getDetails();
        if (details == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(details, 9);
        }
    }
}
