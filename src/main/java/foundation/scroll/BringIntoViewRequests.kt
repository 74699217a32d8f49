package foundation.scroll

import androidx.compose.runtime.collection.mutableVectorOf
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

/**
 * Queue of pending bring-into-view requests.
 */
class BringIntoViewRequests {
    private val requests = mutableVectorOf<BringIntoViewScroller.BringIntoViewRequest>()

    /**
     * Cancels all pending requests with the given [cause]. The continuations will be resumed with
     * the cancellation exception inline with this function call.
     */
    fun cancelRequests(cause: Throwable) {
        // Cancelling removes a request from the queue, so take the continuations out first.
        val continuations = Array(requests.size) { requests[it].continuation }
        continuations.forEach { it.cancel(cause) }
        // Each cancellation runs the removal handler registered in bringIntoView, so nothing may
        // remain.
        check(requests.isEmpty()) { "uncancelled requests present" }
    }

    /**
     * Adds a new request to the queue, in the correct order and resolves conflicts between requests
     * based on position.
     */
    fun bringIntoView(request: BringIntoViewScroller.BringIntoViewRequest): Boolean {
        val newBounds = request.currentBounds() ?: run {
            // Request cancelled, do nothing.
            request.continuation.resume(Unit)
            return false
        }

        // Registered before the loop, so requests cancelled below remove themselves from the
        // queue.
        request.continuation.invokeOnCancellation { requests.remove(request) }

        val targetSize = requests.size
        for (i in targetSize - 1 downTo 0) {
            val targetRect = requests[i].currentBounds()

            // Skip requests that no longer have bounds.
            targetRect ?: continue

            // Example: new bounds (0,0)-(10,10) inside a target at (0,0)-(100,100) intersect to
            // the new bounds themselves.
            val intersection = newBounds.intersect(targetRect)
            when {
                // The new request lies within the target: queue it right after the target.
                intersection == newBounds -> {
                    requests.add(i + 1, request)
                    return true
                }

                // The target does not lie within the new request: cancel it and every request
                // queued after it.
                intersection != targetRect -> {
                    val cause = CancellationException(
                        "bringIntoView call interrupted by a newer, non-overlapping call"
                    )
                    (requests.size - 1 downTo i).forEach { j ->
                        requests[j].continuation.cancel(cause)
                    }
                }
            }
        }

        // Add the request to the front of the queue.
        requests.add(0, request)
        return true
    }

    /**
     * Resumes all pending requests. The continuations will be resumed inline with this function
     * call.
     */
    fun resumeAllRequests() {
        requests.forEach {
            it.continuation.resume(Unit)
        }
        // Resuming does not trigger the removal handler, so the queue is emptied here.
        requests.clear()
    }
}
