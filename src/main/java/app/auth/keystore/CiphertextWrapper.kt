/*
 * Pairs an AES-GCM ciphertext with the IV needed to decrypt it.
 */
package app.auth.keystore

data class CiphertextWrapper(val ciphertext: ByteArray, val initializationVector: ByteArray)
