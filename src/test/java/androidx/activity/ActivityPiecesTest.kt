/*
 * Checks back-press, fully-drawn, context and screen-model helpers under Robolectric, using
 * MainActivity where a real activity is needed. Each test builds its own objects and asserts
 * results it can observe: string forms, callback counts, view-tag lookups and scope identity.
 */
package androidx.activity

import android.widget.FrameLayout
import android.window.BackEvent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.MainActivity
import app.context.getActivity
import app.support.StringToResultMapper
import app.support.screenModelScope
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.ScreenModelStore
import android.content.ContextWrapper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.isActive
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.app.Application
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityPiecesTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun backEventValues() {
        // b_2 wraps a platform BackEvent; its toString lists all four values, with EDGE_RIGHT
        // shown as 1.
        val event = b_2(BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT))
        assertEquals("BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=1}", event.toString())
    }

    @Test
    fun backCallbackFlagAndCancellables() {
        // Starts disabled; the override is empty because only the enabled flag and the
        // cancellables are tested.
        val callback = object : v_2(false) {
            override fun handleOnBackPressed() {}
        }
        var changes = 0
        callback.setEnabledChangedCallback { changes++ }
        callback.setEnabled(true)
        callback.setEnabled(true)
        assertTrue(callback.isEnabled())
        // Two calls with the same value give two notifications, so the change callback runs on
        // every setEnabled, not only when the value changes.
        assertEquals(2, changes)
        val cancelled = mutableListOf<String>()
        val first = c_2 { cancelled += "first" }
        callback.addCancellable(first)
        callback.addCancellable { cancelled += "second" }
        callback.removeCancellable(first)
        callback.remove()
        // remove runs the cancellables still added, so the removed first one never runs.
        assertEquals(listOf("second"), cancelled)
    }

    @Test
    fun ownersKeptInViewTagsNearestWins() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val parent = FrameLayout(context)
        val child = View(context).also { parent.addView(it) }
        // With no owner tag anywhere up the hierarchy, the lookup returns null.
        assertNull(child.findOnBackPressedDispatcherOwner())
        parent.setOnBackPressedDispatcherOwner(activity)
        // The child finds the owner set on its parent by walking up the hierarchy.
        assertSame(activity, child.findOnBackPressedDispatcherOwner())
        val nearer = object : OnBackPressedDispatcherOwner {
            override val onBackPressedDispatcher = OnBackPressedDispatcher()
            override val lifecycle: Lifecycle get() = activity.lifecycle
        }
        child.setOnBackPressedDispatcherOwner(nearer)
        // An owner set on the child itself wins over the parent's.
        assertSame(nearer, child.findOnBackPressedDispatcherOwner())
        child.setFullyDrawnReporterOwner(activity)
        // The fully-drawn owner is stored as the view tag under R.id.report_drawn.
        assertSame(activity, child.getTag(R.id.report_drawn))
    }

    @Test
    fun fullyDrawnIsReportedOnce() {
        val reporter = t_2({ it.run() }) {}
        assertFalse(reporter.isFullyDrawnReported())
        reporter.fullyDrawnReported()
        // The flag stays false until fullyDrawnReported is called, then reads true.
        assertTrue(reporter.isFullyDrawnReported())
    }

    @Test
    fun contextLeadsToItsActivity() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // getActivity unwraps nested ContextWrappers down to the activity; the application context
        // has none, so it gives null.
        assertSame(activity, ContextWrapper(ContextWrapper(activity)).getActivity())
        assertNull(context.getActivity())
    }

    @Test
    fun screenModelScopeIsOnePerModel() {
        val model = object : ScreenModel {}
        val scope = model.screenModelScope
        // The same model returns the same active scope on every read.
        assertSame(scope, model.screenModelScope)
        assertTrue(scope.isActive)
        assertSame(ScreenModelStore, StringToResultMapper("any"))
    }
}
