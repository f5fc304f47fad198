// Stand-in for androidx.activity's ComponentActivity (view-model store, activity results, EdgeToEdge) and the ViewTree owner lookups.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import com.valnevel.cobblebucket.R

/** Turns a launch input into an Intent and the (resultCode, data) answer into the callback's value. */
interface ResultContract<I> {
    fun createIntent(context: Context, input: I): Intent
    fun parseResult(resultCode: Int, intent: Intent?): Any?
}

/** ActivityResultContracts.OpenDocument: input is the accepted MIME types, result the chosen Uri or null. */
class y1 : ResultContract<Array<String>> {
    override fun createIntent(context: Context, input: Array<String>): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, input)
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = if (resultCode == Activity.RESULT_OK) intent?.data else null
}

/** ActivityResultContracts.CreateDocument: input is the suggested file name, result the created Uri or null. */
class x1(private val mimeType: String) : ResultContract<String> {
    override fun createIntent(context: Context, input: String): Intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType).putExtra(Intent.EXTRA_TITLE, input)
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = if (resultCode == Activity.RESULT_OK) intent?.data else null
}

/** ActivityResultLauncher: [H] launches; the answer to [requestCode] goes through the contract to [callback]. */
class vm0(private val host: Activity, val requestCode: Int, private val contract: ResultContract<*>, var callback: (Any?) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    fun H(input: Any?) = host.startActivityForResult((contract as ResultContract<Any?>).createIntent(host, input), requestCode)
    fun deliver(resultCode: Int, data: Intent?) = callback(contract.parseResult(resultCode, data))
}

typealias ResultLauncher = vm0

/** ComponentActivity: view models kept across configuration changes, and launchers on the Activity's own result API. */
open class ComposeActivityBase : Activity() {
    private val models = LinkedHashMap<String, ViewModel>()
    private val launchers = ArrayList<vm0>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (lastNonConfigurationInstance as? RetainedModels)?.let { models.putAll(it.models) }
    }

    /** The view model stored under [key], made by [create] the first time. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(key: String, create: () -> T): T = models.getOrPut(key, create) as T

    /** A launcher whose request code is its place in registration order (the same after a recreation). */
    fun <I> registerForResult(contract: ResultContract<I>, callback: (Any?) -> Unit): vm0 =
        vm0(this, launchers.size, contract, callback).also { launchers += it }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val launcher = launchers.getOrNull(requestCode)
        if (launcher != null) launcher.deliver(resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRetainNonConfigurationInstance(): Any = RetainedModels(LinkedHashMap(models))

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) { models.values.forEach { it.clear() }; models.clear() }
    }

    private class RetainedModels(val models: Map<String, ViewModel>)
}

private fun findTag(view: View, id: Int): Any? {
    var current: View? = view
    while (current != null) {
        current.getTag(id)?.let { return it }
        current = current.parent as? View
    }
    return null
}

/** ViewTreeLifecycleOwner.get. */
object LifecycleOwnerLookup { @JvmStatic fun find(view: View): Any? = findTag(view, R.id.view_tree_lifecycle_owner) }

/** ViewTreeViewModelStoreOwner.get. */
object ViewModelStoreOwnerLookup { @JvmStatic fun find(view: View): Any? = findTag(view, R.id.view_tree_view_model_store_owner) }

/** ViewTreeSavedStateRegistryOwner.get. */
object SavedStateOwnerLookup { @JvmStatic fun find(view: View): Any? = findTag(view, R.id.view_tree_saved_state_registry_owner) }

/** SystemBarStyle's detectDarkMode lambdas; kind 8: the Resources are in night mode. */
class BarStyleDetector(private val kind: Byte) : (Resources) -> Boolean {
    override fun invoke(resources: Resources): Boolean = when (kind.toInt()) {
        8 -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        else -> throw IllegalStateException("unknown detector kind $kind")
    }
}

