/*
 * Encrypts text under an RSA public key and produces SHA-256 hex digests. The RSA key comes from a
 * native library as Base64 X.509 bytes. All state lives in the companion: one native wrapper, and
 * a load flag read once when the class initializes. Encryption returns nothing unless that flag is
 * true.
 */
package com.lanlazo.misnap.core.internal

import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

internal class Encryptor {
    companion object {
        private val nativeWrapper: EncryptorNativeWrapper = EncryptorNativeWrapper()
        private val nativeLoaded: Boolean = nativeWrapper.isLibraryLoaded()

        val isAvailable:Boolean
            get() = nativeLoaded

        /**
         * Returns one Base64 ciphertext per 190-byte slice of the string's UTF-8 bytes. For
         * example, 400 bytes split into 190, 190 and 20, giving three strings. An unloaded
         * library, blank input or any exception during key parsing or encryption yields an empty
         * list.
         */
        fun rsaEncryptChunks(data: String): List<String> {
            if (!isAvailable) {
                return emptyList()
            }

            if (data.isBlank()) {
                return emptyList()
            }

            return try {
                // Transform the Base64 key spec into an RSA public key
                val publicKeyString = String(nativeWrapper.loadKeySpec(), Charsets.US_ASCII)
                val publicKeyPEM = Base64.decode(publicKeyString, Base64.DEFAULT)
                val keySpec = X509EncodedKeySpec(publicKeyPEM)
                val keyFactory = KeyFactory.getInstance("RSA")
                val publicKey = keyFactory.generatePublic(keySpec)

                val rsaCipher: Cipher =
                    Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey)

                // RSA encrypt in chunks of 190 bytes
                data.toByteArray()
                    .asList()
                    .chunked(190)
                    .map { chunk -> chunk.toByteArray() }
                    .map { chunk ->
                        Base64.encodeToString(
                            rsaCipher.doFinal(chunk),
                            Base64.NO_WRAP
                        )
                    }
            } catch (e: Exception) {
                emptyList()
            }
        }

        /**
         * Turns each digest byte into two lowercase hex digits, so the result has 64 characters.
         * Empty input returns an empty string rather than the digest of zero bytes.
         */
        fun sha256Hex(bytes:ByteArray):String {
            if (bytes.isEmpty()) {
                return ""
            }

            val sha256 = MessageDigest.getInstance("SHA-256")
                .digest(bytes)
            return sha256.joinToString("") { "%02x".format(it) }
        }
    }
}
