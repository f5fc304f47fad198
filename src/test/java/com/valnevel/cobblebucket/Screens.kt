package com.valnevel.cobblebucket

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** MainActivity as the app starts it, with its first screen composed. */
fun startApp(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }

/** Runs the main looper (and the database's threads) for a short, bounded time. */
fun settle() {
    repeat(8) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

val MainActivity.root: View get() = window.decorView

fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** The texts on screen, in order. */
fun MainActivity.texts(): List<String> = root.all().filter { it.isShown && it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

fun MainActivity.shows(text: String) = texts().any { text in it }

/** Taps the control that shows [label] (a line of a button's label, or a text inside a clickable card), once it shows, then lets the app update. */
fun MainActivity.tap(label: String) {
    var text: View? = null
    waitUntil {
        text = root.all().firstOrNull { it.isShown && it is TextView && it !is EditText && label in it.text.lines() }
        text != null
    }
    var control: View = text!!
    while (!control.hasOnClickListeners()) control = control.parent as? View ?: throw AssertionError("\"$label\" is not clickable")
    control.performClick()
    settle()
}

/** Waits, bounded, until [text] shows. */
fun MainActivity.waitFor(text: String) = waitUntil { shows(text) }

fun MainActivity.field(tag: String): EditText = root.findViewWithTag(tag) ?: throw AssertionError("no field $tag")

/** A document provider for the pickers: any Uri is a file named by its last segment, of 1234 bytes, an image. */
class TestFiles : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        android.database.MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, 1234L)) }
    override fun getType(uri: android.net.Uri) = "image/png"
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** Answers the picker that the app just opened with [uri]. */
fun MainActivity.answerPicker(uri: android.net.Uri) {
    val shadow = org.robolectric.Shadows.shadowOf(this)
    val request = shadow.nextStartedActivityForResult ?: throw AssertionError("no picker was opened")
    shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
    settle()
}

fun MainActivity.type(tag: String, text: String) {
    field(tag).setText(text)
    settle()
}
