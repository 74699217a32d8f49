/*
 * Holds an API call's outcome as either Success carrying any data or Error carrying an optional
 * ErrorEntity. EMPTY_SUCCESS uses Unit as its data.
 */
package result

sealed interface ApiResult {
    data class Success(
        val data: Any?
    ) : ApiResult

    data class Error(
        val errorEntity: ErrorEntity?
    ) : ApiResult

    companion object ApiResultFactory {
        val EMPTY_SUCCESS = Success(data = Unit)

        fun error(errorEntity: ErrorEntity?): Error {
            return Error(errorEntity = errorEntity)
        }

        fun success(data: Any?): ApiResult {
            return Success(data = data)
        }

    }
}
