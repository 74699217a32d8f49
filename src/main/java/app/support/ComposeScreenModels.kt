/*
 * Turns a StateFlow into Compose State, collecting only while the current lifecycle owner is
 * active; isSupported always returns true.
 */
package app.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> StateFlow<T>.collectUiState(): State<T> = collectAsStateWithLifecycle(
        lifecycleOwner = LocalLifecycleOwner.current
)

fun isSupported(): Boolean = true
