/*
 * Lays out the logo, the heading, the provider buttons and the legal links in one centred
 * scrolling column. Each provider result is turned into an app User before it goes to
 * SubscriptionViewModel. The view model's state then drives a loading indicator while sign-in runs
 * and a red message when it fails.
 */
package signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flight.ui.FirebaseSignInButtons
import app.flight.ui.LoadingIndicator
import app.model.User
import app.resources.Res
import app.resources.icLogo
import app.support.collectUiState
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import profile.SubscriptionViewModel
import theme.TextColor

/**
 * The signed-out Account tab: the sign-in buttons, whose result goes to the subscription view
 * model, and the privacy and terms links.
 */
@Composable
fun SignIn(
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
) {
    val viewModel = koinInject<SubscriptionViewModel>()
    val uiState by viewModel.uiState.collectUiState()

    // spacedBy with CenterVertically keeps 16 dp between items and centres the group when it is
    // shorter than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(Res.drawable.icLogo), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(text = "Sign in", color = TextColor, style = MaterialTheme.typography.headlineSmall)
        FirebaseSignInButtons(
            modifier = Modifier.fillMaxWidth(),
            onFirebaseResult = { result ->
                viewModel.onSignInResult(result.map { User(id = it.uid, displayName = it.displayName.orEmpty(), email = it.email) })
            }
        )
        // Shown only while the view model marks sign-in as in progress.
        if (uiState.isSigningIn) LoadingIndicator()
        // A refused sign-in's message appears here, and the provider buttons stay on screen.
        uiState.message?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
        Row {
            TextButton(onClick = onNavigateToPrivacyPolicy) { Text("Privacy Policy") }
            TextButton(onClick = onNavigateToTerms) { Text("Terms & Conditions") }
        }
    }
}
