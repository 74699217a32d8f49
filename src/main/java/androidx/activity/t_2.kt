package androidx.activity

import java.util.concurrent.Executor

/**
 * Invokes the report callback once drawing is done and then runs the registered callbacks.
 */
class t_2(
    private val executor: Executor,
    private val reportFullyDrawn: () -> Unit,
) {
    private val lock = Any()
    private val onReportCallbacks = mutableListOf<() -> Unit>()
    private var reportPosted = false
    private var reportedFullyDrawn = false
    private var reporterCount = 0

    /**
     * The report callback runs only when reporterCount is zero and nothing was reported yet, and
     * fullyDrawnReported() then sets reportedFullyDrawn so later runs skip it.
     */
    private val reportRunnable = Runnable {
        synchronized(lock) {
            reportPosted = false
            if (reporterCount == 0 && !reportedFullyDrawn) {
                reportFullyDrawn.invoke()
                fullyDrawnReported()
            }
        }
    }

    fun isFullyDrawnReported(): Boolean = synchronized(lock) {
        reportedFullyDrawn
    }

    /**
     * Callbacks run once under the lock and are then cleared.
     */
    fun fullyDrawnReported() = synchronized(lock) {
        reportedFullyDrawn = true
        onReportCallbacks.forEach { it() }
        onReportCallbacks.clear()
    }
}
