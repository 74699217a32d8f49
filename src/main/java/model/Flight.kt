package model

import app.model.FlightLocation

/**
 * One flight deal as the cards show it: [title] is its date and [detail] its price with
 * currency.
 */
data class Flight(
    val title: String,
    val detail: String,
    val departure: FlightLocation,
    val arrival: FlightLocation
) {
    /** The page where this flight is booked. */
    val url: String
        get() = "https://flights.example/search?from=${departure.iataCode}&to=${arrival.iataCode}&date=$title"
}
