package response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import app.model.FlightLocation
import app.model.Top5Flights

/**
 * Missing fields decode to an empty list and empty date strings rather than failing.
 */
@Serializable
@SerialName("data.source.remote.response.TopFlightPricesResponse")
class TopFlightPricesResponse(
    val flights: List<FlightInfoResponse> = emptyList(),
    val lastUpdateDate: String = "",
    val nextUpdateDate: String = ""
) {

    /**
     * An empty flights list gives an empty result list and FlightLocation.empty() as the shared
     * origin. Origins of later flights are never read, even if they differ.
     */
    fun toTopFlightPrices(): Top5Flights {
        val flightsList = flights.map(FlightInfoResponse::toDomainModel)
        // The origin of the first flight is used as the common origin
        val location =
            flights.firstOrNull()
                ?.let { FlightLocation(it.originCity, it.originCountry, it.originCode) }
                ?: FlightLocation.empty()
        return Top5Flights(flightsList, location, lastUpdateDate, nextUpdateDate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopFlightPricesResponse) return false

        if (flights != other.flights) return false
        if (lastUpdateDate != other.lastUpdateDate) return false
        if (nextUpdateDate != other.nextUpdateDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = flights.hashCode()
        result = 31 * result + lastUpdateDate.hashCode()
        result = 31 * result + nextUpdateDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopFlightPricesResponse(flights=$flights, lastUpdateDate=$lastUpdateDate, nextUpdateDate=$nextUpdateDate)"
    }
}
