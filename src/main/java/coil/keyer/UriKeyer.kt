package coil.keyer

import android.content.ContentResolver
import android.net.Uri
import coil3.key.Keyer
import coil3.request.Options
import util.configurationKey

public class UriKeyer : Keyer<Uri> {

    /**
     * Never returns null, so every Uri can be cached.
     */
    override fun key(data: Uri, options: Options): String? = keyForUri(data, options)

    /** Create a cache key for [uri]. */
    public fun keyForUri(uri: Uri, options: Options): String {
        // Resource URIs can resolve differently per configuration, so the configuration is part of their key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${options.context.resources.configuration.configurationKey}"
        } else {
            // Other schemes key on the full URI string alone, so two different strings never share
            // a cache entry even if they resolve to the same content.
            uri.toString()
        }
    }
}
