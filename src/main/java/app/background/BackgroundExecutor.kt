package app.background

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/** Runs repository work off the main thread; an error it throws comes back as a failure. */
class BackgroundExecutor(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * A Result.failure returned by block passes through unchanged, while a thrown Exception
     * becomes one. Throwables that are not Exceptions still propagate.
     */
    suspend fun <T> execute(block: suspend () -> Result<T>): Result<T> = withContext(dispatcher) {
        try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so the caller's coroutine still cancels; turning it into a failure would
            // swallow the cancellation.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
