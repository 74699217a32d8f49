package foundation.scroll

import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CancellableContinuation

/**
 * currentBounds is a function, so the bounds are read when the request is handled rather than when
 * it is made.
 */
object BringIntoViewScroller {
    /**
     * A pending bring-into-view call: the bounds it wants shown (null once they are gone) and the
     * caller waiting for it.
     */
    class BringIntoViewRequest(
        val currentBounds: () -> Rect?,
        val continuation: CancellableContinuation<Unit>
    )
}
