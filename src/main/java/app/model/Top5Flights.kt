/*
 * Bundles flights with their origin and last/next update date strings.
 */
package app.model

import model.Flight

data class Top5Flights(
    val flights: List<Flight>,
    val origin: FlightLocation,
    val lastUpdateDate: String,
    val nextUpdateDate: String
)
