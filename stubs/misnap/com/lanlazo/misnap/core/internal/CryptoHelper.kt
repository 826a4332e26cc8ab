// Stand-in: the capture SDK's crypto helper as RtsUtil reaches it (Encryptor.cryptoHelper); it
// hands each call to Encryptor's companion.
package com.lanlazo.misnap.core.internal

internal object CryptoHelper {
    fun isAvailable(): Boolean = Encryptor.isAvailable

    fun sha256Hex(bytes: ByteArray): String = Encryptor.sha256Hex(bytes)

    fun rsaEncryptChunks(data: String): List<String> = Encryptor.rsaEncryptChunks(data)
}

internal val Encryptor.Companion.cryptoHelper: CryptoHelper
    get() = CryptoHelper
