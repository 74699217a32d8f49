package app.support

import cafe.adriel.voyager.core.model.ScreenModelStore

// Maps any key to the shared screen model store.
object StringToResultMapper : (String) -> ScreenModelStore {
    /**
     * Every key, including an empty one, maps to the same shared ScreenModelStore.
     */
    fun toResult(value: String): ScreenModelStore = when (value) {
        else -> ScreenModelStore
    }

    override fun invoke(value: String): ScreenModelStore = toResult(value)
}
