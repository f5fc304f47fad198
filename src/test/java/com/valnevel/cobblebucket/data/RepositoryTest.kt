/*
 * Tests CobbleBucketRepository directly on a Robolectric database. The file's shared helpers are
 * used by every test in this file. openDatabase builds the generated database on a named file.
 * awaitValue takes one matching flow value. Emissions keeps a single collection running, so later
 * values must come from that same query re-running after writes. The tests cover the exported
 * aggregate, re-emission of the observation flows, case-insensitive search over text, additions,
 * attachment names and types and bucket names, and the columns and history events written by
 * moving, archiving, deferring and restoring.
 */
package com.valnevel.cobblebucket.data

import org.robolectric.RuntimeEnvironment
import com.valnevel.cobblebucket.domain.Bucket
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DatabaseConfig
import unnamed.DatabaseJournalMode
import unnamed.DraftAttachment
import unnamed.ExecutorDefaults

/**
 * Opens the named file in the application's database directory, with write-ahead logging and
 * ExecutorDefaults.io passed twice; opening the same name again reuses that file.
 */
fun openDatabase(name: String = "test.db"): CobbleBucketDatabase_Impl = CobbleBucketDatabase_Impl().apply {
    init(DatabaseConfig(RuntimeEnvironment.getApplication(), name, null, null, ArrayList<Any>(), false,
        DatabaseJournalMode.WRITE_AHEAD_LOGGING, ExecutorDefaults.io, ExecutorDefaults.io, null, true, false, emptySet<Int>(),
        null, null, null, emptyList<Any>(), emptyList<Any>(), false, null, null))
}

/** Waits, bounded, for the flow to emit a value that passes [test]. */
fun <T> Flow<T>.awaitValue(test: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(test) } }

/** One running collection of [flow]: later values must come from the same query, woken by writes. */
class Emissions<T>(flow: Flow<T>) {
    /**
     * produceIn starts collecting at once on the IO dispatcher into a channel, so values are
     * queued in order even between awaits.
     */
    private val values = flow.produceIn(CoroutineScope(Dispatchers.IO))

