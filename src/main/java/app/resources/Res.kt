package app.resources

/** Receivers of the generated resource accessors: `Res.drawable.icLogo`, `Res.font.poppinsBold`. */
internal object Drawable

internal object Font

/**
 * Points at the receiver objects, so accessors read as Res.drawable.x and Res.font.x.
 */
internal object Res {
    val drawable = Drawable
    val font = Font
}
