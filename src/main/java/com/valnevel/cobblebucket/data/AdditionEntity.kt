/*
 * Immutable record of text added to a thought, with creation instant and offset.
 */
package com.valnevel.cobblebucket.data

data class AdditionEntity(
    val id: String,
    val thoughtId: String,
    val text: String,
    val createdAtEpochMillis: Long,
    val createdOffsetMinutes: Int,
    val schemaVersion: Int,
    val source: String,
)
