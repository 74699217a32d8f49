/*
 * Holds a home category's display title, drawable icon and link.
 */
package app.home

import org.jetbrains.compose.resources.DrawableResource

data class CategoryData(
    val title: String,
    val iconRes: DrawableResource,
    val url: String
)
