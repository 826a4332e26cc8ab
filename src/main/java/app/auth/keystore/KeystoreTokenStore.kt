/*
 * Keeps secrets in the Android keystore. An AES-GCM key that needs user authentication encrypts
 * and decrypts strings, and an EC key pair signs auth tokens and gives out its public key. A
 * cipher from createEncryptCipher or createDecryptCipher must be authenticated, for example
 * through a BiometricPrompt CryptoObject, before encrypt or decrypt can use it. Ciphertext and IV
 * travel together as a CiphertextWrapper stored as JSON in SharedPreferences. Keys are made lazily
 * under fixed aliases.
 */
package app.auth.keystore

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import com.google.gson.Gson
import eps.telvatra.rdc.ui.MobileRDC
import java.nio.charset.Charset
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.Signature
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec

/**
 * The one way the app gets its crypto helper; KeystoreTokenStore is private to this file.
 */
fun createBiometricCryptoHelper(): BiometricCryptoHelper = KeystoreTokenStore()

/**
 * Holds no state but constants: every method reopens the keystore, so all instances share keys
 * through the aliases.
 */
private class KeystoreTokenStore : BiometricCryptoHelper {

    // Used as both the AES key length and the EC key size.
    private val keySize = 256
    private val keystoreProvider = "AndroidKeyStore"
    private val blockMode = "GCM"
    private val encryptionPadding = "NoPadding"
    private val algorithm = "AES"
    // Alias of the EC signing pair; tokenKeyAlias names the AES key that protects stored
    // ciphertext.
    private val privateKeyAlias = "com.profitstars.dev.privateKey"
    private val tokenKeyAlias = "com.profitstars.token.storage.privateKey"
    // Names an AES key made only so isKeyHardwareBacked has a key to inspect; it never encrypts
    // data.
    private val hardwareBackedAlias = "isHardwareBacked"

    private fun deleteKey(alias: String) {
        val keyStore = KeyStore.getInstance(keystoreProvider)
        keyStore.load(null)
        keyStore.deleteEntry(alias)
    }

    private fun createCipher(): Cipher =
        Cipher.getInstance("$algorithm/$blockMode/$encryptionPadding")

    // Signs with the private key and verifies with the public key. Returns Base64 with no line
    // breaks only if that check passes; a failed check or any exception yields "", which
    // signAuthToken treats as failure.
    private fun signData(signatureAlgorithm: String, data: ByteArray): String {
        try {
            val pair = getOrCreateKeyPair(privateKeyAlias)
            val privateSignature = Signature.getInstance(signatureAlgorithm)
            privateSignature.initSign(pair.private)
            privateSignature.update(data)
            val signature: ByteArray = privateSignature.sign()
            val publicSignature = Signature.getInstance(signatureAlgorithm)
            publicSignature.initVerify(pair.public)
            publicSignature.update(data)
            val isValid: Boolean = publicSignature.verify(signature)
            if (isValid) {
                return String(Base64.encode(signature, Base64.NO_WRAP), Charsets.UTF_8)
            }
        } catch (e: Exception) {
        }
        return ""
    }

