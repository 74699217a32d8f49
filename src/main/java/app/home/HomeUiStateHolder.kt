/*
 * Holds the home screen's state and fills its flight preview once, when the holder is created. The
 * state starts out loading with the six fixed categories. init launches one load in the
 * screen-model scope and then updates the state in place, leaving the categories untouched.
 * HomeRoute reads the resulting StateFlow.
 */
package app.home

import app.model.FlightLocation
import app.resources.Res
import app.resources.icCategoryBike
import app.resources.icCategoryCar
import app.resources.icCategoryFlight
import app.resources.icCategoryHotel
import app.resources.icCategorySim
import app.resources.icCategoryTaxi
import app.support.screenModelScope
import cafe.adriel.voyager.core.model.ScreenModel
import data.repository.FlightsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Flight

/**
 * These defaults are the first frame: isLoading is true, so the route shows a spinner before any
 * result arrives.
 */
data class HomeUiState(
    val categories: List<CategoryData> = listOf(
        CategoryData("Hotel", Res.drawable.icCategoryHotel, "https://hotels.example"),
        CategoryData("Flight", Res.drawable.icCategoryFlight, "https://flights.example"),
        CategoryData("Car", Res.drawable.icCategoryCar, "https://cars.example"),
        CategoryData("Bike", Res.drawable.icCategoryBike, "https://bikes.example"),
        CategoryData("Taxi", Res.drawable.icCategoryTaxi, "https://taxis.example"),
        CategoryData("SIM", Res.drawable.icCategorySim, "https://esims.example"),
    ),
    val flights: List<Flight> = emptyList(),
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
)

/** The home screen's categories and a preview of the cheapest flights from the default origin. */
class HomeUiStateHolder(private val flightsRepository: FlightsRepository) : ScreenModel {
    private val mutableState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = mutableState.asStateFlow()

    init {
        screenModelScope.launch {
            val result = flightsRepository.loadFlights(FlightLocation.createBudapest(), limit = PREVIEW_SIZE)
            // On failure the flights become empty and errorMessage takes the exception's message.
            // If that message is null, the route shows neither a spinner nor an error.
            mutableState.update { state ->
                state.copy(
                    flights = result.getOrNull()?.flights.orEmpty(),
                    isLoading = false,
                    errorMessage = result.exceptionOrNull()?.message
                )
            }
        }
    }

    private companion object {
        /**
         * The repository is asked for three flights, the size of the home preview.
         */
        const val PREVIEW_SIZE = 3
    }
}
