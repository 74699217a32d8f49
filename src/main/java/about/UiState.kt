package about

/**
 * The About screen's sections, by the names AboutScreen matches, and the one that is expanded.
 */
data class UiState(
    val sections: List<String> = listOf("About FindTravelNow", "App Details", "Contact Details"),
    val selectedSection: String? = null
)
