/*
 * Tests the More screen's exports and the archive-review prompt from end to end. The export test
 * saves thoughts directly through the activity's ThoughtViewModel and taps an export action. It
 * then answers the document picker that the app opened with a content Uri whose output stream
 * Robolectric captures. The written text is parsed as an ExportBundle, or checked by its heading
 * in the readable case. The archive test first writes old archived thoughts through a separate
 * repository on cobblebucket-stable.db, then checks that the prompt appears, stays gone after it
 * is deferred, and returns for a newly archived thought.
 */
package com.valnevel.cobblebucket

import android.net.Uri
import com.valnevel.cobblebucket.data.CobbleBucketRepository
import com.valnevel.cobblebucket.data.openDatabase
import java.io.ByteArrayOutputStream
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ExportBundle
import unnamed.ThoughtViewModel

@RunWith(RobolectricTestRunner::class)
class MoreTest {
    /**
     * Fetches the ThoughtViewModel kept under its class name; the factory throws, so a missing
     * model fails the test instead of a fresh one being built.
     */
    private fun MainActivity.model() = viewModel<ThoughtViewModel>(ThoughtViewModel::class.java.name) { throw AssertionError("no view model") }

    /** Answers the document picker with a new document, and returns what the app wrote into it. */
    private fun MainActivity.exportedText(name: String): String {
        val document = ByteArrayOutputStream()
        val uri = Uri.parse("content://com.valnevel.cobblebucket.exports/$name")
        // Points Robolectric's content resolver at the buffer for this Uri, so anything the app
        // writes to the picked document lands in document.
        org.robolectric.Shadows.shadowOf(app.contentResolver).registerOutputStream(uri, document)
        answerPicker(uri)
        // The app writes after the picker answer and off the test thread, so the test polls until
        // bytes arrive.
        waitUntil { document.size() > 0 }
        return document.toString(Charsets.UTF_8)
    }

    @Test
    fun exportsOfAllThoughtsAndOfOneThought() {
        val activity = startApp().get()
        activity.model().save("First thought")
        activity.model().save("Second thought")
        // Lets both saves finish before the export reads the stored thoughts.
        settle()
        activity.tap("More")
        assertTrue(activity.texts().containsAll(listOf("Coming Soon", "Android Share → CobbleBucket", "Text to CobbleBucket")))
        activity.tap("Export JSON")
        // The picker is opened asynchronously, and answerPicker throws when no request is pending,
        // so the test waits for the started-for-result intent first.
        waitUntil { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null }
        val json = Json.decodeFromString(ExportBundle.serializer(), activity.exportedText("all.json"))
        assertEquals(setOf("First thought", "Second thought"), json.thoughts.map { it.capture.originalText }.toSet())

        activity.tap("Readable export")
        waitUntil { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null }
        val text = activity.exportedText("all.txt")
        assertTrue(text, text.startsWith("CobbleBucket export") && "First thought" in text && "Second thought" in text)

        activity.tap("Saved")
        // Reaches the per-thought export path through Saved, the thought's card and its Actions
        // menu; that export holds only this one thought.
        activity.tap("Second thought")
        activity.tap("Actions")
        activity.tap("Export JSON")
        waitUntil { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null }
        val one = Json.decodeFromString(ExportBundle.serializer(), activity.exportedText("one.json"))
        assertEquals(listOf("Second thought"), one.thoughts.map { it.capture.originalText })
    }

    @Test
    fun theArchiveReviewShowsItsCountUntilDeferredAndReviewOpensTheArchive() {
        // Thoughts written through this repository take their times from a clock fixed 40 days in
        // the past.
        val longAgo = Clock.fixed(Instant.now().minus(Duration.ofDays(40)), ZoneOffset.UTC)
        val repository = CobbleBucketRepository(openDatabase("cobblebucket-stable.db"), clock = longAgo)
        runBlocking { repository.archiveThoughts(listOf(repository.submitDraft("Old plan", emptyList(), false))) }

        val first = startApp()
        waitUntil { first.get().shows("1 archived thought is due for a look.") }
        first.get().tap("Keep Archived")
        // Keep Archived hides the prompt, and the prompt stays hidden in a newly started activity.
        assertFalse(first.get().shows("due for a look"))
        first.pause().stop().destroy()
        val again = startApp().get()
        assertFalse(again.shows("due for a look"))

        // A second archived thought brings the prompt back with a count of 1, not 2, because the
        // first thought was already deferred.
        runBlocking { repository.archiveThoughts(listOf(repository.submitDraft("Older plan", emptyList(), false))) }
        val third = startApp().get()
        waitUntil { third.shows("1 archived thought is due for a look.") }
        // Review opens the archive and clears the prompt.
        third.tap("Review")
        assertTrue(third.texts().toString(), third.shows("Recoverable archive"))
        assertFalse(third.shows("due for a look"))
    }
}
