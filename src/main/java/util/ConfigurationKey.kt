package util

import android.content.res.Configuration

/** The parts of a configuration that change which resource a URI resolves to. */
val Configuration.configurationKey: String
    get() = "$densityDpi-${uiMode and Configuration.UI_MODE_NIGHT_MASK}-${locales.toLanguageTags()}"
