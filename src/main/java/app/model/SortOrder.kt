package app.model

/** Sort orders the backend knows, each with the value it takes in the query. */
enum class SortOrder(private val value: String) {
    BY_PRICE("price");

    /**
     * The query value is kept apart from the entry name, so renaming an entry leaves the query
     * unchanged.
     */
    fun queryValue(): String = value
}
