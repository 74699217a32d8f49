package app.home

import lg.d_2

/**
 * One home category entry: its title, icon resource and url.
 */
data class CategoryData(
    val title: String,
    val iconRes: d_2,
    val url: String
)
