package app.api

import result.ErrorEntity

/** The failure of a response that was not successful, with the backend's message and code. */
class ApiException(val error: ErrorEntity.ApiError) : Exception(error.errorMessage)

object ErrorMapper {
    /**
     * Both message and code may be null. createApiError decides how missing values are
     * represented.
     */
    fun create(message: String?, code: Int?): ApiException =
        ApiException(ErrorEntity.createApiError(errorMessage = message, responseCode = code))
}
