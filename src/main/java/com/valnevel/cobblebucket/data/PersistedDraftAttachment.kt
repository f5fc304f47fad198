/*
 * Holds one draft attachment's fields in a form kotlinx.serialization can encode and decode.
 */
package com.valnevel.cobblebucket.data

import kotlinx.serialization.Serializable

@Serializable
internal data class PersistedDraftAttachment(
    val id: String,
    val uri: String,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long?,
)
