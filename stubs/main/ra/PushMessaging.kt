// Stand-in for the push messaging SDK (Firebase Cloud Messaging), which can't be had here. It
// issues one local device token on the first fetch and tells the listeners of it.
package ra

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object PushMessaging {
    interface Listener {
        fun onNewToken(token: String)
    }

    class TokenFetcher internal constructor() {
        suspend fun fetchToken(): String = token()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var token: String? = null

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun tokenFetcher(): TokenFetcher = TokenFetcher()

    /**
     * The token is issued once per process and never refreshed.
     */
    @Synchronized
    private fun token(): String = token ?: UUID.randomUUID().toString().also { newToken ->
        token = newToken
        listeners.forEach { it.onNewToken(newToken) }
    }
}
