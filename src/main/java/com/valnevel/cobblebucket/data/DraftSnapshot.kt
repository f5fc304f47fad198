package com.valnevel.cobblebucket.data

import unnamed.DraftAttachment

data class DraftSnapshot(
    val text: String = "",
    val attachments: List<DraftAttachment> = emptyList(),
)
