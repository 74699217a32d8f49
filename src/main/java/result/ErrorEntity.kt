/*
 * Describes why an API call failed. ApiError holds an optional message, response code and
 * exception, and Unexpected wraps any Throwable.
 */
package result

sealed interface ErrorEntity {
    data class ApiError(
        val errorMessage: String?,
        val responseCode: Int?,
        val exception: Exception?
    ) : ErrorEntity

    data class Unexpected(
        val e: Throwable
    ) : ErrorEntity

    companion object ErrorEntityFactory {
        fun unexpected(exception: Throwable): Unexpected {
            return Unexpected(e = exception)
        }

        /**
         * All three parameters have defaults, so callers can set any subset by name. Note that
         * errorMessage defaults to an empty string, not null.
         */
        fun createApiError(
            errorMessage: String? = "",
            responseCode: Int? = null,
            exception: Exception? = null
        ): ApiError {
            return ApiError(
                errorMessage = errorMessage,
                responseCode = responseCode,
                exception = exception
            )
        }
    }
}
