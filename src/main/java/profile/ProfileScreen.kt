/*
 * Shows the signed-in user's profile from SubscriptionViewModel state: the picture, an editable
 * display name, a read-only email and the plan. An upgrade button appears while the plan isn't
 * active, with sign-out and account deletion behind a confirmation. Every action goes to the view
 * model, except that the upgrade click calls PurchasesSdk itself and reports its Result back
 * through the view model. The picture is fetched through ImageLoaderSingleton and falls back to a
 * placeholder.
 */
package profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.flight.ui.Button
import app.flight.ui.StatusMessage
import app.flight.ui.TitledTextField
import app.flight.ui.showConfirmDialog
import app.resources.Res
import app.resources.icPersonPlaceholder
import app.support.collectUiState
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import loader.ImageLoaderSingleton
import org.jetbrains.compose.resources.painterResource
import ua.PurchasesSdk

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(uiStateHolder: SubscriptionViewModel) {
    // Delegated state: each new uiState emission recomposes the screen.
    val uiState by uiStateHolder.uiState.collectUiState()
    // Whether the delete confirmation is open; kept in the composition, not in the view model.
    var confirmDelete by remember { mutableStateOf(false) }
    // Keyed on Unit, so the plan loads once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { uiStateHolder.loadPlan() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProfilePicture(uiState.user?.profilePicSrc)
        TitledTextField(
            modifier = Modifier.fillMaxWidth(),
            title = "Display name",
            inputText = uiState.user?.displayName.orEmpty(),
            onValueChange = { uiStateHolder.updateDisplayName(it) }
        )
        TitledTextField(
            modifier = Modifier.fillMaxWidth(),
            title = "Email",
            inputText = uiState.user?.email.orEmpty(),
            enabled = false,
            onValueChange = {}
        )
        // A null plan reads as "Free"; otherwise the entitlement id is shown.
        StatusMessage(
            modifier = Modifier.fillMaxWidth(),
            title = "Plan",
            description = uiState.plan?.entitlementId ?: "Free"
        )
        // True for a null plan as well as an inactive one, so a user with no plan also sees
        // Upgrade.
        if (uiState.plan?.isActive != true) {
            Button(modifier = Modifier.fillMaxWidth(), text = "Upgrade", loading = uiState.isPending) {
                // Set before the purchase so the button shows its loading state; here only the
                // failure branch clears it.
                uiStateHolder.setPendingFlag()
                PurchasesSdk.purchase()
                    .onSuccess {
                        uiStateHolder.onPurchaseCompleted()
                        // Reloads the plan so the screen shows its entitlement and drops the
                        // Upgrade button once the plan is active.
                        uiStateHolder.loadPlan()
                    }
                    .onFailure {
                        // The failure's message becomes the state's message, which is shown in red
                        // below.
                        uiStateHolder.showMessage(it.message)
                        uiStateHolder.clearPending()
                    }
            }
        }
        uiState.message?.let { message ->
            Text(
                text = message,
                modifier = Modifier.clickable { uiStateHolder.clearDialogs() },
                color = MaterialTheme.colorScheme.error
            )
        }
        Button(modifier = Modifier.fillMaxWidth(), text = "Sign out") { uiStateHolder.signOut() }
        // Disabled while a cancellation runs, so a second deletion can't be started.
        TextButton(onClick = { confirmDelete = true }, enabled = !uiState.isCancelling) {
            Text(text = "Delete account", color = MaterialTheme.colorScheme.error)
        }
    }

    if (confirmDelete) {
        // Confirm closes the dialog before calling cancelSubscription; dismissing only closes it,
        // so nothing is sent.
        showConfirmDialog(
            onConfirm = {
                confirmDelete = false
                uiStateHolder.cancelSubscription()
            },
            onDismiss = { confirmDelete = false }
        )
    }
}

/** The user's picture through the app's image loader; the placeholder while there is none. */
@Composable
private fun ProfilePicture(url: String?) {
    val context = LocalContext.current
    // Starts as null and reruns its block whenever url changes. A null or empty url makes no
    // request, so the placeholder shows while nothing has loaded.
    val picture by produceState<ImageBitmap?>(null, url) {
        if (!url.isNullOrEmpty()) {
            val result = ImageLoaderSingleton.imageLoader(context)
                .execute(ImageRequest.Builder(context).data(url).build())
            // Any result other than SuccessResult gives null, which also leaves the placeholder.
            value = (result as? SuccessResult)?.image?.toBitmap()?.asImageBitmap()
        }
    }
    val modifier = Modifier.size(96.dp).clip(CircleShape)
    // Crop fills the 96 dp circle only for the loaded bitmap; the placeholder keeps Image's
    // default scaling.
    picture?.let { Image(it, "Profile picture", modifier, contentScale = ContentScale.Crop) }
        ?: Image(painterResource(Res.drawable.icPersonPlaceholder), "Profile picture", modifier)
}
