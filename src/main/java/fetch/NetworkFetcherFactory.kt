package fetch

import app.ktor.KtorNetworkClient
import coil3.Uri
import coil3.fetch.Fetcher
import coil3.network.NetworkFetcher
import io.ktor.client.HttpClient

/** Coil's network fetcher, running its requests through a Ktor client. */
fun networkFetcherFactory(): Fetcher.Factory<Uri> =
    NetworkFetcher.Factory(networkClient = { KtorNetworkClient(HttpClient()) })
