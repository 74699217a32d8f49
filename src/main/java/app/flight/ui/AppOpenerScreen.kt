package app.flight.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import org.koin.compose.koinInject

import util.AppOpenerUtil

/**
 * The dialog takes no dismiss callback, so it stays up until the app opener moves the user
 * elsewhere.
 */
@ExperimentalMaterial3Api
@Composable
fun showAppOpener(
    modifier: Modifier = Modifier
) {
    // Resolved from Koin on each composition; this fails if no AppOpenerUtil binding is
    // registered.
    val appOpenerUtil: AppOpenerUtil = koinInject()
    // Outside taps and back presses are ignored through doNothing, so the only way on is the
    // update button.
    AlertDialog(
        onDismissRequest = { doNothing() },
        confirmButton = {
            Button(
                onClick = {
                    appOpenerUtil.open()
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.G())
            ) {
                // Limited to two lines with an ellipsis so a long label cannot stretch the button.
                Text(
                    UpdateDialogContent.updateButton,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        modifier = modifier,
        icon = {
            Icon(
                imageVector = UpdateDialogContent.infoIcon,
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
        },
        title = { Text(text = UpdateDialogContent.updateRequiredText) },
        text = { Text(text = UpdateDialogContent.updateRequiredDescription) },
    )
}

/**
 * Named no-op used as the dismiss handler to keep the dialog non-dismissable.
 */
private fun doNothing() {
    /* Do nothing */
}
