/*
 * Drives the capture screen of MainActivity under Robolectric and checks both the screen and the
 * stored data. The tests cover saving typed text, pressing Save on an empty field, and keeping an
 * unsaved draft and its attachment when the activity is destroyed and started again. Each test
 * starts the app with startApp, acts through the tag- and label-based helpers, and then reads the
 * repository's export list or the draft store.
 */
package com.valnevel.cobblebucket

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaptureTest {
    @Before
    fun files() {
        // Registers TestFiles under the authority of the attachment Uri, so lookups on that Uri
        // get a 1234-byte image/png that the draft check later compares against.
        Robolectric.setupContentProvider(TestFiles::class.java, "com.valnevel.cobblebucket.files")
    }

    /**
     * Blocks the test thread until the repository's suspending read of every stored thought
     * returns.
     */
    private fun saved() = runBlocking { app.container.repository.allForExport() }

    @Test
    fun typeAndSaveKeepsTheThoughtAndEmptiesTheField() {
        val activity = startApp().get()
        activity.type("draft_input", "Fix the bike")
        activity.tap("Save")
        // The save completes asynchronously, so the test polls until the stored row and the
        // cleared field both appear before it asserts on the stored text.
        waitUntil { saved().isNotEmpty() && activity.field("draft_input").text.isEmpty() }
        assertEquals(listOf("Fix the bike"), saved().map { it.thought.originalText })
    }

    @Test
    fun saveOnAnEmptyFieldShowsTheMessageAndSavesNothing() {
        val activity = startApp().get()
        activity.tap("Save")
        assertTrue(activity.texts().toString(), activity.shows("Write something first."))
        assertTrue(saved().isEmpty())
    }

    @Test
    fun anUnsavedDraftWithAnAttachmentSurvivesANewActivity() {
        val first = startApp()
        val activity = first.get()
        activity.type("draft_input", "Half a thought")
        activity.tap("Attach image")
        activity.answerPicker(Uri.parse("content://com.valnevel.cobblebucket.files/photo.png"))
        assertTrue(activity.texts().toString(), activity.shows("photo.png  ×"))
        first.pause().stop().destroy()

        val again = startApp().get()
        assertEquals("Half a thought", again.field("draft_input").text.toString())
        assertTrue(again.shows("photo.png  ×"))
        val attachment = app.container.draftStore.load().attachments.single()
        assertEquals("image/png" to 1234L, attachment.mimeType to attachment.sizeBytes)

        again.tap("photo.png  ×")
        assertTrue(!again.shows("photo.png"))
        assertTrue(app.container.draftStore.load().attachments.isEmpty())
    }
}
