package loader

/** A URL and its percent-decoded parts; a part the URL doesn't have is null. */
data class ParsedUrl(
    val url: String,
    val scheme: String?,
    val authority: String?,
    val path: String?,
    val query: String?,
    val fragment: String?
)
