package definition

import instance.SingleInstance

/** A definition: its model and the store that registers what the model's config asks for. */
interface Definition {
    val model: Model

    fun store(): Store
}

interface Model {
    fun config(): Config
}

interface Config {
    fun season(): String?

    fun fieldsToFetch(): Collection<String>

    fun issueSalesTax(): Boolean
}

/**
 * Each register call gets the model, and what to register comes from model.config().
 */
interface Store {
    fun registerSeason(model: Model)

    fun registerFieldsToFetch(model: Model)

    fun registerSingleInstance(instance: SingleInstance)
}
