package panel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Settings of a [DialogPanel]. */
data class DialogPanelConfig(val dismissOnClickOutside: Boolean = true)

/**
 * A full-size scrim shown while [visible]; a tap on it dismisses the panel unless [properties]
 * turns that off.
 */
@Composable
fun DialogPanel(visible: Boolean, onDismiss: () -> Unit, properties: DialogPanelConfig?) {
    /**
     * Nothing is composed while hidden, so the scrim neither draws nor takes taps.
     */
    if (!visible) return
    /**
     * A null config acts like the default, so taps on the scrim dismiss.
     */
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.32f))
            .clickable(enabled = properties?.dismissOnClickOutside ?: true) { onDismiss() }
    )
}
