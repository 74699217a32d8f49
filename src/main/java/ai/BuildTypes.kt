/*
 * Reports whether this is a debug build, read from BuildKonfig.
 */
package ai

import config.BuildKonfig

object BuildTypes {
    fun isDebug(): Boolean = BuildKonfig.isDebug
}
