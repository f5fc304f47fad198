/*
 * Runs one of two branches chosen by kind. Kind 0 stores layout.K0(anchor, timestamp) in target.e,
 * then passes the tc and fc results to target.a. Any other kind measures text through h11 and
 * u71.D and applies the resulting offset to field.
 */
package unnamed

private class MarkerPositionSync(
    private val kind: Int,
    private val owner: Any,
    private val source: Any?,
    private val timestamp: Long,
    private val holder: Any,
    private val payload: Any,
    private val paint: e11? = null,
) {
    suspend fun run(input: Any?) {
        if (kind == 0) {
            val target = owner as js1
            val layout = source as yp
            val anchor = holder as me
            target.e = layout.K0(anchor, timestamp)
            val position = tc(layout, target, payload as he0, input as fb1)
            val velocity = fc(layout, target, anchor, 5.toByte())
            target.a(position, velocity)
        } else {
            val text = owner as String
            val density = payload as iu0
            val field = holder as fn1
            val measurer = paint as i11
            // Empty text, or a timestamp for which io1.c holds, skips measurement and leaves
            // result null.
            val result = if (text.length != 0 && !io1.c(timestamp)) {
                val request = h11(timestamp, null, measurer, text)
                u71.D(measurer.a, qx(measurer, request, null, 2.toByte()))
            } else {
                null
            }
            val measured = result as io1?
            if (measured != null) {
                val packed = measured.a
                // The packed Long splits into high and low 32-bit halves, so 0x0000000500000003
                // gives 5 and 3 before density.g.
                val offset = qw.b(density.g((packed shr 32).toInt()), density.g((packed and 0xffffffffL).toInt()))
                // Apply only a changed offset while the field still matches this request.
                if (!io1.a(offset, source as io1?) && qd0.e(field.l().a.g, text) && density === field.b) {
                    field.c.invoke(fn1.b(field.l().a, offset))
                    field.v = io1(offset)
                }
            }
        }
    }
}
