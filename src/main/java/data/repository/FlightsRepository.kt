package data.repository

import app.api.ErrorMapper
import app.api.FlightPriceApi
import app.background.BackgroundExecutor
import app.model.FlightLocation
import app.model.SortOrder

/**
 * Each call runs the request on the background executor and returns a Result.
 */
class FlightsRepository(
    private val flightsApiService: FlightPriceApi,
    private val backgroundExecutor: BackgroundExecutor
) {
    /**
     * Loads the top flight prices for a given departure location.
     *
     * @param location Departure location; its IATA code is sent when present.
     * @param limit Maximum number of results to return.
     * @param sort Sort order for the results.
     */
    suspend fun loadFlights(
        location: FlightLocation? = null,
        limit: Int = 50,
        sort: SortOrder = SortOrder.BY_PRICE
    ) =
        backgroundExecutor.execute {
            // A null location sends a null IATA code, and the limit goes as a string, so 50
            // becomes "50".
            val response = flightsApiService.fetchTopFlightPrices(
                location?.iataCode,
                limit.toString(),
                sort.queryValue()
            )
            // Only a successful response reads the body; otherwise the error message and code are
            // mapped to a failure instead of throwing.
            if (response.isSuccessful) {
                Result.success(response.getDataOrThrow().toTopFlightPrices())
            } else {
                Result.failure(
                    ErrorMapper.create(
                        message = response.errorMessage,
                        code = response.responseCode,
                    )
                )
            }
        }
}
