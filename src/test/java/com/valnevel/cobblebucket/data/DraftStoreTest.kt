/*
 * Checks that SharedPreferencesDraftStore saves, loads and clears a draft with an attachment, and
 * that an unparsable stored value loads as an empty DraftSnapshot.
 */
package com.valnevel.cobblebucket.data

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DraftAttachment

@RunWith(RobolectricTestRunner::class)
class DraftStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each call builds a new store, so load reads back from shared preferences.
     */
    private fun store() = SharedPreferencesDraftStore(context, "drafts", null, 4, null)

    @Test
    fun draftRoundTripsAndClears() {
        val draft = DraftSnapshot("Half a thought", listOf(DraftAttachment("a1", "content://x/1", "memo.m4a", "audio/mp4", null)))
        store().save(draft)
        assertEquals(draft, store().load())
        store().clear()
        assertEquals(DraftSnapshot(), store().load())
    }

    @Test
    fun anUnreadableStoredValueGivesAnEmptyDraft() {
        // Writes malformed JSON under the store's key with a synchronous commit, so it is in place
        // before load.
        context.getSharedPreferences("drafts", 0).edit().putString(SharedPreferencesDraftStore.KEY_DRAFT, "{not json").commit()
        assertEquals(DraftSnapshot(), store().load())
    }
}
