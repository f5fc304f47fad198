/*
 * Checks that the database opens on a new file and reopens on the same file with its data intact.
 * It also checks that a file created by hand with a different thoughts table makes openDatabase
 * throw.
 */
package com.valnevel.cobblebucket.data

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchemaTest {
    @Test
    fun schemaValidatesOnANewFileAndOnReopening() {
        val id = runBlocking { CobbleBucketRepository(openDatabase("kept.db")).submitDraft("Kept", emptyList(), false) }
        // A second open of kept.db must validate the schema the first open created and read back
        // the stored thought.
        val reopened = CobbleBucketRepository(openDatabase("kept.db"))
        assertEquals("Kept", runBlocking { reopened.thoughtForExport(id) }!!.thought.originalText)
    }

    @Test
    fun aFileWithAnotherSchemaFailsLoudly() {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("other.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // Builds a thoughts table with fewer columns than the app's and sets the version to 1,
            // so only the schema check can reject it.
            it.execSQL("CREATE TABLE thoughts (id TEXT NOT NULL PRIMARY KEY, originalText TEXT)")
            it.version = 1
        }
        try {
            openDatabase("other.db")
            fail("a mismatching schema must not open")
        } catch (expected: IllegalStateException) {
            // The failure message must name the mismatching table.
            assertTrue(expected.message!!, expected.message!!.contains("thoughts"))
        }
    }
}
