/*
 * Robolectric tests that drive ThoughtViewModel against the real application container and stable
 * database. They check the draft flow, search, bucket moves, archive and restore, archive review
 * deferral and both export formats. The view model's updates arrive asynchronously, so waitUntil
 * idles the main looper and polls until an expected state holds. save is the shared step that
 * submits a draft and returns the new thought's id. Every view model is built through the
 * container's factory, so several view models in one test share the same repository and draft
 * store.
 */
package com.valnevel.cobblebucket

import android.os.Looper
import com.valnevel.cobblebucket.data.CobbleBucketRepository
import com.valnevel.cobblebucket.data.ThoughtEntity
import com.valnevel.cobblebucket.data.openDatabase
import com.valnevel.cobblebucket.domain.Bucket
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActionCoroutine
import unnamed.BuildEnvironment
import unnamed.DraftAttachment
import unnamed.ExportBundle
import unnamed.TaggedHolder
import unnamed.ThoughtViewModel

/** Runs the main looper, bounded, until [condition] holds. */
fun waitUntil(condition: () -> Boolean) {
    // The deadline is checked only after the condition, so a condition that holds returns even
    // when late, and one that never holds throws AssertionError instead of hanging.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in time")
        // The short sleep lets work on other threads move forward between idles.
        Thread.sleep(5)
    }
}

/**
 * This cast holds only while the manifest's Application is CobbleBucketApplication.
 */
val app: CobbleBucketApplication get() = RuntimeEnvironment.getApplication() as CobbleBucketApplication

/** A view model made as the app makes it: through the container's factory. */
fun newViewModel() = TaggedHolder(app.container).createStore(ThoughtViewModel::class.java) as ThoughtViewModel

/**
 * The thought is found by exact text, so if two thoughts have equal text, the first one in
 * activeThoughts is returned.
 */
