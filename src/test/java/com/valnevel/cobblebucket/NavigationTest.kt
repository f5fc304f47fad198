/*
 * Checks that the app opens on Capture with its title and that each bottom-bar item switches to a
 * screen showing its subtitle. The test then taps Capture again and expects the Capture subtitle
 * to return.
 */
package com.valnevel.cobblebucket

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Test
    fun theAppOpensOnCaptureAndTheBottomBarSwitchesScreens() {
        val activity = startApp().get()
        val texts = activity.texts()
        assertTrue(texts.toString(), texts.contains("CobbleBucket") && texts.any { it.startsWith("Capture · ") })
        // Requires a whole line equal to the label, so the "Capture · " subtitle alone does not
        // count as the Capture item.
        for (item in listOf("Capture", "Saved", "Search", "Buckets", "More")) assertTrue(texts.toString(), texts.any { item in it.lines() })

        for ((item, subtitle) in listOf(
            "Saved" to "Saved thoughts",
            "Search" to "Search every bucket",
            "Buckets" to "Organize without rewriting",
            "More" to "Export and more",
        )) {
            activity.tap(item)
            assertTrue("$item: ${activity.texts()}", activity.texts().contains(subtitle))
        }
        activity.tap("Capture")
        assertTrue(activity.texts().any { it.startsWith("Capture · ") })
    }
}
