/*
 * Holds onboarding state for the pager screen: three fixed pages, a privacy-agreement checkbox
 * flag and a done flag. The screen reads state and toggles the checkbox through
 * onCheckPrivacyPolicy. It calls onClickNavigateNext to finish, which first records through
 * StartupChecker that onboarding was shown and then sets done.
 */
package onboarding

import app.resources.Res
import app.resources.onboarding1
import app.resources.onboarding2
import app.resources.onboarding3
import cafe.adriel.voyager.core.model.ScreenModel
import eb.StartupChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.DrawableResource

/**
 * One pager page: an image resource with its title and description text.
 */
data class OnboardingScreenData(
    val imageRes: DrawableResource,
    val title: String,
    val description: String
)

/**
 * The pager's pages, whether the privacy agreement is checked, and whether onboarding is done.
 */
data class OnboardingFlowState(
    val pages: List<OnboardingScreenData> = listOf(
        OnboardingScreenData(
            imageRes = Res.drawable.onboarding1,
            title = "Find cheap flights",
            description = "See the cheapest flights from your city, updated every day."
        ),
        OnboardingScreenData(
            imageRes = Res.drawable.onboarding2,
            title = "Plan the whole trip",
            description = "Hotels, cars, bikes, taxis and SIM cards in one place."
        ),
        OnboardingScreenData(
            imageRes = Res.drawable.onboarding3,
            title = "Book in a tap",
            description = "Open a deal and book it straight away."
        ),
    ),
    val checked: Boolean = false,
    val done: Boolean = false
)

class OnboardingViewModel(private val startupChecker: StartupChecker) : ScreenModel {
    /**
     * Only this class writes the state; callers get the read-only view below.
     */
    private val mutableState = MutableStateFlow(OnboardingFlowState())
    val state: StateFlow<OnboardingFlowState> = mutableState.asStateFlow()

    fun onCheckPrivacyPolicy() {
        // Flips the flag, so each call undoes the one before; update applies the change against
        // the current value.
        mutableState.update { it.copy(checked = !it.checked) }
    }

    /**
     * Ends onboarding and remembers that it was shown; the screen only calls this once the
     * agreement is checked.
     */
    fun onClickNavigateNext() {
        // Recorded before done turns true, so anything reacting to done already finds onboarding
        // marked as shown.
        startupChecker.setOnBoardingShown()
        mutableState.update { it.copy(done = true) }
    }
}
