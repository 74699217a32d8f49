/*
 * Builds scroll states that pass each scroll delta to a caller lambda, which returns how much it
 * consumed; the composable variant keeps one instance across recompositions.
 */
package foundation.scroll

import androidx.compose.foundation.gestures.ScrollableState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

fun ScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState {
    return DefaultScrollableState(consumeScrollDelta)
}

@Composable
fun rememberScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState {
    // Avoid creating a new instance every time [consumeScrollDelta] changes.
    val latestConsumeScrollDelta by rememberUpdatedState(consumeScrollDelta)
    // The wrapper reads the state at call time, so deltas reach the newest lambda.
    return remember { ScrollableState { latestConsumeScrollDelta(it) } }
}
