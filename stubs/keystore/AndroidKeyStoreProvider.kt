// Stand-in: the device's "AndroidKeyStore" (a platform part that Robolectric and a plain JVM lack),
// as an in-memory java.security.Provider. It serves what MasterKeys/EncryptedSharedPreferences and
// app/auth/keystore/KeystoreTokenStore.kt ask for: the key store, AES keys and the EC signing pair
// made from a KeyGenParameterSpec, and the KeyInfo of a key (a software key, not hardware-backed).
// Keys are ordinary JCA keys that the default Cipher and Signature accept; nothing is persisted.
// Installed JVM-wide before any app code runs: stubs/keystore/android-keystore.security, passed as
// -Djava.security.properties=... (surefire's argLine in pom.xml). Loaded outside Robolectric's
// sandbox, so the Android spec classes are read by reflection.
package stubs.keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.KeySpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactorySpi

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.EC", EcGenerator::class.java.name)
        put("SecretKeyFactory.AES", KeyInfoFactory::class.java.name)
    }

    companion object {
        /** The keystore's entries by alias, shared by every KeyStore instance of this JVM. */
        val entries = ConcurrentHashMap<String, KeyStore.Entry>()

        /** Alias and key size of a KeyGenParameterSpec; a size not set is 256. */
        fun aliasAndSize(params: AlgorithmParameterSpec?): Pair<String, Int> {
            if (params == null || params.javaClass.name != "android.security.keystore.KeyGenParameterSpec") {
                throw InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed")
            }
            val alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            val size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
            return alias to (size.takeIf { it > 0 } ?: 256)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val entry = entries[alias]) {
            is KeyStore.SecretKeyEntry -> entry.secretKey
            is KeyStore.PrivateKeyEntry -> entry.privateKey
            else -> null
        }
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? = entries[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificateChain
        override fun engineGetCertificate(alias: String): Certificate? = (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificate
        /**
         * Always null, where the platform keystore gives the date a key was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * The platform keystore also takes imported keys, set through setEntry with a
         * KeyProtection; here every entry must come from one of the generators.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw KeyStoreException("keys are only generated")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw KeyStoreException("encoded keys are not supported")
        /**
         * The platform keystore also stores trusted certificate entries; this one refuses them, so
         * engineIsCertificateEntry is always false.
         */
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw KeyStoreException("certificate entries are not supported")
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}
    }

    /** AES keys made from a KeyGenParameterSpec and kept under its alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var size = 256

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) =
            aliasAndSize(params).let { (keyAlias, keySize) -> alias = keyAlias; size = keySize }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineGenerateKey(): SecretKey {
            val key = KeyGenerator.getInstance("AES").apply { init(size) }.generateKey()
            entries[alias] = KeyStore.SecretKeyEntry(key)
            return key
        }
    }

    /** EC pairs (P-256 for size 256) kept under the spec's alias with a certificate of the public key. */
    class EcGenerator : KeyPairGeneratorSpi() {
        private var alias = ""
        private var size = 256

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) =
            aliasAndSize(params).let { (keyAlias, keySize) -> alias = keyAlias; size = keySize }
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun generateKeyPair(): KeyPair {
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(size) }.generateKeyPair()
            // The platform keystore gives a generated pair a self-signed X.509 certificate; the
            // certificate here is unsigned, its getEncoded is the bare public key's encoding and
            // its verify always throws.
            entries[alias] = KeyStore.PrivateKeyEntry(pair.private, arrayOf(PublicKeyCertificate(pair.public)))
            return pair
        }
    }

    /** Holds the public key of a generated pair; it is not signed, so it can't be verified. */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("stand-in") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) = throw SignatureException("the stand-in certificate is not signed")
        override fun verify(key: PublicKey, sigProvider: String?) = throw SignatureException("the stand-in certificate is not signed")
        override fun toString() = "stand-in certificate of a ${key.algorithm} key"
        override fun getPublicKey(): PublicKey = key
    }

    /** KeyInfo of a stored key: a software key (security level 0), so not hardware-backed. */
    class KeyInfoFactory : SecretKeyFactorySpi() {
        override fun engineGetKeySpec(key: SecretKey, keySpec: Class<*>): KeySpec {
            val alias = entries.entries.firstOrNull { (it.value as? KeyStore.SecretKeyEntry)?.secretKey == key }?.key
                ?: throw InvalidKeySpecException("not a key of this keystore")
            val constructor = keySpec.constructors.maxByOrNull { it.parameterCount }
                ?: throw InvalidKeySpecException("no KeyInfo constructor")
            val args = constructor.parameterTypes.map {
                when (it) {
                    String::class.java -> alias
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Array<String>::class.java -> arrayOf<String>()
                    else -> null
                }
            }
            return constructor.newInstance(*args.toTypedArray()) as KeySpec
        }
        override fun engineGenerateSecret(keySpec: KeySpec): SecretKey = throw InvalidKeySpecException("keys are only generated")
        override fun engineTranslateKey(key: SecretKey): SecretKey = throw InvalidKeySpecException("keys are only generated")
    }
}
