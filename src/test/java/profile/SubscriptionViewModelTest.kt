/*
 * Drives SubscriptionViewModel through sign-in results, plan loading and actions taken with no
 * user, reading uiState after each call. The view model gets its UserRepository from a Koin
 * application built from AppModules.all(). Before each test, Main is swapped for an
 * UnconfinedTestDispatcher, and after each test it is reset and Koin is closed. Work dispatched on
 * Main therefore runs eagerly, so each assert can follow its call directly.
 */
package profile

import data.repository.UserRepository
import kb.AppModules
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.dsl.koinApplication
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Application
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionViewModelTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Koin application, which
     * tearDown closes.
     */
    private val koin = koinApplication { modules(AppModules.all()) }.koin

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        koin.close()
    }

    private fun viewModel() = SubscriptionViewModel(koin.get<UserRepository>())

    @Test
    fun signInResults() = runTest(UnconfinedTestDispatcher()) {
        val viewModel = viewModel()
        // The collector keeps uiState subscribed for the whole test body; backgroundScope cancels
        // it when runTest finishes, without failing the test for still running.
        backgroundScope.launch { viewModel.uiState.collect {} }

        // A successful result that carries no user is expected to become an error message and to
        // end signing in.
        viewModel.onSignInResult(Result.success(null))
        assertEquals("Error: There is not any signed-in user", viewModel.uiState.value.message)
        assertFalse(viewModel.uiState.value.isSigningIn)

        // A failure is expected to show its exception's message unchanged, set no user and leave
        // both the signing-in and initializing flags off.
        viewModel.onSignInResult(Result.failure(IllegalStateException("Network down")))
        assertEquals("Network down", viewModel.uiState.value.message)
        assertFalse(viewModel.uiState.value.isSigningIn)
        assertNull(viewModel.uiState.value.user)
        assertFalse(viewModel.uiState.value.isInitializing)

        // Loading the plan ends with loading off: an unpaid customer has no plan.
        viewModel.loadPlan()
        assertFalse(viewModel.uiState.value.isLoading)
        assertNull(viewModel.uiState.value.plan)
    }

    @Test
    fun cancellingWithoutAUserLeavesTheFlags() = runTest(UnconfinedTestDispatcher()) {
        val viewModel = viewModel()
        backgroundScope.launch { viewModel.uiState.collect {} }
        // markLoading is expected to set isMarkedLoading. With no signed-in user,
        // cancelSubscription is expected neither to clear that flag nor to set isCancelling.
        viewModel.markLoading()
        viewModel.cancelSubscription()
        assertEquals(true, viewModel.uiState.value.isMarkedLoading)
        assertFalse(viewModel.uiState.value.isCancelling)
        // Renaming with no signed-in user is expected to leave user null rather than create one.
        viewModel.updateDisplayName("Ann")
        assertNull(viewModel.uiState.value.user)
    }
}
