/*
 * Configures a kotlinx Json builder to skip unknown keys, omit null properties and indent output.
 */
package com.lanlazo.misnap.core

import kotlinx.serialization.json.JsonBuilder

internal object MibiDataJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        with(json) {
            ignoreUnknownKeys = true
            explicitNulls = false
            prettyPrint = true
        }
    }
}
