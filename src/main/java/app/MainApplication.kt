/*
 * Starts app initialisation with the build's debug flag and a Koin module that provides this
 * application as the Context.
 */
package app

import ai.BuildTypes
import android.app.Application
import android.content.Context
import org.koin.dsl.module

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(debug = BuildTypes.isDebug()) {
            modules(module { single<Context> { this@MainApplication } })
        }
    }
}
