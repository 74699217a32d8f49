package data.repository

import app.api.ErrorMapper
import app.api.GlobalConfigApi
import app.background.BackgroundExecutor

class GlobalRepository(
    private val globalApiService: GlobalConfigApi,
    private val backgroundExecutor: BackgroundExecutor
) {
    /**
     * Loads global configuration values.
     *
     * @return Result containing the global config values.
     */
    suspend fun loadGlobal() =
        backgroundExecutor.execute {
            // Runs on the background executor, so the blocking call stays off the caller's thread.
            val response = globalApiService.fetchGlobalConfig()
            if (response.isSuccessful) {
                Result.success(response.getDataOrThrow().toAppConfig())
            } else {
                // Failures become a Result carrying the mapped error message and code rather
                // than an exception.
                Result.failure(
                    ErrorMapper.create(
                        message = response.errorMessage,
                        code = response.responseCode,
                    )
                )
            }
        }
}
