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
        val event = b_2(BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT))
        assertEquals("BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=1}", event.toString())
    }

    @Test
    fun backCallbackFlagAndCancellables() {
        val callback = object : v_2(false) {
            override fun d() {}
        }
        var changes = 0
        callback.k { changes++ }
        callback.j(true)
        callback.j(true)
        assertTrue(callback.g())
        assertEquals(2, changes)
        val cancelled = mutableListOf<String>()
        val first = c_2 { cancelled += "first" }
        callback.a(first)
        callback.a { cancelled += "second" }
        callback.i(first)
        callback.h()
        assertEquals(listOf("second"), cancelled)
    }

    @Test
    fun ownersKeptInViewTagsNearestWins() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val parent = FrameLayout(context)
        val child = View(context).also { parent.addView(it) }
        assertNull(child.a())
        parent.b(activity)
        assertSame(activity, child.a())
        val nearer = object : OnBackPressedDispatcherOwner {
            override val onBackPressedDispatcher = OnBackPressedDispatcher()
            override val lifecycle: Lifecycle get() = activity.lifecycle
        }
        child.b(nearer)
        assertSame(nearer, child.a())
        child.a(activity)
        assertSame(activity, child.getTag(R.id.report_drawn))
    }

    @Test
    fun fullyDrawnIsReportedOnce() {
        val reporter = t_2({ it.run() }) {}
        assertFalse(reporter.c())
        reporter.b()
        assertTrue(reporter.c())
    }

    @Test
    fun contextLeadsToItsActivity() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        assertSame(activity, ContextWrapper(ContextWrapper(activity)).getActivity())
        assertNull(context.getActivity())
    }

    @Test
    fun screenModelScopeIsOnePerModel() {
        val model = object : ScreenModel {}
        val scope = model.screenModelScope
        assertSame(scope, model.screenModelScope)
        assertTrue(scope.isActive)
        assertSame(ScreenModelStore, StringToResultMapper("any"))
    }
}
