/*
 * Carries document identity fields as an immutable, serializable value that is a kind of Mrz.
 */
package com.lanlazo.misnap.core

import kotlinx.serialization.Serializable

/**
 * If decoded input lacks optionalData1, kotlinx serialization uses the default of fourteen '<'
 * characters.
 */
@Serializable
data class MrzData(
    val documentNumber: String,
    val dateOfBirth: String,
    val dateOfExpiry: String,
    val country: String,
    val documentCode: String,
    val optionalData1: String = "<<<<<<<<<<<<<<"
) : Mrz()