    private fun getOrCreateKeyPair(alias: String): KeyPair {
        val keyStore = KeyStore.getInstance(keystoreProvider)
        keyStore.load(null)
        val privateKeyEntry = keyStore.getEntry(alias, null)
        // getEntry gives null for an unknown alias and an entry of another kind fails the cast, so
        // both fall through to generation.
        return (privateKeyEntry as? KeyStore.PrivateKeyEntry)?.let {
            KeyPair(it.certificate.publicKey, it.privateKey)
        } ?: run {
            val keyPairGenerator =
                KeyPairGenerator.getInstance("EC", keystoreProvider)
            val parameterSpec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            ).run {
                setDigests(KeyProperties.DIGEST_SHA256)
                setKeySize(keySize)
                build()
            }
            // Generation stores the pair under alias, so later calls take the first branch.
            keyPairGenerator.apply {
                initialize(parameterSpec)
            }.generateKeyPair()
        }
    }

    // Returns the AES key for alias, or generates a 256-bit GCM, no-padding key.
    private fun getOrCreateSecretKey(alias: String): SecretKey {
        val keyStore =
            KeyStore.getInstance(keystoreProvider).apply {
                load(null)
            }
        keyStore.getKey(alias, null)?.let { return it as SecretKey }
        val keyGeneratorSpec = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        with(keyGeneratorSpec) {
            setBlockModes(blockMode)
            setEncryptionPaddings(encryptionPadding)
            setKeySize(keySize)
            // A cipher using this key works only after the user authenticates. New biometric
            // enrolment can permanently invalidate the key.
            setUserAuthenticationRequired(true)
        }

        KeyGenerator.getInstance(algorithm, keystoreProvider).apply {
            init(keyGeneratorSpec.build())
        }.also { return it.generateKey() }

    }

    // GCM picks a fresh IV at init, captured here because createDecryptCipher needs it.
    override fun encrypt(plaintext: String, cipher: Cipher): CiphertextWrapper {
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charset.forName("UTF-8")))
        return CiphertextWrapper(ciphertext, cipher.iv)
    }

    // On a permanently invalidated key, deletes it and calls itself again so a new key is
    // generated; data encrypted under the old key can no longer be decrypted.
    override fun createEncryptCipher(): Cipher =
        createCipher().apply {
            try {
                init(
                    Cipher.ENCRYPT_MODE,
                    getOrCreateSecretKey(tokenKeyAlias)
                )
            } catch (e: KeyPermanentlyInvalidatedException) {
                deleteKey(tokenKeyAlias)
                return createEncryptCipher()
            }
        }

    // With prefKey absent, getString yields null and Gson maps null input to null, so the result
    // is null.
    override fun loadCiphertext(
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ): CiphertextWrapper? {
        val json: String? =
            context.getSharedPreferences(
                filename,
                mode
            ).getString(prefKey, null)

        return Gson().fromJson(
            json,
            CiphertextWrapper::class.java
        )
    }

    // Gson writes the byte arrays as JSON number arrays; apply updates the in-memory preferences
    // at once and writes to disk later.
    override fun saveCiphertext(
        ciphertextWrapper: CiphertextWrapper,
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ) {
        val ciphertextWrapperJson =
            Gson().toJson(
                ciphertextWrapper
            )
        context.getSharedPreferences(
            filename,
            mode
        ).edit().putString(prefKey, ciphertextWrapperJson).apply()
    }

    override fun signAuthToken(authToken: String): String =
        with(authToken) {
            // If this yields "", the token is hashed here with SHA-256 and the 32-byte digest
            // signed with NONEwithECDSA, giving an ECDSA signature over the same hash. If both
            // fail the result is "".
            val signature = signData("SHA256withECDSA", toByteArray(Charsets.UTF_8))
            if (signature.isNotEmpty()) {
                return signature
            } else {
                val digest = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
                return signData("NONEwithECDSA", digest)
            }
        }

    // Removes only the stored entry; the keystore key stays and later saves reuse it.
    override fun clearCiphertext(
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ) = context.getSharedPreferences(filename, mode).edit().remove(prefKey).apply()

    // True when the probe key's KeyInfo reports secure hardware or MobileRDC.isMockService is set;
    // any exception while making or reading the key gives false.
    override fun isKeyHardwareBacked(): Boolean {
        try {
            val secretKey = getOrCreateSecretKey(hardwareBackedAlias)
            // A keystore SecretKeyFactory reads KeyInfo without user authentication, even though
            // this key requires it.
            val factory =
                SecretKeyFactory.getInstance(secretKey.algorithm, keystoreProvider)
            val keyInfo =
                factory.getKeySpec(secretKey, KeyInfo::class.java) as KeyInfo

            if (with(MobileRDC) {
                    keyInfo.isHardwareBacked
                } || MobileRDC.isMockService
            ) {
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    // Unlike createEncryptCipher it does not retry: it deletes the invalidated key and rethrows,
    // since ciphertext saved under it is now unreadable.
    @Throws(KeyPermanentlyInvalidatedException::class)
    override fun createDecryptCipher(initializationVector: ByteArray): Cipher =
        createCipher().apply {
            try {
                // 128 is the GCM tag length in bits; the IV must be the one saved with the
                // ciphertext.
                init(
                    Cipher.DECRYPT_MODE,
                    getOrCreateSecretKey(tokenKeyAlias),
                    GCMParameterSpec(128, initializationVector)
                )
            } catch (e: KeyPermanentlyInvalidatedException) {
                deleteKey(tokenKeyAlias)
                throw e
            }
        }

    // Altered ciphertext or a wrong IV fails GCM tag checking, which doFinal raises as a
    // BadPaddingException.
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    override fun decrypt(ciphertext: ByteArray, cipher: Cipher): String =
        String(
            cipher.doFinal(ciphertext),
            Charset.forName("UTF-8")
        )

    // Returns the trailing 64 bytes of the public key as Base64: 88 characters, which
    // Base64.DEFAULT breaks after 76 and ends with a newline, unlike the unwrapped signatures.
    override fun getPublicKeyBase64(): String {
        val pair = getOrCreateKeyPair(privateKeyAlias)
        val subjectPublicKeyInfo = pair.public.encoded
        // The raw EC point is the last 64 bytes of the encoded public key
        val uncompressedKey =
            subjectPublicKeyInfo.copyOfRange(
                subjectPublicKeyInfo.size - 64,
                subjectPublicKeyInfo.size
            )

        return String(
            Base64.encode(
                uncompressedKey,
                Base64.DEFAULT
            ), Charsets.UTF_8
        )
    }
}