/** SystemBarStyle.auto with its default scrims: the light or the dark one by the detected mode. */
class SystemBarStyleSpec(@JvmField val detectDarkMode: BarStyleDetector) {
    val lightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff)
    val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
    fun scrim(isDark: Boolean) = if (isDark) darkScrim else lightScrim
}

/** EdgeToEdgeImpl below API 28: nothing to do. */
open class EdgeToEdgeBase {
    open fun setUp(status: SystemBarStyleSpec, nav: SystemBarStyleSpec, window: Window, view: View, statusDark: Boolean, navDark: Boolean) {}
    open fun adjustWindow(window: Window) {}
}

@Suppress("DEPRECATION")
open class EdgeToEdgeApi28 : EdgeToEdgeBase() {
    override fun setUp(status: SystemBarStyleSpec, nav: SystemBarStyleSpec, window: Window, view: View, statusDark: Boolean, navDark: Boolean) {
        layOutBehindBars(window, view)
        barColors(window, status, nav, statusDark, navDark)
        lightBars(window, view, !statusDark, !navDark)
    }
    protected open fun layOutBehindBars(window: Window, view: View) {
        view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    protected open fun barColors(window: Window, status: SystemBarStyleSpec, nav: SystemBarStyleSpec, statusDark: Boolean, navDark: Boolean) {
        window.statusBarColor = status.scrim(statusDark)
        window.navigationBarColor = nav.scrim(navDark)
    }
    protected open fun lightBars(window: Window, view: View, lightStatus: Boolean, lightNav: Boolean) {
        var flags = view.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
        if (lightStatus) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (lightNav) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        view.systemUiVisibility = flags
    }
    override fun adjustWindow(window: Window) = cutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
    protected fun cutoutMode(window: Window, mode: Int) { window.attributes = window.attributes.apply { layoutInDisplayCutoutMode = mode } }
}

@Suppress("DEPRECATION")
open class EdgeToEdgeApi29 : EdgeToEdgeApi28() {
    override fun barColors(window: Window, status: SystemBarStyleSpec, nav: SystemBarStyleSpec, statusDark: Boolean, navDark: Boolean) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
    }
}

@Suppress("DEPRECATION")
open class EdgeToEdgeApi30 : EdgeToEdgeApi29() {
    override fun layOutBehindBars(window: Window, view: View) = window.setDecorFitsSystemWindows(false)
    override fun lightBars(window: Window, view: View, lightStatus: Boolean, lightNav: Boolean) {
        val status = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        val nav = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        window.insetsController?.setSystemBarsAppearance((if (lightStatus) status else 0) or (if (lightNav) nav else 0), status or nav)
    }
    override fun adjustWindow(window: Window) = cutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS)
}

/** API 35 draws edge to edge itself; the window work is the API 30 one. */
open class EdgeToEdgeApi35 : EdgeToEdgeApi30()

/** The impl chosen once per process. */
object EdgeToEdgeHolder { @JvmField var instance: EdgeToEdgeBase? = null }

/** EdgeToEdge.enable's body: detects each bar's dark mode from the view's Resources and applies the styles through [impl]. */
class EdgeToEdgeSetup(private val impl: EdgeToEdgeBase, private val statusStyle: SystemBarStyleSpec, private val navStyle: SystemBarStyleSpec,
                      private val activity: Activity, private val view: View) : Runnable {
    override fun run() {
        val resources = view.resources
        impl.setUp(statusStyle, navStyle, activity.window, view, statusStyle.detectDarkMode(resources), navStyle.detectDarkMode(resources))
    }
}

/** Invisible child of the decor view that applies the bar styles again when the configuration (e.g. night mode) changes. */
class EdgeToEdgeSetupView(private val setup: EdgeToEdgeSetup, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setup.run()
    }
}

object ComposeContentDefaults {
    @JvmField val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

object LateinitErrors {
    @JvmStatic fun throwUninitialized(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}
