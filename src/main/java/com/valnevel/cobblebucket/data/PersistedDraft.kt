/*
 * Serializable draft of text plus attachments, where the defaults let decoding accept input that
 * lacks either field.
 */
package com.valnevel.cobblebucket.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
internal data class PersistedDraft(
    val text: String = "",
    val attachments: List<PersistedDraftAttachment> = emptyList(),
) {
    companion object {
        /**
         * Java can call this as a static method without going through Companion.
         */
        @JvmStatic
        fun attachmentsSerializer(): KSerializer<List<PersistedDraftAttachment>> = ListSerializer(PersistedDraftAttachment.serializer())
    }
}
