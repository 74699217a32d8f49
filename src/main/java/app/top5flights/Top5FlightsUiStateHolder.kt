/*
 * Keeps the state behind the Top 5 screen. It starts as loading and is replaced by one outcome
 * after a single repository call launched from init.
 */
package app.top5flights

import app.model.FlightLocation
import app.model.Top5Flights
import app.support.screenModelScope
import cafe.adriel.voyager.core.model.ScreenModel
import data.repository.FlightsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class Top5FlightsUiState(
    val isLoading: Boolean = true,
    val top5Flights: Top5Flights? = null,
    val errorMessage: String? = null,
)

/** Loads the five cheapest flights from the default origin. */
class Top5FlightsUiStateHolder(private val flightsRepository: FlightsRepository) : ScreenModel {
    private val mutableState = MutableStateFlow(Top5FlightsUiState())
    val uiState: StateFlow<Top5FlightsUiState> = mutableState.asStateFlow()

    init {
        screenModelScope.launch {
            val result = flightsRepository.loadFlights(FlightLocation.createBudapest(), limit = 5)
            // Replaces the whole state at once. Success sets top5Flights and leaves errorMessage
            // null. Failure leaves top5Flights null, which the route shows as unavailable.
            mutableState.value = Top5FlightsUiState(
                isLoading = false,
                top5Flights = result.getOrNull(),
                errorMessage = result.exceptionOrNull()?.message
            )
        }
    }
}
