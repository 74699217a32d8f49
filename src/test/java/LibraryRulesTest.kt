/*
 * Unit-tests small library pieces under Robolectric: the logger's level threshold and lazy
 * messages, the bring-into-view request queue, and ScrollableState's delta callback. It also
 * covers the pipeline config builder and toggle, and the registrations made by Definition.update.
 * Each test builds its subject directly with hand-written fakes. The coroutine tests run in
 * runBlocking and use yield so that cancellations reach the jobs being checked.
 */
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.geometry.Rect
import app.update.update
import config.ConfigOwner
import config.PipelineConfig
import config.builder
import config.enable
import definition.Config
import definition.Definition
import definition.Model
import definition.Store
import foundation.scroll.BringIntoViewRequests
import foundation.scroll.BringIntoViewScroller.BringIntoViewRequest
import foundation.scroll.ScrollableState
import instance.SingleInstance
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import logging.LogLevel
import logging.Logger
import logging.SilentLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import result.ErrorEntity
import selector.Selector
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Application

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = Application::class)
class LibraryRulesTest {
    @Test
    fun loggerWritesAtAndAboveItsThreshold() {
        val written = mutableListOf<String>()
        // Threshold WARNING: DEBUG and INFO are dropped, while WARNING and ERROR reach write.
        val logger = object : Logger(LogLevel.WARNING) {
            override fun write(lvl: LogLevel, msg: String) {
                written += "$lvl $msg"
            }
        }
        logger.debug("d")
        logger.info("i")
        logger.warn("w")
        logger.error("e")
        // The message block would throw if called, so the test passing proves a dropped level
        // never builds its message.
        logger.logLazy(LogLevel.INFO) { error("not built for a dropped level") }
        assertEquals(listOf("WARNING w", "ERROR e"), written)
        // SilentLogger reports even ERROR as disabled.
        assertFalse(SilentLogger().isEnabled(LogLevel.ERROR))
        assertEquals("", ErrorEntity.createApiError().errorMessage)
    }

    @Test
    fun bringIntoViewQueuesNestedRequestsAndCancelsInterruptedOnes() = runBlocking {
        val queue = BringIntoViewRequests()
        // UNDISPATCHED runs each request up to its suspension at once, so it is queued before
        // request returns.
        fun request(bounds: Rect?) = async(start = CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
                queue.bringIntoView(BringIntoViewRequest({ bounds }, continuation))
            }
        }
        val outer = request(Rect(0f, 0f, 100f, 100f))
        // inner lies inside outer, so both stay queued and active.
        val inner = request(Rect(0f, 0f, 10f, 10f))
        assertTrue(outer.isActive && inner.isActive)
        // A request outside the queued bounds interrupts them: after yield the nested pair is
        // cancelled, while the request with null bounds has already completed.
        val elsewhere = request(Rect(200f, 200f, 300f, 300f))
        val noBounds = request(null)
        yield()
        assertTrue(outer.isCancelled && inner.isCancelled)
        assertTrue(noBounds.isCompleted && elsewhere.isActive)
        // Resuming the queue lets elsewhere finish, so await returns.
        queue.resumeAllRequests()
        elsewhere.await()

        val pending = request(Rect(0f, 0f, 1f, 1f))
        // cancelRequests cancels whatever is still queued, passing the given exception.
        queue.cancelRequests(CancellationException("gone"))
        yield()
        assertTrue(pending.isCancelled)
    }

    @Test
    fun scrollableStateHandsDeltasToItsCallback() = runBlocking {
        // The callback consumes half of each delta: 10 gives 5, 8 gives 4 and 6 gives 3.
        val state = ScrollableState { it / 2 }
        assertEquals(5f, state.dispatchRawDelta(10f))
        var inProgress = false
        var consumed = 0f
        state.scroll {
            // Read inside the scroll block, where a scroll is in progress; it reads false again
            // once scroll returns.
            inProgress = state.isScrollInProgress
            consumed = scrollBy(8f)
        }
        assertTrue(inProgress)
        assertEquals(4f, consumed)
        assertFalse(state.isScrollInProgress)
        assertEquals(3f, state.scrollBy(6f))
    }

    @Test
    fun configBuilderAndEnable() {
        val selector = object : Selector {}
        // The builder keeps the very selector passed in and starts with a disabled Toggle.
        val pipeline = builder(selector)
        assertTrue(pipeline.selector === selector)
        assertFalse((pipeline.config as PipelineConfig.Toggle).isEnabled())
        val owner = ConfigOwner()
        // enable returns the same owner, for chaining, and switches its Toggle on.
        assertTrue(owner.enable() === owner)
        assertTrue((owner.config as PipelineConfig.Toggle).isEnabled())
    }

    @Test
    fun definitionUpdateRegistersWhatTheBlockChanged() {
        val registered = mutableListOf<String>()
        val config = object : Config {
            var season: String? = "winter"
            var fields = emptyList<String>()
            override fun season() = season
            override fun fieldsToFetch() = fields
            override fun issueSalesTax() = true
        }
        val singleModel = object : Model, SingleInstance {
            override fun config() = config
        }
        val definition = object : Definition {
            override val model: Model = singleModel
            override fun store() = object : Store {
                override fun registerSeason(model: Model) { registered += "season" }
                override fun registerFieldsToFetch(model: Model) { registered += "fields" }
                override fun registerSingleInstance(instance: SingleInstance) { registered += "single" }
            }
        }
        // A null block changes nothing: update returns the same definition and registers nothing.
        assertTrue(definition.update(null) === definition)
        assertEquals(emptyList<String>(), registered)
        // Changing season and fields registers season, then fields, then the single instance, in
        // that order.
        definition.update { config.season = "summer"; config.fields = listOf("price") }
        assertEquals(listOf("season", "fields", "single"), registered)
        registered.clear()
        definition.update { }
        // With the season left unchanged only the season is skipped; fields and the single
        // instance are registered again.
        assertEquals(listOf("fields", "single"), registered)
    }
}
