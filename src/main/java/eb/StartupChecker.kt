/*
 * Stores one flag in the private "startup" SharedPreferences file. The flag reads false until
 * setOnBoardingShown writes true, and apply saves it asynchronously.
 */
package eb

import android.content.Context

/** Remembers across starts whether onboarding was already shown. */
class StartupChecker(context: Context) {
    private val preferences = context.getSharedPreferences("startup", Context.MODE_PRIVATE)

    /**
     * Reads false on a fresh install or after the app's data is cleared.
     */
    fun isOnBoardingShown(): Boolean = preferences.getBoolean(KEY_ONBOARDING_SHOWN, false)

    fun setOnBoardingShown() {
        preferences.edit().putBoolean(KEY_ONBOARDING_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
    }
}
