/*
 * A JSON builder callback chosen by kind: only kind 3 hands the builder to the draft store's JSON
 * settings, and any other kind throws.
 */
package unnamed

import com.valnevel.cobblebucket.data.SharedPreferencesDraftStore
import kotlinx.serialization.json.JsonBuilder

class BuilderLambda(private val kind: Byte) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        when (kind.toInt()) {
            3 -> SharedPreferencesDraftStore.applyJsonConfiguration(builder)
            else -> throw IllegalArgumentException("No lambda of kind $kind")
        }
    }
}
