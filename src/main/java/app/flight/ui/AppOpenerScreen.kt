/*
 * Shows an update-required dialog whose single button calls AppActions.openStore(), with the icon,
 * title, text and button content all taken from UpdateDialogContent.
 */
package app.flight.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.koin.compose.koinInject

import app.support.AppActions

@ExperimentalMaterial3Api
@Composable
fun showAppOpener(
    modifier: Modifier = Modifier
) {
    // Resolved from Koin on each composition; this fails if no AppActions binding is
    // registered.
    val appActions: AppActions = koinInject()
    // Dismiss requests go to doNothing and no dismissButton is set, so back presses and outside
    // taps keep the dialog up and the store button is the only way forward.
    AlertDialog(
        onDismissRequest = { doNothing() },
        confirmButton = {
            Button(
                onClick = {
                    appActions.openStore()
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                content = UpdateDialogContent.updateButton
            )
        },
        modifier = modifier,
        icon = UpdateDialogContent.infoIcon,
        title = UpdateDialogContent.updateRequiredText,
        text = UpdateDialogContent.updateRequiredDescription,
    )
}

/**
 * Its empty body is what keeps the update dialog open on every dismiss request.
 */
private fun doNothing() {
    /* Do nothing */
}
