package com.valnevel.cobblebucket.data

import kotlinx.serialization.Serializable

@Serializable
private data class PersistedDraft(
    val text: String = "",
    val attachments: List<PersistedDraftAttachment> = emptyList(),
)
