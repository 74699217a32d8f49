/*
 * Declares the Koin graph behind the screens: one shared HTTP client, executor, set of APIs and
 * set of repositories, plus view models created fresh on each injection. Each get() is resolved by
 * type. The Context that StartupChecker needs is not declared in this module.
 */
package kb

import app.api.FlightPriceApi
import app.api.GlobalConfigApi
import app.api.UserApi
import app.background.BackgroundExecutor
import app.home.HomeUiStateHolder
import app.main.MainViewModel
import app.support.AppActions
import app.support.AppActionsImpl
import app.support.AppInfo
import app.support.AppVersionInfo
import app.top5flights.Top5FlightsUiStateHolder
import data.repository.FlightsRepository
import data.repository.GlobalRepository
import data.repository.UserRepository
import eb.StartupChecker
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import onboarding.OnboardingViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import profile.SubscriptionViewModel

/** Everything the screens inject; the Android Context comes from the application's own module. */
object AppModules {
    fun all(): List<Module> = listOf(
        module {
            single {
                HttpClient(OkHttp) {
                    // ignoreUnknownKeys lets responses carry fields the response classes lack
                    // without failing decoding.
                    install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                }
            }
            // Singles are created once and shared, so every screen sees the same UserRepository
            // and its current user.
            single { BackgroundExecutor() }
            single { FlightPriceApi(get()) }
            single { GlobalConfigApi(get()) }
            single { UserApi(get()) }
            single { FlightsRepository(get(), get()) }
            single { GlobalRepository(get(), get()) }
            single { UserRepository(get(), get()) }
            single { StartupChecker(get()) }
            single<AppActions> { AppActionsImpl(get()) }
            single<AppInfo> { AppVersionInfo(get()) }
            factory { MainViewModel(get(), get()) }
            factory { OnboardingViewModel(get()) }
            // Factories give a new holder per injection, and each holder's init starts a fresh
            // flight load.
            factory { HomeUiStateHolder(get()) }
            factory { Top5FlightsUiStateHolder(get()) }
            factory { SubscriptionViewModel(get()) }
        }
    )
}
