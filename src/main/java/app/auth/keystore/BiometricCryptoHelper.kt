/*
 * Declares the biometric token crypto as an interface: ciphers are created apart from encrypt and
 * decrypt, which each take the cipher to use, and the encrypted wrapper is saved, loaded and
 * cleared under a file name, mode and preference key.
 */
package app.auth.keystore

import android.content.Context
import javax.crypto.Cipher

/**
 * The biometric token crypto the app uses: the auth token encrypted under a cipher that a
 * BiometricPrompt unlocks, the wrapper kept in SharedPreferences, and the token signed for login.
 * Get one from createBiometricCryptoHelper().
 */
interface BiometricCryptoHelper {
    fun encrypt(plaintext: String, cipher: Cipher): CiphertextWrapper
    fun createEncryptCipher(): Cipher
    fun createDecryptCipher(initializationVector: ByteArray): Cipher
    fun decrypt(ciphertext: ByteArray, cipher: Cipher): String
    /**
     * The result is nullable, so a caller has to handle the case where no wrapper comes back.
     */
    fun loadCiphertext(context: Context, filename: String, mode: Int, prefKey: String): CiphertextWrapper?
    fun saveCiphertext(ciphertextWrapper: CiphertextWrapper, context: Context, filename: String, mode: Int, prefKey: String)
    fun clearCiphertext(context: Context, filename: String, mode: Int, prefKey: String)
    fun signAuthToken(authToken: String): String
    fun isKeyHardwareBacked(): Boolean
    fun getPublicKeyBase64(): String
}
