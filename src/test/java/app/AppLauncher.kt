package app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import java.io.File
import org.jetbrains.compose.resources.AndroidContextProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way the README's start command does: the backend stand-in on a free local
 * port, the Compose resources provider, then MainActivity under Robolectric. Prints the texts on
 * screen and writes target/app-screen.png. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Koin is stopped after each run so the next start can begin with a fresh context.
        stopKoin()
    }

    @Test
    fun start() {
        BackendServer().use { backend ->
            System.setProperty("app.backend.url", backend.baseUrl)
            // Registered by hand before launch so Compose resources have a context to load from.
            Robolectric.setupContentProvider(AndroidContextProvider::class.java)
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitForIdle()
                println("Texts on screen:")
                compose.shownTexts().forEach { println("  $it") }
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // Taken at the decor view's laid-out size; the NATIVE graphics mode gives the
                    // drawing real pixels.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    val file = File("target/app-screen.png")
                    // PNG is lossless, so the quality value has no effect here.
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screenshot: ${file.absolutePath}")
                }
            }
        }
    }
}
