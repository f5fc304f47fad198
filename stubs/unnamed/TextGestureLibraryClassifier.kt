// Stand-in for the compose-foundation smart-selection internals (PlatformSelectionBehaviors and its text classification, compose-ui-text's LocaleList) that TextClassifierWrapper and ClipboardPasteLambda's text action reach.
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The platform's smart-selection behaviours of a text surface (PlatformSelectionBehaviors). */
interface EntityClassifier

/** What kind of text is classified (SelectedTextType), with the TextClassifier widget type it reports. */
enum class FeatureFlag(val widgetType: String) {
    EditableText(TextClassifier.WIDGET_TYPE_EDITTEXT),
    StaticText(TextClassifier.WIDGET_TYPE_TEXTVIEW),
}

/** A classification of [annotation] over the packed [selection], with an icon (or null) for each of its actions. */
data class EntityResult(
    val annotation: CharSequence,
    val selection: Long,
    val classification: TextClassification,
    val icons: List<Drawable?>,
)

/** compose-ui-text's LocaleList: its [locales] in order. */
class LocaleListWrapper(@JvmField val locales: List<Entry>) : Iterable<LocaleListWrapper.Entry> by locales {
    /** One locale (compose-ui-text's Locale) and the platform locale behind it. */
    class Entry(@JvmField val locale: Locale)
}

object PlatformLocales {
    @JvmField val provider = Provider()

    /** Reads the platform's locale list. */
    class Provider {
        /** The platform's current locale list, in order of preference. */
        fun current(): LocaleListWrapper {
            val platform = android.os.LocaleList.getDefault()
            return LocaleListWrapper(List(platform.size()) { LocaleListWrapper.Entry(platform.get(it)) })
        }
    }
}

/** The smart-selection behaviours with their classification done by [wrapper], on [context]. */
class DefaultTextActionHandler(@JvmField val wrapper: TextClassifierWrapper) : EntityClassifier {
    val context: CoroutineContext
        get() = wrapper.scope

    /** The classifier session, made on first use and again once the last one was destroyed; null without the platform service. */
    suspend fun session(): TextClassifier? = wrapper.mutex.withLock {
        wrapper.classifier?.takeUnless { it.isDestroyed } ?: createSession(wrapper.context)?.also { wrapper.classifier = it }
    }

    private fun createSession(context: Context): TextClassifier? {
        val manager = context.getSystemService(TextClassificationManager::class.java) ?: return null
        val classificationContext = TextClassificationContext.Builder(context.packageName, wrapper.enabled.widgetType).build()
        return manager.createTextClassificationSession(classificationContext)
    }
}

/** Runs [task] on [handler]'s classifier session, if one can be had. [arity] is the compiled lambda's; it changes nothing here. */
@Suppress("UNUSED_PARAMETER")
class HandlerTaskLambda(
    private val handler: DefaultTextActionHandler,
    private val task: TextActionTask,
    completion: Continuation<*>?,
    arity: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = handler.session() ?: return
        task.invoke(session)
    }
}

/**
 * Classifies [text] over [range] with a classifier session and keeps the result in [handler]'s
 * classifier. The range goes over in text order, as the platform's classification request needs it.
 */
@Suppress("UNUSED_PARAMETER")
class TextActionTask(
    private val range: TextRange,
    completion: Continuation<*>?,
    private val handler: DefaultTextActionHandler,
    private val text: CharSequence,
) : suspend (TextClassifier) -> Unit {
    override suspend fun invoke(classifier: TextClassifier) {
        handler.wrapper.util(text, ResultUtils.packRange(range.min, range.max), classifier)
    }
}
