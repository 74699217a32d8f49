/*
 * Holds ready-made content lambdas for a home screen. Five are lazy-list items: three vertical
 * gaps, a full-width section and a divider. Two are button labels. Each lambda is built once, when
 * the object is first used, and kept as a property, so every caller gets the same instance on
 * every composition instead of a new lambda. Callers hand them to a list item slot, which supplies
 * a LazyItemScope, or to a button content slot, which supplies a RowScope.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColorScheme
import theme.AppTypography

/**
 * Reusable content lambdas for the home screen. Each one checks the same `changed` bits: when
 * `changed and 0x51` equals 16 and composer.skipping is true, it calls composer.skipToGroupEnd()
 * and emits nothing new.
 */
object HomeComposables {
    /**
     * This is the largest of the three gaps at 36 dp, against 20 and 16 below. Worked skip check:
     * changed = 18 gives 18 and 0x51 = 16, so the body is skipped whenever the composer is
     * skipping. changed = 17 gives 17, so Spacer is emitted again.
     */
    val spacerLargeItem = composableLambdaInstance(-70037240, false) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else Spacer(Modifier.height(36.dp), composer, 6)
    }

    /**
     * This is the only list item that sizes its content horizontally. fillMaxWidth makes the
     * section span the list's width, while its height is left to FullWidthSection.
     */
    val fillWidthItem = composableLambdaInstance(-1764324111, false) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else FullWidthSection(Modifier.fillMaxWidth(), composer, 6, 0)
    }

    /**
     * This is the middle gap, 20 dp. It sits between the 36 dp and 16 dp spacers, so changing one
     * height alters the spacing order that the names imply.
     */
    val spacerMediumItem = composableLambdaInstance(-1461436720, false) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else Spacer(Modifier.height(20.dp), composer, 6)
    }

    /**
     * Unlike the other list items, this one builds no Modifier. SectionDivider gets only the
     * composer and 0, so its size and look come from its own code.
     */
    val dividerItem = composableLambdaInstance(-855661938, false) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else SectionDivider(composer, 0)
    }

    /**
     * This is the smallest gap at 16 dp. Like the other spacers, it sets only a height, so its
     * width is left to Spacer.
     */
    val spacerSmallItem = composableLambdaInstance(-249887156, false) { item: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else Spacer(Modifier.height(16.dp), composer, 6)
    }

    /**
     * Text label in the theme's primary colour and label style, centred.
     */
    val viewAllButton = composableLambdaInstance(-1967306415, false) { textButton: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else Text(
            "View All",
            null,
            AppColorScheme.primary,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlign.Center,
            0L,
            0,
            false,
            0,
            0,
            null,
            AppTypography.labelLarge,
            composer,
            6,
            0,
            65018 // default-argument mask
        )
    }

    /**
     * Text label in white, for a filled button. It passes 390 where viewAllButton passes 6.
     */
    val bookNowButton = composableLambdaInstance(-1175652837, false) { button: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
        else Text(
            "Book Now",
            null,
            Color.White,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            AppTypography.labelMedium,
            composer,
            390,
            0,
            65530 // default-argument mask
        )
    }
}
