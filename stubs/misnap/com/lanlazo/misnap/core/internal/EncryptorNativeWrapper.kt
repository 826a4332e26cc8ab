// Stand-in: the capture SDK's native key holder for Encryptor. Its native library is not to be
// had, so it reports not loaded and has no key.
package com.lanlazo.misnap.core.internal

internal class EncryptorNativeWrapper {
    fun isLibraryLoaded(): Boolean = false

    fun loadKeySpec(): ByteArray = throw UnsupportedOperationException("the native key library is not available")
}
