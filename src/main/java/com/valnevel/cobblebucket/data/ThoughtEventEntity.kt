/*
 * Maps one event row in a thought's history. Each entry_id must name an existing thought, and
 * deleting that thought also deletes its events.
 */
package com.valnevel.cobblebucket.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on entry_id then occurred_at suits fetching one thought's events in time order.
 */
@Entity(
    tableName = "thought_events",
    foreignKeys = [
        ForeignKey(
            entity = ThoughtEntity::class,
            parentColumns = ["id"],
            childColumns = ["entry_id"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["entry_id", "occurred_at"])],
)
/**
 * Columns entry_id, from_status and to_status hold thoughtId, fromBucket and toBucket. The
 * local_user default for actor applies only in the SQL schema.
 */
data class ThoughtEventEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "entry_id") val thoughtId: String,
    @ColumnInfo(name = "event_type") val type: String,
    @ColumnInfo(name = "occurred_at") val occurredAtEpochMillis: Long,
    @ColumnInfo(name = "occurred_offset_minutes") val occurredOffsetMinutes: Int,
    @ColumnInfo(defaultValue = "local_user") val actor: String,
    @ColumnInfo(name = "from_status") val fromBucket: String?,
    @ColumnInfo(name = "to_status") val toBucket: String?,
    @ColumnInfo(name = "details_json") val details: String?,
)
