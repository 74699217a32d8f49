/*
 * Shows DialogPanel as a dialog and picks its host by platform. Desktop builds wrap it in a
 * Compose window dialog holding a full-size Surface, with the platform default width turned off.
 * Other builds compose the panel inline.
 */
package app.flight.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

import config.BuildKonfig

import panel.DialogPanel
import panel.DialogPanelConfig

@Composable
fun Dialog(
    onDismiss: () -> Unit,
    properties: DialogPanelConfig? = null,
) {
    if (BuildKonfig.isDesktop) {
        androidx.compose.ui.window.Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            )
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
            ) {
                DialogPanel(true, onDismiss, properties)
            }
        }
    } else {
        // Both branches pass the same arguments to DialogPanel; only the surrounding window
        // differs.
        DialogPanel(true, onDismiss, properties)
    }
}
