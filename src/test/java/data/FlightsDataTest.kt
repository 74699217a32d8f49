/*
 * Tests the repositories built from AppModules.all() in a standalone Koin application, against a
 * BackendServer whose URL is set as a system property before each test. Repositories are resolved
 * from Koin on each access inside the tests, so the first lookup comes after the property is set.
 * The tests cover Top 5 loading, a backend error mapped to ApiException, an unreachable backend
 * giving a failed Result, the update flag in the global config, and the response mappers.
 */
package data

import app.api.ApiException
import app.model.FlightLocation
import backend.BackendServer
import data.repository.FlightsRepository
import data.repository.GlobalRepository
import kb.AppModules
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.dsl.koinApplication
import response.ApiResponse
import response.FlightInfoResponse
import response.TopFlightPricesResponse
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Application
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlightsDataTest {
    private val backend = BackendServer()
    /**
     * A koinApplication is not the global context, so it is closed explicitly in stop.
     */
    private val koin = koinApplication { modules(AppModules.all()) }.koin
    private val flights get() = koin.get<FlightsRepository>()
    private val global get() = koin.get<GlobalRepository>()

    @Before
    fun pointAtBackend() {
        System.setProperty("app.backend.url", backend.baseUrl)
    }

    @After
    fun stop() {
        backend.close()
        koin.close()
    }

    @Test
    fun topFlightsFromAnOriginCheapestFirstAndLimited() = runBlocking {
        val top = flights.loadFlights(FlightLocation.createBudapest(), limit = 5).getOrThrow()
        // With limit 5, exactly five arrivals come back, cheapest first.
        assertEquals(listOf("LON", "ATH", "ROM", "BER", "BCN"), top.flights.map { it.arrival.iataCode })
        assertEquals(setOf("BUD"), top.flights.map { it.departure.iataCode }.toSet())
        assertEquals(FlightLocation.createBudapest(), top.origin)
        // A flight's title is its date and its detail is the price with its currency.
        assertEquals("2025-03-09", top.flights[0].title)
        assertEquals("€19.99", top.flights[0].detail)
        assertEquals("2025-03-01" to "2025-03-08", top.lastUpdateDate to top.nextUpdateDate)
    }

    @Test
    fun aFailedResponseIsAFailureWithTheBackendsMessageAndCode() = runBlocking {
        // An unknown origin code makes the backend answer 404, and the repository turns that into
        // an ApiException carrying the backend's message.
        val failure = flights.loadFlights(FlightLocation("Nowhere", "None", "XXX"), limit = 5).exceptionOrNull()
        assertEquals("Unknown origin: XXX", (failure as ApiException).message)
        assertEquals(404, failure.error.responseCode)
    }

    @Test
    fun anUnreachableBackendIsAFailureNotAThrow() = runBlocking {
        // Closed before the calls, so both repositories must return a failed Result instead of
        // throwing.
        backend.close()
        assertTrue(flights.loadFlights(FlightLocation.createBudapest(), limit = 5).isFailure)
        assertTrue(global.loadGlobal().isFailure)
    }

    @Test
    fun globalConfigCarriesTheUpdateFlag() = runBlocking {
        assertFalse(global.loadGlobal().getOrThrow().isUpgradeRequired)
        // The flag is flipped on the same server between two calls, and the second call must see
        // the new value.
        backend.isUpdateRequired = true
        assertTrue(global.loadGlobal().getOrThrow().isUpgradeRequired)
    }

    @Test
    fun responseMappers() {
        // An empty response maps to the empty location as its origin.
        assertEquals(FlightLocation.empty(), TopFlightPricesResponse().toTopFlightPrices().origin)
        val fromVienna = flight("VIE", "Vienna")
        val fromLondon = flight("LON", "London")
        val mapped = TopFlightPricesResponse(listOf(fromVienna, fromLondon)).toTopFlightPrices()
        // The origin is taken from the first flight in the list, which is Vienna here.
        assertEquals(FlightLocation("Vienna", "Austria", "VIE"), mapped.origin)
        assertEquals(listOf("VIE", "LON"), mapped.flights.map { it.departure.iataCode })

        // Codes 199 and 300 fail while 200 and 299 succeed, so success is the range 200 to 299.
        assertEquals(listOf(false, true, true, false), listOf(199, 200, 299, 300).map { ApiResponse<Int>(it, data = 1).isSuccessful })
        assertEquals(7, ApiResponse(200, data = 7).getDataOrThrow())
        // A successful code without data still throws.
        assertThrows(Exception::class.java) { ApiResponse<Int>(200).getDataOrThrow() }
        // A failing code throws even when data is present.
        assertThrows(Exception::class.java) { ApiResponse(404, "Not found", 7).getDataOrThrow() }
    }

    private fun flight(code: String, city: String) = FlightInfoResponse(
        price = "10", originCity = city, originCountry = "Austria", originCode = code,
        destinationCity = "Rome", destinationCountry = "Italy", destinationCode = "ROM",
        date = "2025-01-01", priceWithCurrency = "€10", currency = "EUR", source = "test"
    )
}
