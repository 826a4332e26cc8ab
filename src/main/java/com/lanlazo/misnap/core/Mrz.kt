/*
 * Sealed serializable root letting kotlinx encode subclasses like Mrz1Line polymorphically.
 */
package com.lanlazo.misnap.core

import kotlinx.serialization.Serializable

@Serializable
sealed class Mrz
