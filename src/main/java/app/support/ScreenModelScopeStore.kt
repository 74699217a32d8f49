/*
 * Gives each ScreenModel one coroutine scope, kept in ScreenModelStore under a fixed name and
 * cancelled when the store disposes it.
 */
package app.support

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.ScreenModelStore
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

/**
 * SupervisorJob keeps one failed child from cancelling the others, and Main.immediate runs work at
 * once when already on the main thread.
 */
private fun createScope(key: String): CoroutineScope =
    CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) + CoroutineName(key)

private fun disposeScope(scope: CoroutineScope) = scope.cancel()

// One scope per screen model, kept in the store and cancelled when the dependency is disposed.
val ScreenModel.screenModelScope: CoroutineScope
    get() = ScreenModelStore.getOrPutDependency(
        screenModel = this,
        name = "ScreenModelCoroutineScope",
        factory = { key -> createScope(key) },
        onDispose = { scope -> disposeScope(scope) }
    )
