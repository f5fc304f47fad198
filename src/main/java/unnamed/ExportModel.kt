/*
 * Defines the serializable shape of an export, a bundle of thought records that each hold the
 * thought's capture, additions, derived bucket and archive state, history events and attachments.
 * The event record uses its own serializer and has a constructor that takes a bit mask of the
 * fields that were seen. The other record types use generated serializers. Top-level helpers hand
 * text formatting and bundle building to TaggedHolder, and the json extension reads the Json kept
 * lazily in TaggedHolder's payload.
 */
package unnamed

import com.valnevel.cobblebucket.data.ThoughtAggregate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.Json

/** An export: every thought it holds, with its capture, additions, derived state, history and attachments. */
@Serializable
data class ExportBundle(val exportedAt: String, val environment: String, val thoughts: List<ThoughtRecord>)

/**
 * The id sits beside the nested parts rather than inside the capture.
 */
@Serializable
data class ThoughtRecord(
    val id: String,
    val capture: ThoughtCapture,
    val additions: List<AdditionRecord>,
    val derivedInfo: DerivedInfo,
    val events: List<ExportEventRecord>,
    val attachments: List<AttachmentRecord>,
)

/**
 * Generated serializers treat every field here as required, because none has a default value.
 */
@Serializable
data class ThoughtCapture(
    val capturedOffsetMinutes: Int,
    val schemaVersion: Int,
    val originalText: String,
    val capturedAt: String,
    val captureSource: String,
)

@Serializable
data class AdditionRecord(
    val id: String,
    val text: String,
    val createdAt: String,
    val createdOffsetMinutes: Int,
    val source: String,
    val schemaVersion: Int,
)

/**
 * Each field is nullable but still required, so the JSON must hold it, at least as an explicit
 * null.
 */
@Serializable
data class DerivedInfo(val bucket: String?, val archivedAt: String?, val deferredAt: String?)

@Serializable
data class AttachmentRecord(
    val id: String,
    val additionId: String?,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long?,
    val uri: String,
    val addedAt: String,
    val addedOffsetMinutes: Int,
)

/** One history event of an export; [ExportEventSerializer] writes and reads it. */
@Serializable(with = ExportEventSerializer::class)
data class ExportEventRecord(
    @JvmField val id: String,
    @JvmField val type: String,
    @JvmField val occurredAtUtc: String,
    @JvmField val occurredOffsetMinutes: Int,
    @JvmField val actor: String,
    @JvmField val fromBucket: String?,
    @JvmField val toBucket: String?,
    @JvmField val details: String?,
) {
    /**
     * This is a getter with no backing field, so it takes no part in equals, hashCode or copy,
     * which cover only the eight constructor fields.
     */
    val occurredAt: String get() = occurredAtUtc

    /** The deserializer's form: [seen] has a bit for each field that was read, and every field is required. */
    constructor(
        seen: Int, id: String?, type: String?, occurredAtUtc: String?, occurredOffsetMinutes: Int, actor: String?,
        fromBucket: String?, toBucket: String?, details: String?,
    ) : this(requireAll(seen, id), type!!, occurredAtUtc!!, occurredOffsetMinutes, actor!!, fromBucket, toBucket, details)

    private companion object {
        // requireAll is the first constructor argument, so its check runs before the !! casts on
        // type, occurredAtUtc and actor. A missing field then raises a missing-field exception
        // naming that field, not a NullPointerException.
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        fun requireAll(seen: Int, id: String?): String {
            // 0xFF sets one bit for each of the eight fields. For example, a seen value of 0xFB
            // has bit 2 clear, so the type field is reported as missing.
            if (seen != 0xFF) throwMissingFieldException(seen, 0xFF, ExportEventSerializer.INSTANCE.descriptor)
            return id!!
        }
    }
}

/**
 * Formatting is done by a member of TaggedHolder's companion; the bundle is passed as is.
 */
fun formatAsText(document: ExportBundle): String = TaggedHolder.formatExportText(document)

/**
 * The receiver is passed back as the first argument, so the companion builds the bundle with this
 * exporter's state.
 */
fun TaggedHolder.buildDocument(thoughts: List<ThoughtAggregate>, environment: String) = TaggedHolder.buildExportBundle(this, thoughts, environment)

/** The exporter's JSON settings, made on first use. */
@Suppress("UNCHECKED_CAST")
val TaggedHolder.json: Json get() = (payload as Lazy<Json>).value
