package config

import selector.Selector

/** A pipeline for [selector] with its [config]. */
class PipelineBuilder(val selector: Selector, val config: PipelineConfig)

/** A pipeline's configuration; [create] makes the default one, a [Toggle] that starts off. */
sealed interface PipelineConfig {
    class Toggle : PipelineConfig {
        /**
         * Starts off. Each create call returns a new Toggle, so owners never share one flag.
         */
        private var enabled = false

        fun isEnabled(): Boolean = enabled

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }

    companion object {
        fun create(): PipelineConfig = Toggle()
    }
}

/** Holds a configuration and lets callers change it in place. */
open class ConfigOwner(val config: PipelineConfig = PipelineConfig.create()) {
    /**
     * block gets the owner's own config, not a copy. Returning this lets calls chain.
     */
    fun configure(block: (PipelineConfig) -> Unit): ConfigOwner {
        block(config)
        return this
    }
}
