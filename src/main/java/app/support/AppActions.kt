package app.support

/** Actions that leave the app: the store page, the share sheet and the feedback email. */
interface AppActions {
    /**
     * Each action hands off outside the app. None of them returns a result to the caller.
     */
    fun openStore()

    fun shareApp()

    fun sendFeedbackEmail()
}
