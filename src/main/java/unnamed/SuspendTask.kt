/*
 * Runs one of several coroutine bodies, chosen by caseId, each casting the mutable payload to the
 * type its branch expects. Every call runs exactly one branch. Cases 4 and 6 return the result of
 * their call, and every other branch that returns gives Unit. Case 0 never returns normally, and
 * case 5 loops until the scope is no longer active. A payload of the wrong type makes the branch's
 * cast throw ClassCastException.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import java.time.Instant
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// One coroutine body per caseId; payload holds the object that body works on.
internal class SuspendTask(
    private val caseId: Byte,
    payload: Any?
) : suspend (CoroutineScope) -> Any? {
    /**
     * Because invoke reads this var on each call, replacing it changes what the next invocation
     * works on.
     */
    var payload: Any? = payload

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseId.toInt()) {
            0 -> {
                // The first update comes after 30 seconds and then one every 30 seconds. The loop
                // ends only when cancellation makes delay throw.
                delay(30000L)
                val state = payload as br0
                while (true) {
                    state.value = Instant.now()
                    delay(30000L)
                }
            }

            1 -> {
                val owner = payload as rs
                val first = l51()
                val second = l51()
                val third = l51()
                val flow = owner.t.a()
                flow.a(vg(first, second, third, owner, 2.toByte()))
                return Unit
            }

            2 -> {
                val target = payload as m40
                qd0.i(target, null)
                return Unit
            }

            3 -> {
                // Only the cast to wb0 is checked at runtime. The generic AnimationState cast is
                // unchecked because of type erasure.
                val animatable = (payload as wb0).h as AnimationState<Float, AnimationVector1D>
                val spec = pd0.F(0.0f, 400.0f, 0.5f, 1)
                qw.d(animatable, 0.0f, spec, nb1(7.toByte()))
                return Unit
            }

            4 -> {
                val source = (payload as kp0).g
                return kn0.p(d(19.toByte(), null, source))
            }

            5 -> {
                // Runs once per frame for as long as the scope is active.
                while (scope.coroutineContext.isActive) {
                    rw.s(coroutineContext).a(ws0(3.toByte()))
                }
                return Unit
            }

            6 -> {
                val target = payload as dm
                return target.d0()
            }

            7 -> {
                val target = payload as cs
                kn0.p(bs(0.toByte(), null, target))
                return Unit
            }

            8 -> {
                val manager = payload as fn1
                var selectedText: ba? = null
                // selectedText stays null when this condition fails, so neither the edit nor the
                // clipboard copy happens.
                if (!io1.c(manager.l().b) && manager.h()) {
                    selectedText = hz.v(manager.l())
                    // Both calls take the length of manager.l().a.g. The two results are joined
                    // into the new text, and the selection collapses to the single position
                    // cursor.
                    val before = hz.x(manager.l(), manager.l().a.g.length)
                    val after = hz.w(manager.l(), manager.l().a.g.length)
                    val builder = z9(before)
                    builder.a(after)
                    val newText = builder.b()
                    val cursor = io1.f(manager.l().b)
                    val newValue = fn1.b(newText, qw.b(cursor, cursor))
                    manager.c.invoke(newValue)
                    manager.r(s80.None)
                    manager.a.e = true
                }
                // The copy happens after the edited value is passed to manager.c, and it is
                // skipped when manager.g is null.
                if (selectedText != null) {
                    val clipboard = manager.g
                    if (clipboard != null) {
                        val entry = u71.C(selectedText)
                        (clipboard as p3).a(entry)
                    }
                }
                return Unit
            }

            9 -> {
                // This cast is unchecked. The block's own return value is discarded.
                val block = payload as () -> Any?
                block.invoke()
                return Unit
            }

            else -> {
                // Every caseId outside 0 to 9, including negative bytes, reaches this branch.
                val target = payload as xq1
                target.f()
                return Unit
            }
        }
    }
}
