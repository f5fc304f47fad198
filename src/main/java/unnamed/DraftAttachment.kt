package unnamed

/** A file picked for a thought: the draft's attachment before it is saved. */
data class DraftAttachment(
    @JvmField val id: String,
    @JvmField val uri: String,
    @JvmField val displayName: String,
    @JvmField val mimeType: String,
    @JvmField val sizeBytes: Long?,
)
