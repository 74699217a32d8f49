/*
 * Shows the cheapest flights as one of three full-screen states, chosen from
 * Top5FlightsUiStateHolder's state: a centred spinner, a status message or a scrolling list. The
 * list opens with the origin and the last and next update times, then shows one card per flight. A
 * tap on a card hands that flight to onOpenFlight.
 */
package app.top5flights

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flight.ui.FlightInfoCard
import app.flight.ui.LoadingIndicator
import app.flight.ui.StatusMessage
import app.support.collectUiState
import model.Flight
import theme.TextColor

@Composable
fun Top5FlightsRoute(
    uiStateHolder: Top5FlightsUiStateHolder,
    onOpenFlight: (Flight) -> Unit,
) {
    val uiState by uiStateHolder.uiState.collectUiState()
    // Copied into a local so the null check below smart-casts it, since a delegated property
    // cannot be smart-cast.
    val top5 = uiState.top5Flights
    when {
        // Checked first, so nothing else shows while loading.
        uiState.isLoading -> Box(Modifier.fillMaxSize()) { LoadingIndicator(Modifier.align(Alignment.Center)) }
        // After loading, a null result means the load failed. The description falls back to empty
        // text when the failure had no message.
        top5 == null -> Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            StatusMessage(title = "Flights are not available", description = uiState.errorMessage.orEmpty())
        }
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Text(
                    text = "From ${top5.origin.city} (${top5.origin.country})",
                    color = TextColor,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(text = "Last update: ${top5.lastUpdateDate}", style = MaterialTheme.typography.bodySmall)
                Text(text = "Next update: ${top5.nextUpdateDate}", style = MaterialTheme.typography.bodySmall)
            }
            items(top5.flights) { flight ->
                FlightInfoCard(flightInfo = flight, onClickItem = { onOpenFlight(flight) })
            }
        }
    }
}
