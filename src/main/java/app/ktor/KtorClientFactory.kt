package app.ktor

import core.Uri
import fetch.networkFetcherFactory
import kotlin.reflect.KClass
import network.Fetcher
import service.FetcherServiceLoaderTarget

/**
 * Registers a fetcher factory for Uri values, so a service loader can pick this client up by type.
 */
class KtorClientFactory : FetcherServiceLoaderTarget {

    override fun type(): KClass<*> = Uri::class

    override fun factory(): Fetcher.Factory = networkFetcherFactory()
}
