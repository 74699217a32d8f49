package config

/**
 * Build settings. This Maven build is the debug build. The backend base URL is read from the
 * `app.backend.url` system property, so a run points it at its own server; without it the app
 * talks to the production host.
 */
object BuildKonfig {
    const val isDesktop: Boolean = false

    const val isDebug: Boolean = true

    /**
     * This is a getter, so the property is read on each access. A value set after startup still
     * takes effect.
     */
    val backendBaseUrl: String
        get() = System.getProperty("app.backend.url") ?: "https://api.flightdeals.example"
}
