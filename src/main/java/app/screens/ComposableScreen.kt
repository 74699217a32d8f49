package app.screens

/**
 * The bottom bar's root screens; the main navigation starts at [start].
 */
sealed interface ComposableScreen : Screen {
    companion object {
        /**
         * A getter, so start is read from Screen.HomeScreen on each access rather than stored.
         */
        val start: ComposableScreen get() = Screen.HomeScreen
    }
}
