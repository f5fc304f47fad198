/*
 * Immutable file reference tied to a thought and, when additionId is non-null, to one addition.
 */
package com.valnevel.cobblebucket.data

data class AttachmentEntity(
    val id: String,
    val thoughtId: String,
    val additionId: String?,
    val uri: String,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long?,
    val addedAtEpochMillis: Long,
    val addedOffsetMinutes: Int,
)
