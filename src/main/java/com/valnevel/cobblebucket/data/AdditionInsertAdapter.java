/*
 * Turns one AdditionEntity into one row of the additions table: createQuery supplies the INSERT
 * with seven placeholders, and bind fills them in the query's column order, 1 through 7.
 */
package com.valnevel.cobblebucket.data;

import unnamed.BoundStatement;
import unnamed.InsertAdapter;

public final class AdditionInsertAdapter extends InsertAdapter<AdditionEntity> {
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `additions` (`id`,`thoughtId`,`text`,`createdAtEpochMillis`,`createdOffsetMinutes`,`schemaVersion`,`source`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(BoundStatement statement, AdditionEntity entity) {
        // getClass on a null argument throws NullPointerException, so nothing is bound for a null
        // statement or entity.
        statement.getClass();
        entity.getClass();
        statement.bindString(entity.getId(), 1);
        statement.bindString(entity.getThoughtId(), 2);
        statement.bindString(entity.getText(), 3);
        statement.bindLong(4, entity.getCreatedAtEpochMillis());
        statement.bindLong(5, entity.getCreatedOffsetMinutes());
        statement.bindLong(6, entity.getSchemaVersion());
        statement.bindString(entity.getSource(), 7);
    }
}
