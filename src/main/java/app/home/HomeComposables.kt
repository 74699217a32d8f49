package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import n0.l_2

import w.q0_2

import v0.c_2

import x.b_2

import f1.u1_2

import l0.c1_2
import l0.s2_2

import m2.i_2

import w.n0_2

/**
 * Reusable content lambdas for the home screen. Each one checks the same `changed` bits: when
 * `changed and 0x51` equals 16 and composer.u() is true, it calls composer.D() and emits nothing
 * new.
 */
object HomeComposables {
    /**
     * Widest vertical gap of the three spacers, at 36dp. The medium one is 20dp and the small one
     * is 16dp.
     */
    val spacerLargeItem = c_2.c(-70037240, false) { item: b_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.u()) composer.D()
        else q0_2.a(Modifier.height(36.dp), composer, 6)
    }

    /**
     * Full-width section; passes 6 and 0 as trailing arguments.
     */
    val fillWidthItem = c_2.c(-1764324111, false) { item: b_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.u()) composer.D()
        else FullWidthSection(Modifier.fillMaxWidth(), composer, 6, 0)
    }

    val spacerMediumItem = c_2.c(-1461436720, false) { item: b_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.u()) composer.D()
        else q0_2.a(Modifier.height(20.dp), composer, 6)
    }

    /**
     * Divider between sections; it takes no modifier.
     */
    val dividerItem = c_2.c(-855661938, false) { item: b_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.u()) composer.D()
        else SectionDivider(composer, 0)
    }

    val spacerSmallItem = c_2.c(-249887156, false) { item: b_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.u()) composer.D()
        else q0_2.a(Modifier.height(16.dp), composer, 6)
    }

    /**
     * Text label with a color and style taken from c1_2 through the composer, plus an i_2 value.
     */
    val viewAllButton = c_2.c(-1967306415, false) { textButton: n0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.u()) composer.D()
        else s2_2.b(
            "View All",
            null,
            c1_2.a.a(composer, c1_2.b).G(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            i_2.h(i_2.b.f()),
            0L,
            0,
            false,
            0,
            0,
            null,
            c1_2.a.c(composer, c1_2.b).c(),
            composer,
            6,
            0,
            65018 // default-argument mask
        )
    }

    /**
     * Text label with the fixed u1_2.b.k() color. It passes 390 where viewAllButton passes 6.
     */
    val bookNowButton = c_2.c(-1175652837, false) { button: n0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.u()) composer.D()
        else s2_2.b(
            "Book Now",
            null,
            u1_2.b.k(),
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
            c1_2.a.c(composer, c1_2.b).d(),
            composer,
            390,
            0,
            65530 // default-argument mask
        )
    }
}
