/*
 * Supplies Coil with a Uri fetcher factory as a fetcher service-loader target.
 */
package app.ktor

import coil3.Uri
import coil3.annotation.InternalCoilApi
import coil3.fetch.Fetcher
import coil3.util.FetcherServiceLoaderTarget
import fetch.networkFetcherFactory
import kotlin.reflect.KClass

/**
 * The opt-in covers the service-loader interface marked InternalCoilApi.
 */
@OptIn(InternalCoilApi::class)
class KtorClientFactory : FetcherServiceLoaderTarget<Uri> {

    override fun type(): KClass<Uri> = Uri::class

    override fun factory(): Fetcher.Factory<Uri> = networkFetcherFactory()
}
