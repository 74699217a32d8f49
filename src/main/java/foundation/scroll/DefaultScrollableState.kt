package foundation.scroll

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

/**
 * A [ScrollableState] that hands every delta to [onDelta], which answers how much it consumed.
 * One scroll runs at a time; a higher or equal priority scroll cancels the running one.
 */
internal class DefaultScrollableState(val onDelta: (Float) -> Float) : ScrollableState {
    private val scrollScope = object : ScrollScope {
        // A NaN delta counts as consumed 0 and never reaches onDelta.
        override fun scrollBy(pixels: Float): Float = if (pixels.isNaN()) 0f else onDelta(pixels)
    }

    private val scrollMutex = MutatorMutex()

    private val isScrollingState = mutableStateOf(false)

    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit): Unit =
        coroutineScope {
            // A new scroll of equal or higher priority cancels the running one. A lower one is
            // cancelled instead.
            scrollMutex.mutateWith(scrollScope, scrollPriority) {
                isScrollingState.value = true
                try {
                    block()
                } finally {
                    // finally clears the flag whether block completes, throws or is cancelled by a
                    // newer scroll.
                    isScrollingState.value = false
                }
            }
        }

    /**
     * Raw deltas bypass the mutex and the NaN check, and they do not set isScrollInProgress.
     */
    override fun dispatchRawDelta(delta: Float): Float = onDelta(delta)

    override val isScrollInProgress: Boolean
        get() = isScrollingState.value
}
