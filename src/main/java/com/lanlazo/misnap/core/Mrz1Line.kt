/*
 * Wraps one raw string as the single-line variant of Mrz.
 */
package com.lanlazo.misnap.core

import kotlinx.serialization.Serializable

@Serializable
data class Mrz1Line(
    val mrzString: String
) : Mrz()
