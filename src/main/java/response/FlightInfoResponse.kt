package response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import model.Flight
import app.model.FlightLocation

/**
 * No field has a default value, so the serializer treats every field as required and decoding
 * fails when any key is missing.
 */
@Serializable
@SerialName("data.source.remote.response.FlightInfoResponse")
class FlightInfoResponse(
    val price: String,
    val originCity: String,
    val originCountry: String,
    val originCode: String,
    val destinationCity: String,
    val destinationCountry: String,
    val destinationCode: String,
    val date: String,
    val priceWithCurrency: String,
    val currency: String,
    val source: String
) {

    fun toDomainModel(): Flight {
        // The arguments are positional, so their order must match the parameters of the Flight
        // constructor.
        return Flight(
            date,
            priceWithCurrency,
            FlightLocation(originCity, originCountry, originCode),
            FlightLocation(destinationCity, destinationCountry, destinationCode)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlightInfoResponse) return false

        if (price != other.price) return false
        if (originCity != other.originCity) return false
        if (originCountry != other.originCountry) return false
        if (originCode != other.originCode) return false
        if (destinationCity != other.destinationCity) return false
        if (destinationCountry != other.destinationCountry) return false
        if (destinationCode != other.destinationCode) return false
        if (date != other.date) return false
        if (priceWithCurrency != other.priceWithCurrency) return false
        if (currency != other.currency) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order that equals compares them, multiplying by 31 before
        // each step. Every field is a non-null String, so no null fallback is needed.
        var result = price.hashCode()
        result = 31 * result + originCity.hashCode()
        result = 31 * result + originCountry.hashCode()
        result = 31 * result + originCode.hashCode()
        result = 31 * result + destinationCity.hashCode()
        result = 31 * result + destinationCountry.hashCode()
        result = 31 * result + destinationCode.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + priceWithCurrency.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "FlightInfoResponse(price=$price, originCity=$originCity, originCountry=$originCountry, originCode=$originCode, destinationCity=$destinationCity, destinationCountry=$destinationCountry, destinationCode=$destinationCode, date=$date, priceWithCurrency=$priceWithCurrency, currency=$currency, source=$source)"
    }
}
