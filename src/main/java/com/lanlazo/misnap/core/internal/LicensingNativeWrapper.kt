/*
 * Loads the LicenseVerifier native library and passes license expiry and feature checks to its JNI
 * functions.
 */
package com.lanlazo.misnap.core.internal

/**
 * Encapsulates all JNI calls related to MiSnap Licensing
 */
internal class LicensingNativeWrapper {
    /**
     * Loading is a side effect of this check. If loading fails it returns false instead of
     * throwing, and the external methods then throw UnsatisfiedLinkError.
     */
    fun isLibraryLoaded(): Boolean {
        return try {
            System.loadLibrary("LicenseVerifier")
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    fun isExpired(license: String): Boolean {
        return checkIsExpired(license)
    }

    fun hasFeature(license: String, featureName: String): Boolean {
        return checkLicense(license, featureName)
    }

    private external fun checkIsExpired(license: String): Boolean

    private external fun checkLicense(license: String, featureName: String): Boolean
}
