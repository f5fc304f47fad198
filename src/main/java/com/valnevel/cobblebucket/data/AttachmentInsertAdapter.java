/*
 * Writes one AttachmentEntity as a row of attachments: createQuery gives the nine-placeholder
 * INSERT, and bind fills positions 1 to 9 in column order, turning the two nullable fields into
 * SQL NULL when absent. Under SQLite's OR ABORT, a row that breaks a constraint fails that
 * statement with an error.
 */
package com.valnevel.cobblebucket.data;

import unnamed.BoundStatement;
import unnamed.InsertAdapter;

public final class AttachmentInsertAdapter extends InsertAdapter<AttachmentEntity> {
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `attachments` (`id`,`thoughtId`,`additionId`,`uri`,`displayName`,`mimeType`,`sizeBytes`,`addedAtEpochMillis`,`addedOffsetMinutes`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(BoundStatement statement, AttachmentEntity entity) {
        statement.getClass();
        entity.getClass();
        statement.bindString(entity.getId(), 1);
        statement.bindString(entity.getThoughtId(), 2);
        String additionId = entity.getAdditionId();
        // The repository's submitDraft never passes an additionId, so its attachments always store
        // NULL here; addAttachment may pass one.
        if (additionId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(additionId, 3);
        }
        statement.bindString(entity.getUri(), 4);
        statement.bindString(entity.getDisplayName(), 5);
        statement.bindString(entity.getMimeType(), 6);
        Long sizeBytes = entity.getSizeBytes();
        if (sizeBytes == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, sizeBytes.longValue());
        }
        statement.bindLong(8, entity.getAddedAtEpochMillis());
        statement.bindLong(9, entity.getAddedOffsetMinutes());
    }
}
