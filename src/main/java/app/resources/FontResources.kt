/*
 * Declares four font weights of one family as lazily built FontResource values, each mapping an id
 * of the form font:<name> to a single .ttf file with no qualifiers. Reading a Font extension
 * property forwards to FontSource, whose lazy property runs the private builder once and then
 * returns the cached resource.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.ResourceItem

private fun buildPoppinsBold(): FontResource = FontResource(
    id = "font:poppins_bold",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/font/poppins_bold.ttf", -1, -1),
    )
)

private fun buildPoppinsMedium(): FontResource = FontResource(
    id = "font:poppins_medium",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/font/poppins_medium.ttf", -1, -1),
    )
)

private fun buildPoppinsRegular(): FontResource = FontResource(
    id = "font:poppins_regular",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/font/poppins_regular.ttf", -1, -1),
    )
)

private fun buildPoppinsSemibold(): FontResource = FontResource(
    id = "font:poppins_semibold",
    items = setOf(
        ResourceItem(setOf(), "composeResources/findtravelnow_kmm.shared.generated.resources/font/poppins_semibold.ttf", -1, -1),
    )
)

/**
 * One synchronized lazy per weight, so each FontResource is created on first read and the same
 * instance is returned afterwards, on any thread.
 */
internal object FontSource {
    val poppinsBold: FontResource by lazy { buildPoppinsBold() }
    val poppinsMedium: FontResource by lazy { buildPoppinsMedium() }
    val poppinsRegular: FontResource by lazy { buildPoppinsRegular() }
    val poppinsSemibold: FontResource by lazy { buildPoppinsSemibold() }
}

/**
 * Getter-only extensions that ignore the Font receiver and forward to FontSource, so every
 * receiver yields the same instance.
 */
internal val Font.poppinsBold: FontResource get() = FontSource.poppinsBold
internal val Font.poppinsMedium: FontResource get() = FontSource.poppinsMedium
internal val Font.poppinsRegular: FontResource get() = FontSource.poppinsRegular
internal val Font.poppinsSemibold: FontResource get() = FontSource.poppinsSemibold
