package com.valnevel.cobblebucket.data

import unnamed.DefaultMarker
import unnamed.DraftAttachment

data class DraftSnapshot(
    val text: String = "",
    val attachments: List<DraftAttachment> = emptyList(),
) {
    /** The form that Java calls for the defaults: each null argument takes its default. */
    @Suppress("UNUSED_PARAMETER")
    constructor(text: String?, attachments: List<DraftAttachment>?, mask: Int, marker: DefaultMarker?) :
        this(text ?: "", attachments ?: emptyList())
}
