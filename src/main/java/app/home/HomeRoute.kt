/*
 * Draws the home screen from HomeUiStateHolder's state as one lazily scrolled list and hands every
 * tap to a navigation callback that the caller supplies. The route collects the holder's
 * StateFlow, so each new state recomposes the list. The fixed pieces come from HomeComposables in
 * explicit-composer form with changed flags of 0. CategoryTile draws one bordered, clickable
 * category, and the loading or error row sits between the heading and the flight cards.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.flight.ui.FlightInfoCard
import app.flight.ui.LoadingIndicator
import app.flight.ui.StatusMessage
import app.support.collectUiState
import model.Flight
import org.jetbrains.compose.resources.painterResource
import theme.BorderColor
import theme.TextColor

/**
 * The home list: the travel picture, the category tiles, then a preview of the cheapest flights
 * with "View All" leading to Top 5.
 */
@Composable
fun HomeRoute(
    uiStateHolder: HomeUiStateHolder,
    onOpenTop5Flights: () -> Unit,
    onOpenCategory: (CategoryData) -> Unit,
    onOpenFlight: (Flight) -> Unit,
) {
    // Delegated collection: reading uiState below subscribes this composition, so each HomeUiState
    // the holder publishes redraws the list.
    val uiState by uiStateHolder.uiState.collectUiState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 20.dp)
    ) {
        item { HomeComposables.fillWidthItem(this, currentComposer, 0) }
        item { HomeComposables.spacerMediumItem(this, currentComposer, 0) }
        // Categories go three to a row. The six defaults make two full rows, and seven would leave
        // a last row whose single tile weight(1f) stretches across the width.
        items(uiState.categories.chunked(3)) { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.padding(bottom = 12.dp)) {
                row.forEach { category ->
                    CategoryTile(Modifier.weight(1f), category) { onOpenCategory(category) }
                }
            }
        }
        item { HomeComposables.spacerLargeItem(this, currentComposer, 0) }
        item { HomeComposables.dividerItem(this, currentComposer, 0) }
        item { HomeComposables.spacerSmallItem(this, currentComposer, 0) }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Cheapest flights",
                    modifier = Modifier.weight(1f),
                    color = TextColor,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
                // Opens Top 5 whether or not the preview has loaded yet.
                TextButton(onClick = onOpenTop5Flights) { HomeComposables.viewAllButton(this, currentComposer, 0) }
            }
        }
        when {
            // Loading takes precedence over an error, so no error row shows while isLoading is
            // true. With neither set, no status row is drawn and only the flight cards follow,
            // which may be none.
            uiState.isLoading -> item { LoadingIndicator(Modifier.padding(16.dp)) }
            uiState.errorMessage != null -> item {
                StatusMessage(title = "Flights are not available", description = uiState.errorMessage.orEmpty())
            }
        }
        // Each flight gets a card and a bookNowButton button that both call onOpenFlight with the
        // same flight, then a small spacer.
        items(uiState.flights) { flight ->
            FlightInfoCard(flightInfo = flight, onClickItem = { onOpenFlight(flight) })
            Button(onClick = { onOpenFlight(flight) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                HomeComposables.bookNowButton(this, currentComposer, 0)
            }
            HomeComposables.spacerSmallItem(this, currentComposer, 0)
        }
    }
}

@Composable
private fun CategoryTile(modifier: Modifier, category: CategoryData, onClick: () -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    // Modifier order matters: the border is drawn first, clickable covers the whole bordered area,
    // and padding only insets the icon and title inside it.
    Column(
        modifier = modifier
            .border(1.dp, BorderColor, shape)
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No content description is needed, because clickable merges its children's semantics and
        // the title text below labels the tile.
        Image(painterResource(category.iconRes), contentDescription = null, modifier = Modifier.size(36.dp))
        Text(text = category.title, color = TextColor, style = MaterialTheme.typography.labelLarge)
    }
}
