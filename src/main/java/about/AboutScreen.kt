/*
 * Renders an about page as a lazy list of expandable rows, one per section name held in remembered
 * UiState. Tapping a row copies the state with that section selected, so at most one row is
 * checked at a time. Each row's content is picked by matching its text against three fixed
 * strings; any other name gets empty content. The details rows share one card layout: a
 * gradient-backed icon beside a title and description.
 */
package about

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.flight.ui.ToggleRow
import app.flight.ui.StatusMessage
import app.resources.Res
import app.resources.icAppVersion
import app.resources.icDeveloper
import app.resources.icEmail
import app.support.AppInfo
import theme.GradientEnd
import theme.GradientStart
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject

@Composable
fun AboutScreen(modifier: Modifier = Modifier) {

    // remember keeps the selection across recompositions only, so it resets once this screen
    // leaves composition.
    var uiState by remember {
        mutableStateOf(UiState())
    }
    // The shown version comes from the AppInfo instance supplied by Koin rather than a fixed
    // string.
    val appVersionInfo: AppInfo = koinInject()
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 30.dp, vertical = 35.dp),
    ) {
        // Section text doubles as the item key, so names must be unique or the list throws on
        // duplicate keys.
        items(
            items = uiState.sections,
            key = { it }
        ) {
            ToggleRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 5.dp),
                text = it,
                checked = uiState.selectedSection == it,
                onToggle = { uiState = uiState.copy(selectedSection = it) },
                content = {
                    when (it) {
                        "About FindTravelNow" -> showHeader()
                        "App Details" -> showVersion(appVersionInfo.getVersionName())
                        "Contact Details" -> showEmail()
                    }
                }
            )
        }
    }
}

@Composable
private fun showHeader() {
    Text(
        text = "Voyago - Your travel companion- Making Travel Easy. We help you to get cheap flights, hotels, cars, taxis & bikes",
        color = Color.Black,
        style = MaterialTheme.typography.displayMedium
    )
}

@Composable
private fun showVersion(currentVersionName: String) {

    Column {
        showInfoCard(
            imgRes = Res.drawable.icDeveloper,
            title = "Developer",
            description = "Quillon",
        )
        // Puts a 16dp gap between the developer card and the version card.
        Spacer(modifier = Modifier.height(16.dp))
        showInfoCard(
            imgRes = Res.drawable.icAppVersion,
            title = "Version",
            description = currentVersionName,
        )
    }
}

@Composable
private fun showEmail() {

    Column {

        showInfoCard(
            imgRes = Res.drawable.icEmail,
            title = "Email Address",
            description = "hello@voyago.example",
        )
    }
}

@Composable
private fun showInfoCard(
    modifier: Modifier = Modifier,
    imgRes: DrawableResource,
    title: String,
    description: String
) {
    Row(modifier = modifier) {
        // The gradient runs from GradientStart at the icon's center to GradientEnd at its edge.
        val gradientBrush = Brush.radialGradient(
            0.0f to GradientStart,
            1.0f to GradientEnd
        )
        val shape = RoundedCornerShape(6.dp)
        // Modifier order matters: the 32dp size is the whole tile, clip and background fill it
        // with rounded corners, and the trailing 6dp padding shrinks the drawn icon to 20dp (32
        // minus 6 on each side). A null description marks the icon as decorative.
        Image(
            painter = painterResource(imgRes),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(32.dp)
                .clip(shape)
                .background(gradientBrush, shape)
                .padding(6.dp)
        )
        // Start padding of 14dp separates the text from the icon tile.
        StatusMessage(
            modifier = Modifier.padding(start = 14.dp),
            title = title,
            description = description
        )
    }
}
