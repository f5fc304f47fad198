/*
 * A no-argument function chosen by kind: kind 6 builds a new DAO from the receiver cast to the
 * database implementation, and other kinds throw.
 */
package unnamed

import com.valnevel.cobblebucket.data.CobbleBucketDatabase_Impl

class LambdaDispatcher(private val receiver: Any?, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        6 -> CobbleBucketDatabase_Impl.newCobbleBucketDao(receiver as CobbleBucketDatabase_Impl)
        else -> throw IllegalArgumentException("No lambda of kind $kind")
    }
}
