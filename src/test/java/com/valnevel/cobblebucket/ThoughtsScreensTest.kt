/*
 * Tests the saved-thought screens: opening a thought with its history and adding to it, moving it
 * to a bucket, archiving and restoring it, and searching. Each test saves one thought through the
 * activity's ThoughtViewModel, bypassing the capture form. It then navigates by label with tap and
 * waits on visible text, because the screens update asynchronously.
 */
package com.valnevel.cobblebucket

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ThoughtViewModel

@RunWith(RobolectricTestRunner::class)
class ThoughtsScreensTest {
    /** The app with one saved thought, made through its view model. */
    private fun appWithThought(text: String): MainActivity {
        val activity = startApp().get()
        // The factory lambda throws, so the test fails if the activity has no ThoughtViewModel
        // yet; settle then lets the save persist.
        activity.viewModel<ThoughtViewModel>(ThoughtViewModel::class.java.name) { throw AssertionError("no view model") }.save(text)
        settle()
        return activity
    }

    @Test
    fun aSavedThoughtOpensWithItsHistoryAndTakesAnAddition() {
        val activity = appWithThought("Plant the tulips")
        activity.tap("Saved")
        assertTrue(activity.texts().toString(), activity.shows("Plant the tulips"))
        activity.tap("Plant the tulips")
        // Waiting for the counters line confirms the detail screen has loaded before its contents
        // are checked.
        activity.waitFor("Moves: 0 · Archived: 0")
        assertTrue(activity.texts().toString(), activity.texts().any { it.startsWith("Captured ") })
        activity.type("addition_input", "before the frost")
        activity.tap("Save addition")
        // The addition counts as saved only once its text shows and the input has been emptied.
        waitUntil { activity.shows("before the frost") && activity.field("addition_input").text.isEmpty() }
    }

    @Test
    fun aMovedThoughtShowsUnderItsBucket() {
        val activity = appWithThought("Call the roofer")
        activity.tap("Saved")
        activity.tap("Call the roofer")
        activity.tap("Move to a bucket")
        activity.tap("Later")
        waitUntil { activity.shows("Moved to Later.") }
        activity.tap("Show history")
        waitUntil { activity.texts().any { "FILED" in it && "Later" in it } }
        activity.tap("Buckets")
        // The thought now sits in Later, so the Buckets screen shows Do Now's empty message;
        // waiting for it confirms the screen loaded before Later is tapped.
        activity.waitFor("Nothing in Do Now yet.")
        activity.tap("Later")
        waitUntil { activity.shows("Call the roofer") }
    }

    @Test
    fun archivingMovesItToTheArchiveAndRestoringBringsItBack() {
        val activity = appWithThought("Old receipts")
        activity.tap("Saved")
        activity.tap("Old receipts")
        activity.tap("Actions")
        activity.tap("Archive thought")
        activity.waitFor("Archive this thought?")
        // The confirmation repeats the "Archive thought" label, and tap picks the first match in
        // tree order, so the last matching view is clicked directly.
        activity.root.all().last { it is android.widget.TextView && (it as android.widget.TextView).text == "Archive thought" }.performClick()
        settle()
        activity.tap("Saved")
        waitUntil { activity.shows("Saved thoughts will collect here.") }
        activity.tap("More")
        activity.tap("Archive")
        waitUntil { activity.shows("Old receipts") }
        activity.tap("Old receipts")
        activity.tap("Actions")
        activity.tap("Restore from Archive")
        activity.tap("Saved")
        waitUntil { activity.shows("Old receipts") }
    }

    @Test
    fun searchFindsAWordOfAnAdditionAndSaysSoOnAMiss() {
        val activity = appWithThought("Garden plans")
        activity.tap("Saved")
        activity.tap("Garden plans")
        activity.type("addition_input", "buy compost")
        activity.tap("Save addition")
        waitUntil { activity.shows("buy compost") }
        activity.tap("Search")
        activity.waitFor("Search includes every bucket and the Archive.")
        // An upper-case query against the lower-case addition "buy compost" checks that search
        // ignores case and covers additions.
        activity.type("search_input", "COMPOST")
        waitUntil { activity.shows("Garden plans") }
        activity.type("search_input", "marmalade")
        waitUntil { activity.shows("Nothing matched that search.") }
    }
}
