/*
 * Applies an optional edit to a Definition's config, then registers the model with the store for
 * each condition met. A null block leaves the config untouched.
 */
package app.update

import definition.Config
import definition.Definition
import instance.SingleInstance

fun Definition.update(block: ((Config) -> Unit)?): Definition {
    block?.let {
        val data = model.config()
        // Saved before the edit so that a season change can be detected.
        val prevSeason = data.season()
        it(data)
        if (data.season() != prevSeason) store().registerSeason(model)
        if (data.fieldsToFetch().isNotEmpty()) store().registerFieldsToFetch(model)
        if (data.issueSalesTax() && model is SingleInstance) store().registerSingleInstance(model as SingleInstance)
    }
    return this
}