    /**
     * Each await consumes queued values and discards those that fail the test, continuing where
     * the previous await stopped; for example, a stale empty list is skipped until [id] arrives.
     */
    fun await(test: (T) -> Boolean): T = runBlocking {
        withTimeout(10_000) {
            var value = values.receive()
            while (!test(value)) value = values.receive()
            value
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val repository = CobbleBucketRepository(openDatabase())
    private val photo = DraftAttachment("a1", "content://files/1", "Beach.JPG", "image/jpeg", 2048L)

    private fun save(text: String, vararg attachments: DraftAttachment) = runBlocking { repository.submitDraft(text, attachments.toList(), false) }

    @Test
    fun savedThoughtComesBackAsItsAggregate() = runBlocking {
        val id = save("Buy cobbles", photo)
        repository.addAddition(id, "at the quarry")
        repository.moveThought(id, Bucket.LATER)

        val aggregate = repository.thoughtForExport(id)!!
        assertEquals("Buy cobbles", aggregate.thought.originalText)
        assertEquals("LATER", aggregate.thought.bucket)
        assertEquals(listOf("at the quarry"), aggregate.additions.map { it.text })
        assertEquals(listOf("Beach.JPG" to 2048L), aggregate.attachments.map { it.displayName to it.sizeBytes })
        // The first move out of no bucket is recorded as FILED, and the addition adds no event, so
        // exactly one event exists.
        assertEquals(listOf("FILED"), aggregate.events.map { it.type })
        assertEquals(listOf(id), repository.allForExport().map { it.thought.id })
        // An unknown id yields null rather than throwing.
        assertNull(repository.thoughtForExport("missing"))
    }

    @Test
    fun flowsEmitAgainAfterAWrite() {
        val active = Emissions(repository.observeActiveThoughts())
        val archived = Emissions(repository.observeArchivedThoughts())
        val bucket = Emissions(repository.observeBucket(Bucket.DO_NOW))
        val search = Emissions(repository.search("pebble"))
        // Both flows must first emit empty, so later matches prove that a write woke the same
        // query.
        active.await { it.isEmpty() }
        search.await { it.isEmpty() }

        val id = save("A pebble")
        val opened = Emissions(repository.observeThought(id))
        // observeThought emits a nullable aggregate, which is known to exist here.
        opened.await { it!!.additions.isEmpty() }
        runBlocking { repository.addAddition(id, "smooth") }
        opened.await { it!!.additions.size == 1 }
        active.await { it.map(ThoughtEntity::id) == listOf(id) }
        search.await { it.map(ThoughtEntity::id) == listOf(id) }
        runBlocking { repository.moveThought(id, Bucket.DO_NOW) }
        bucket.await { it.map(ThoughtEntity::id) == listOf(id) }
        runBlocking { repository.archiveThoughts(listOf(id)) }
        archived.await { it.map(ThoughtEntity::id) == listOf(id) }
        // Archiving removes the thought from both the active list and its Do Now bucket.
        active.await { it.isEmpty() }
        bucket.await { it.isEmpty() }
        // An unknown id emits null instead of emitting nothing.
        assertNull(repository.observeThought("none").awaitValue { true })
    }

    @Test
    fun searchMatchesEveryFieldIgnoringCase() {
        val byText = save("Walk the DOG")
        val byAddition = save("Groceries")
        val byName = save("Holiday", photo)
        val byType = save("Song", DraftAttachment("a2", "content://files/2", "track", "audio/mpeg", null))
        val byBucket = save("Someday maybe")
        runBlocking {
            repository.addAddition(byAddition, "Dog food")
            repository.moveThought(byBucket, Bucket.LATER)
        }
        // No writes are pending once runBlocking returns, so the first emission already holds the
        // search result.
        fun find(query: String) = repository.search(query).awaitValue { true }.map(ThoughtEntity::id).toSet()
        // "dog" matches "Walk the DOG" by its text and "Groceries" through its "Dog food"
        // addition.
        assertEquals(setOf(byText, byAddition), find("dog"))
        assertEquals(setOf(byName), find("beach.jpg"))
        // A fragment of the MIME type "audio/mpeg" is enough for a match.
        assertEquals(setOf(byType), find("AUDIO/"))
        // The bucket stored as "LATER" matches the lower-case query.
        assertEquals(setOf(byBucket), find("later"))
        assertEquals(emptySet<String>(), find("nothing like it"))
    }

    @Test
    fun archiveRestoreDeferAndMoveChangeTheirColumnsAndRecordEvents() = runBlocking {
        val id = save("Old idea")
        // A fixed instant lets the stored deferral millis be compared exactly.
        val deferredAt = Instant.ofEpochMilli(1_700_000_000_000)
        repository.moveThought(id, Bucket.DO_NOW)
        repository.moveThought(id, Bucket.SOMEDAY)
        repository.archiveThoughts(listOf(id))
        assertTrue(repository.thoughtForExport(id)!!.thought.archivedAtEpochMillis != null)
        repository.deferArchiveReview(listOf(id), deferredAt)
        assertEquals(deferredAt.toEpochMilli(), repository.thoughtForExport(id)!!.thought.archiveReviewDeferredAtEpochMillis)
        repository.restoreThought(id)
        val restored = repository.thoughtForExport(id)!!.thought
        assertNull(restored.archivedAtEpochMillis)
        // Restoring clears both the archive time and the deferral time.
        assertNull(restored.archiveReviewDeferredAtEpochMillis)
        repository.archiveThoughts(listOf(id))

        val events = repository.thoughtForExport(id)!!.events.sortedBy { it.occurredAtEpochMillis }
        // In time order, the second archive after a restore is recorded as RE_ARCHIVED, not
        // ARCHIVED.
        assertEquals(listOf("FILED", "MOVED", "ARCHIVED", "ARCHIVE_REVIEW_DEFERRED", "RESTORED", "RE_ARCHIVED"), events.map { it.type })
        // Moving null to DO_NOW is FILED and DO_NOW to SOMEDAY is MOVED, each keeping its from and
        // to buckets.
        assertEquals(listOf(null to "DO_NOW", "DO_NOW" to "SOMEDAY"), events.take(2).map { it.fromBucket to it.toBucket })
        assertTrue(events.all { it.actor == "local_user" })
        // Moving an unknown id throws IllegalArgumentException with a user-facing message.
        try {
            repository.moveThought("missing", Bucket.LATER)
            fail("moving an unknown thought must fail")
        } catch (expected: IllegalArgumentException) {
            assertEquals("That thought no longer exists.", expected.message)
        }
    }
}
