/*
 * Starts dependency injection with the caller's setup and then the app modules, and inside that
 * same start block registers a push-token listener and configures sign-in. After injection is
 * running, app logging is enabled only when debug is true. The purchases SDK then gets debug
 * logging and a key chosen by build type.
 */
package app

import ai.BuildTypes
import ci.AppLog
import ja.AuthConfig
import ja.AuthModule
import kb.AppModules
import ra.PushMessaging
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import ua.PurchasesLogLevel
import ua.PurchasesSdk

object AppInitializer {
    fun initialize(debug: Boolean, onKoinStart: KoinApplication.() -> Unit) {
        startKoin {
            // The caller's block runs before the modules are added, so its settings apply first.
            onKoinStart()
            modules(AppModules.all())
            initFirebase(this)
        }
        if (debug) {
            AppLog.instance.enable()
        }
        PurchasesSdk.setLogLevel(PurchasesLogLevel.DEBUG)
        // The key depends on BuildTypes.isDebug(), not on the debug argument.
        PurchasesSdk.configure(
            if (BuildTypes.isDebug()) "GOOGLE_PURCHASES_API_KEY" else "APPLE_PURCHASES_API_KEY"
        )
    }

    private fun initFirebase(
        koinApplication: KoinApplication
    ) {
        PushMessaging.addListener(TokenListener())
        AuthModule.configure(
            AuthConfig(
                webClientId = "WEB_CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com"
            )
        )
    }

    class TokenListener : PushMessaging.Listener {
        override fun onNewToken(token: String) {
            AppLog.instance.debug("FirebaseOnNewToken: $token")
        }
    }
}
