package com.valnevel.cobblebucket.data

import com.valnevel.cobblebucket.domain.Bucket
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import unnamed.DraftAttachment

/** The thoughts as the app sees them: reads are live flows, and each write that history shows records its event in the same transaction. */
class CobbleBucketRepository(
    private val database: CobbleBucketDatabase,
    private val dao: CobbleBucketDao = database.dao(),
    private val clock: Clock = Clock.systemDefaultZone(),
    private val newId: () -> String = { UUID.randomUUID().toString() },
) {
    /** The form that Java calls for the defaults: each null argument takes its default. */
    @Suppress("UNUSED_PARAMETER")
    constructor(database: CobbleBucketDatabase, dao: CobbleBucketDao?, clock: Clock?, newId: (() -> String)?, mask: Int, marker: Any?) :
        this(database, dao ?: database.dao(), clock ?: Clock.systemDefaultZone(), newId ?: { UUID.randomUUID().toString() })

    fun observeActiveThoughts(): Flow<List<ThoughtEntity>> = dao.observeActiveThoughts()

    fun observeArchivedThoughts(): Flow<List<ThoughtEntity>> = dao.observeArchivedThoughts()

    /** Text, additions, attachment names and types, and the bucket, ignoring case; archived thoughts included. */
    fun search(query: String): Flow<List<ThoughtEntity>> = dao.searchAll(query)

    fun observeThought(id: String): Flow<ThoughtAggregate?> = dao.observeAggregate(id)

    fun observeBucket(bucket: Bucket): Flow<List<ThoughtEntity>> = dao.observeBucket(bucket.name)

    suspend fun thoughtForExport(id: String): ThoughtAggregate? = dao.getAggregate(id)

    suspend fun allForExport(): List<ThoughtAggregate> = dao.getAllAggregates()

    /** Saves a new, unsorted thought with its attachments; [forbidden] is the caller's flag, which nothing here reads. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun submitDraft(text: String, attachments: List<DraftAttachment>, forbidden: Boolean): String {
        val id = newId()
        val (at, offset) = now()
        database.withTransaction {
            dao.insertThought(ThoughtEntity(id, text, at, offset, SCHEMA_VERSION, SOURCE, null, null, null))
            dao.insertAttachments(attachments.map { attachmentEntity(id, it, at, offset) })
        }
        return id
    }

    suspend fun addAttachment(thoughtId: String, additionId: String?, attachment: DraftAttachment) {
        val (at, offset) = now()
        dao.insertAttachment(attachmentEntity(thoughtId, attachment, at, offset, additionId))
    }

    suspend fun addAddition(thoughtId: String, text: String) {
        val (at, offset) = now()
        dao.insertAddition(AdditionEntity(newId(), thoughtId, text, at, offset, SCHEMA_VERSION, SOURCE))
    }

    /** Files an unsorted thought (FILED) or moves a sorted one (MOVED). */
    suspend fun moveThought(thoughtId: String, bucket: Bucket) = database.withTransaction {
        val thought = dao.getThought(thoughtId) ?: throw IllegalArgumentException("That thought no longer exists.")
        dao.updateBucket(thoughtId, bucket.name)
        record(thoughtId, if (thought.bucket == null) "FILED" else "MOVED", thought.bucket, bucket.name)
    }

    /** Archives each thought: ARCHIVED the first time, RE_ARCHIVED after a restore. */
    suspend fun archiveThoughts(ids: List<String>) = database.withTransaction {
        for (id in ids) {
            val aggregate = dao.getAggregate(id) ?: continue
            val archivedBefore = aggregate.events.any { it.type == "ARCHIVED" || it.type == "RE_ARCHIVED" }
            dao.markArchived(id, clock.millis())
            record(id, if (archivedBefore) "RE_ARCHIVED" else "ARCHIVED", aggregate.thought.bucket, aggregate.thought.bucket)
        }
    }

    suspend fun restoreThought(id: String) = database.withTransaction {
        val thought = dao.getThought(id) ?: throw IllegalArgumentException("That thought no longer exists.")
        dao.restore(id)
        record(id, "RESTORED", thought.bucket, thought.bucket)
    }

    /** Archived thoughts not looked at (archived, or their review put off) for [REVIEW_AFTER] before [now]. */
    suspend fun archivedDueForReview(now: Instant): List<ThoughtEntity> = dao.getArchivedThoughts().filter {
        !Instant.ofEpochMilli(it.archiveReviewDeferredAtEpochMillis ?: it.archivedAtEpochMillis!!).plus(REVIEW_AFTER).isAfter(now)
    }

    suspend fun deferArchiveReview(ids: List<String>, at: Instant) = database.withTransaction {
        for (id in ids) {
            dao.deferArchiveReview(id, at.toEpochMilli())
            record(id, "ARCHIVE_REVIEW_DEFERRED", null, null)
        }
    }

    private suspend fun record(thoughtId: String, type: String, fromBucket: String?, toBucket: String?) {
        val (at, offset) = now()
        dao.insertEvent(ThoughtEventEntity(newId(), thoughtId, type, at, offset, ACTOR, fromBucket, toBucket, null))
    }

    private fun attachmentEntity(thoughtId: String, attachment: DraftAttachment, at: Long, offset: Int, additionId: String? = null) =
        AttachmentEntity(attachment.id, thoughtId, additionId, attachment.uri, attachment.displayName, attachment.mimeType, attachment.sizeBytes, at, offset)

    private fun now(): Pair<Long, Int> {
        val instant = clock.instant()
        return instant.toEpochMilli() to clock.zone.rules.getOffset(instant).totalSeconds / 60
    }

    private companion object {
        const val SCHEMA_VERSION = 1
        const val SOURCE = "app"
        const val ACTOR = "local_user"
        val REVIEW_AFTER: Duration = Duration.ofDays(30)
    }
}
