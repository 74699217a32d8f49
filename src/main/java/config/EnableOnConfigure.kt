package config

/** The handler passed to `configure` by `enable()`: turns the configuration on when it is a [PipelineConfig.Toggle]. */
internal object EnableOnConfigure : (PipelineConfig) -> Unit {
    override fun invoke(configure: PipelineConfig) {
        // Configurations of other kinds are left unchanged.
        if (configure is PipelineConfig.Toggle) apply(configure)
    }

    private fun apply(configure: PipelineConfig.Toggle) {
        configure.setEnabled(true)
    }

}