fun ThoughtViewModel.save(text: String): String {
    draftText.value = text
    var submitted = false
    submit({ submitted = true }, false)
    // Both conditions are needed: onSubmitted runs after the repository write, while the active
    // list updates on its own.
    waitUntil { submitted && activeThoughts.value.any { it.originalText == text } }
    return activeThoughts.value.first { it.originalText == text }.id
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * This attachment is shared by several tests. Its name, type, size and uri reappear in the
     * text export checked below.
     */
    private val photo = DraftAttachment("a1", "content://files/1", "beach.jpg", "image/jpeg", 2048L)

    @Test
    fun startBuildsTheContainer() {
        // The stable build's database file must exist after start, and the stored draft text
        // starts out empty.
        val container = app.container
        assertEquals(BuildEnvironment.STABLE, container.buildInfo.flavor)
        assertEquals("cobblebucket-stable.db", app.getDatabasePath("cobblebucket-stable.db").name)
        assertTrue(app.getDatabasePath("cobblebucket-stable.db").exists())
        assertEquals("", container.draftStore.load().text)
    }

    @Test
    fun submitSavesTheDraftAndClearsIt() {
        val vm = newViewModel()
        vm.draftAttachments.value = listOf(photo)
        var submitted = false
        // The two leading spaces and the one trailing space must survive into originalText.
        vm.draftText.value = "  Fresh thought "
        vm.submit({ submitted = true }, false)
        waitUntil { submitted && vm.activeThoughts.value.isNotEmpty() }
        val saved = vm.activeThoughts.value.single()
        assertEquals("  Fresh thought ", saved.originalText)
        assertEquals("", vm.draftText.value)
        assertEquals(emptyList<DraftAttachment>(), vm.draftAttachments.value)
        // submit saves the cleared draft, so a fresh load from the store finds no text.
        assertEquals("", app.container.draftStore.load().text)
        // The draft's single photo is saved with the thought, as the export aggregate shows.
        assertEquals(listOf("beach.jpg"), runBlocking { vm.repository.thoughtForExport(saved.id) }!!.attachments.map { it.displayName })
    }

    @Test
    fun aBlankDraftIsRefused() {
        val vm = newViewModel()
        vm.draftText.value = "   "
        // The callback throws if it is ever called.
        vm.submit({ throw AssertionError("must not submit") }, false)
        // The status is set synchronously before any coroutine starts, so it is checked without
        // waiting.
        assertEquals("Write something first.", vm.statusMessage.value)
        // waitUntil with a true condition idles the looper once, so any launched work runs before
        // the repository is checked.
        waitUntil { true }
        assertTrue(runBlocking { vm.repository.allForExport() }.isEmpty())
    }

    @Test
    fun theDraftIsKeptForTheNextViewModel() {
        val vm = newViewModel()
        vm.draftText.value = "Half written"
        vm.draftAttachments.value = listOf(photo)
        // saveDraft writes straight to the store without a coroutine, so the next view model's
        // load at construction already sees the draft.
        vm.saveDraft()
        val next = newViewModel()
        assertEquals("Half written", next.draftText.value)
        assertEquals(listOf(photo), next.draftAttachments.value)
    }

    @Test
    fun searchFollowsTheQueryAndLaterWrites() {
        val vm = newViewModel()
        val first = vm.save("Call the mason")
        // The query is upper case and the text is lower case, so the search must match without
        // regard to case.
        vm.searchQuery.value = "MASON"
        waitUntil { vm.searchResults.value.map(ThoughtEntity::id) == listOf(first) }
        // A later save must appear in the results without the query changing.
        val second = vm.save("Mason jars")
        waitUntil { vm.searchResults.value.map(ThoughtEntity::id).toSet() == setOf(first, second) }
        // A single space counts as blank and empties the results.
        vm.searchQuery.value = " "
        waitUntil { vm.searchResults.value.isEmpty() }
    }

    @Test
    fun theOpenThoughtFollowsItsActions() {
        val vm = newViewModel()
        val id = vm.save("Fix the gate")
        vm.selectThought(id)
        // selectedThought loads asynchronously after the id changes.
        waitUntil { vm.selectedThought.value?.thought?.id == id }

        var added = false
        vm.addAddition(id, "hinge is rusty") { added = true }
        waitUntil { added && vm.selectedThought.value!!.additions.size == 1 }
        vm.moveSelected(Bucket.LATER)
        // A move shows its status and stores the bucket by its name, here LATER.
        waitUntil { vm.selectedThought.value!!.thought.bucket == "LATER" && vm.statusMessage.value == "Moved to Later." }
        vm.selectedBucket.value = Bucket.LATER
        waitUntil { vm.bucketThoughts.value.map(ThoughtEntity::id) == listOf(id) }

        vm.archiveSelected()
        // Archiving removes the thought from both the active list and the bucket list.
        waitUntil { vm.archivedThoughts.value.map(ThoughtEntity::id) == listOf(id) && vm.activeThoughts.value.isEmpty() && vm.bucketThoughts.value.isEmpty() }
        vm.restoreSelected()
        // By this point there are three events: the move, the archive and the restore. The
        // addition adds no event.
        waitUntil { vm.activeThoughts.value.map(ThoughtEntity::id) == listOf(id) && vm.selectedThought.value!!.events.size == 3 }
        assertEquals(listOf("FILED", "ARCHIVED", "RESTORED"), vm.selectedThought.value!!.events.map { it.type })

        // When run directly, the kind 3 action has set its status by the time it returns, but the
        // aggregate's attachment list still has to be awaited.
        runBlocking { ActionCoroutine(3, null, vm, id, photo).run(null) }
        assertEquals("Attachment linked to this thought.", vm.statusMessage.value)
        waitUntil { vm.selectedThought.value!!.attachments.size == 1 }
        vm.selectThought(null)
        waitUntil { vm.selectedThought.value == null }
    }

    @Test
    fun archivedThoughtsDueForReviewUntilDeferred() {
        // Both view models share the container's repository, so the third view model sees both
        // thoughts.
        val id = newViewModel().save("Old plan")
        val recent = newViewModel().save("New plan")
        // A clock fixed 40 days in the past makes the first archive due for review, while the
        // second, archived now, is not due.
        val longAgo = Clock.fixed(Instant.now().minus(Duration.ofDays(40)), ZoneOffset.UTC)
        runBlocking {
            // A second repository on the same database file archives with the old clock.
            CobbleBucketRepository(openDatabase("cobblebucket-stable.db"), clock = longAgo).archiveThoughts(listOf(id))
            app.container.repository.archiveThoughts(listOf(recent))
        }
        // A new view model is needed because the review list is loaded only at construction.
        val vm = newViewModel()
        waitUntil { vm.archiveReviewItems.value.map(ThoughtEntity::id) == listOf(id) }
        vm.deferArchiveReview()
        // The list empties at once, before the repository write, and that write is awaited below.
        assertTrue(vm.archiveReviewItems.value.isEmpty())
        waitUntil { runBlocking { vm.repository.thoughtForExport(id) }!!.thought.archiveReviewDeferredAtEpochMillis != null }
        assertTrue(runBlocking { app.container.repository.archivedDueForReview(Instant.now()) }.isEmpty())
    }

    @Test
    fun exportsAllThoughtsOrTheOpenOneInBothFormats() {
        val vm = newViewModel()
        vm.draftAttachments.value = listOf(photo)
        val id = vm.save("Paint the shed")
        vm.save("Other thought")
        // The addition is not awaited here; the wait below covers both it and the move.
        vm.addAddition(id, "green") {}
        vm.selectThought(id)
        // Moving to DO_NOW still records a FILED event with DO_NOW as its target.
        vm.moveSelected(Bucket.DO_NOW)
        waitUntil { vm.selectedThought.value?.events?.size == 1 && vm.selectedThought.value!!.additions.size == 1 }

        val (jsonName, json) = runBlocking { vm.exportAll(false) }
        assertEquals("cobblebucket-stable-export.json", jsonName)
        // A default Json decodes the export, so it must parse without the exporter's own settings.
        val document = Json.decodeFromString(ExportBundle.serializer(), json)
        assertEquals("STABLE", document.environment)
        assertEquals(setOf("Paint the shed", "Other thought"), document.thoughts.map { it.capture.originalText }.toSet())
        val record = document.thoughts.single { it.id == id }
        assertEquals(listOf("green"), record.additions.map { it.text })
        assertEquals(listOf("FILED" to "DO_NOW"), record.events.map { it.type to it.toBucket })
        assertEquals("DO_NOW", record.derivedInfo.bucket)

        val (textName, text) = runBlocking { vm.exportThought(true) }!!
        assertEquals("cobblebucket-${id.take(8)}.txt", textName)
        // The original text must sit alone between the fixed ORIGINAL and END ORIGINAL lines.
        assertTrue(text, text.contains("ORIGINAL \u2014 exact text follows\nPaint the shed\nEND ORIGINAL"))
        // Event lines show the type, the actor and the target bucket with fixed spacing, and are
        // matched exactly.
        assertTrue(text, text.contains("green") && text.contains("FILED  actor=local_user   -> DO_NOW"))
        // Attachment lines give the name, the type and the size in bytes, then the uri after ref=.
        assertTrue(text, text.contains("beach.jpg (image/jpeg, 2048) ref=content://files/1"))
        assertTrue(!text.contains("Other thought"))
        val one = Json.decodeFromString(ExportBundle.serializer(), runBlocking { vm.exportThought(false) }!!.second)
        assertEquals(listOf(id), one.thoughts.map { it.id })
        vm.selectThought(null)
        // With no selection, the id check returns null before the repository is asked.
        assertNull(runBlocking { vm.exportThought(true) })
    }
}
