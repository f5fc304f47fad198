/*
 * Kind 0 calls g on holder with value, and any other kind runs rw.n on composition.u and then
 * cleans up the view.
 */
package unnamed

import android.view.View
import com.valnevel.cobblebucket.R
import kotlinx.coroutines.flow.FlowCollector

private class ViewCompositionBinder(
    private val kind: Int,
    private val holder: Any,
    private val view: View?,
) {
    suspend fun run(value: Any?) {
        if (kind == 0) {
            (holder as FlowCollector<Any?>).g(value)
            return
        }

        val composition = holder as a51
        val target = view as View
        try {
            rw.n(composition.u, x41(2, null, 0.toByte()))
        } finally {
            // Because this sits in finally, the tag is cleared even when rw.n throws, but only if
            // ax1.a still returns this composition.
            val current = ax1.a(target)
            if (current === composition) {
                target.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
        }
    }
}
