package unnamed

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex

/**
 * Classifies a text selection and keeps the last result.
 */
class TextClassifierWrapper(
    val scope: CoroutineContext,
    val context: Context,
    val enabled: FeatureFlag,
    val hl: LocaleListWrapper?,
) : EntityClassifier {

    var classifier: TextClassifier? = null

    val mutex = Mutex()
    val result =
        States.stateOf<EntityResult?>(null)

    val sh =
        Any()

    suspend fun util(annotation: CharSequence, selection: Long, cb: TextClassifier) {
        // If the input is the same as the cached result, keep the cached output.
        mutex.lock()
        // The lock covers only the cache check, not the classification below.
        try {
            result.value?.let { result ->
                if (selection == result.selection && annotation == result.annotation) return
            }
        } finally {
            mutex.unlock(null)
        }

        // The selection Long packs both ends; TextRanges unpacks them.
        val start = TextRanges.start(selection)
        val end = TextRanges.end(selection)

        // This runs without holding the mutex. Two calls with new input can both classify, and
        // whichever stores last wins.
        val textClassification = cb.classifyText(
            TextClassification.Request.Builder(annotation, start, end)
                .setDefaultLocales(localeList())
                .build()
        )

        val entityResult = toEntityResult(annotation, selection, textClassification)

        mutex.lock()
        try {
            // The stored result keeps its own text and selection, so a later call with the same
            // input returns early.
            result.value = entityResult
        } finally {
            mutex.unlock(null)
        }
    }

    fun toEntityResult(sequence: CharSequence, selection: Long, classification: TextClassification): EntityResult {
        val size = classification.actions.size
        val list = ArrayList<Drawable?>(size)
        for (i in 0 until size) {
            val action: RemoteAction = classification.actions[i]
            // The first action always gets its icon, the others only when they ask for it
            val shown = if (i != 0 && !action.shouldShowIcon()) null else action
            val icon: Icon? = shown?.icon
            // Exactly one entry is added per action, null when there is no icon, so list indices
            // match classification.actions.
            list.add(icon?.loadDrawable(context))
        }
        return EntityResult(sequence, selection, classification, list)
    }

    /**
     * Creates a LocaleList for TextClassification.Request. If hl is available, use it.
     * Otherwise use the first locale of the current platform list.
     */
    fun localeList(): LocaleList {
        return if (hl != null) {
            // Every locale in hl is passed, in order.
            LocaleList(*hl.map { it.locale }.toTypedArray())
        } else {
            LocaleList(PlatformLocales.provider.current().locales[0].locale)
        }
    }
}
