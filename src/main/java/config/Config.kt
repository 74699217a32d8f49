package config

import selector.Selector

/** Creates a [PipelineBuilder] for [selector] with the configuration from [PipelineConfig.create]. */
fun builder(selector: Selector): PipelineBuilder = PipelineBuilder(selector, PipelineConfig.create())

/** Configures this owner with [EnableOnConfigure]. */
fun ConfigOwner.enable(): ConfigOwner = configure(EnableOnConfigure)
