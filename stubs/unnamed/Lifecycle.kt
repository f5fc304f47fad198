// Stand-in for androidx.lifecycle's ViewModel, its factory and creation extras.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ViewModel {
    /** Lives as long as the view model; its work runs on the main thread unless it moves. */
    val viewModelScope: CoroutineScope = ScopeImpl(SupervisorJob() + Dispatchers.Main.immediate)

    fun clear() = viewModelScope.cancel()
}

abstract class ModelExtras

/** ViewModelProvider.Factory. */
interface Bundler {
    fun createStore(modelClass: Class<*>): ViewModel
    fun createWithExtras(modelClass: Class<*>, extras: ModelExtras): ViewModel
}
