package androidx.activity

import java.util.concurrent.Executor

/**
 * Invokes the report callback once drawing is done and then runs the registered callbacks.
 */
class t_2(
    private val a: Executor,
    private val b: () -> Unit,
) {
    private val c = Any()
    private val g = mutableListOf<() -> Unit>()
    private var e = false
    private var f = false
    private var d = 0

    /**
     * The report callback runs only when d is zero and nothing was reported yet, and b() then sets
     * f so later runs skip it.
     */
    private val h = Runnable {
        synchronized(c) {
            e = false
            if (d == 0 && !f) {
                b.invoke()
                b()
            }
        }
    }

    fun c(): Boolean = synchronized(c) {
        f
    }

    /**
     * Callbacks run once under the lock and are then cleared.
     */
    fun b() = synchronized(c) {
        f = true
        g.forEach { it() }
        g.clear()
    }
}
