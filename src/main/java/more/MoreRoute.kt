/*
 * Builds the More tab as a scrolling column of tappable labels. Three rows run navigation
 * callbacks handed in by the caller. The other three call AppActions from Koin to share the app,
 * open the store and send a feedback email.
 */
package more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flight.ui.ClickableLabel
import app.support.AppActions
import org.koin.compose.koinInject

@Composable
fun MoreRoute(
    onOpenAboutUs: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    onOpenTerms: () -> Unit,
) {
    // Resolved from Koin during composition; the last three row lambdas capture it and call it
    // only when tapped.
    val appActions: AppActions = koinInject()
    // Pairs of label and click handler; the list order is the on-screen order, top to bottom.
    val rows = listOf(
        "About Us" to onOpenAboutUs,
        "Privacy Policy" to onOpenPrivacyPolicy,
        "Terms & Conditions" to onOpenTerms,
        "Share App" to { appActions.shareApp() },
        "Rate App" to { appActions.openStore() },
        "Feedback" to { appActions.sendFeedbackEmail() },
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 30.dp, vertical = 35.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Destructures each pair into text and handler; every row fills the width, so the whole
        // line is tappable.
        rows.forEach { (text, onClick) ->
            ClickableLabel(modifier = Modifier.fillMaxWidth(), text = text, onClick = onClick)
        }
    }
}
