/*
 * Holds a flight endpoint's city, country and IATA code; empty() gives an all-blank placeholder.
 */
package app.model

data class FlightLocation(val city: String, val country: String, val iataCode: String) {
    companion object {
        fun createBudapest() = FlightLocation(city = "Budapest", country = "Hungary", iataCode = "BUD")

        fun empty() = FlightLocation(city = "", country = "", iataCode = "")
    }
}
