/*
 * Maps one row of the Room table thoughts, indexed on captured_at so that queries filtering or
 * sorting by capture time can use the index.
 */
package com.valnevel.cobblebucket.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "thoughts",
    indices = [
        Index(value = ["captured_at"]),
    ],
)
/**
 * Two properties differ from their columns: bucket is stored in status and
 * archiveReviewDeferredAtEpochMillis in next_reconcile_at, so SQL queries must use those column
 * names.
 */
data class ThoughtEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "original_text") val originalText: String,
    @ColumnInfo(name = "captured_at") val capturedAtEpochMillis: Long,
    @ColumnInfo(name = "captured_offset_minutes") val capturedOffsetMinutes: Int,
    @ColumnInfo(name = "schema_version") val schemaVersion: Int,
    @ColumnInfo(name = "capture_source") val captureSource: String,
    @ColumnInfo(name = "status") val bucket: String?,
    @ColumnInfo(name = "archived_at") val archivedAtEpochMillis: Long?,
    @ColumnInfo(name = "next_reconcile_at")
    val archiveReviewDeferredAtEpochMillis: Long?,
)
