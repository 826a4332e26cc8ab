/*
 * Creates an encrypted preference store when the process starts, then shares that store, the app
 * resources and the application context through a companion object of typed properties. The store,
 * resources and context are lateinit fields filled in onCreate, so any property that uses them
 * throws if read before onCreate runs. Most properties map one preference key to a string or
 * boolean, defaulting to empty or false, and a few read string resources or build details. The
 * biometric flag also drives a crypto helper: turning it off clears the helper's saved ciphertext,
 * and reading it turns it off once strong biometrics or hardware-backed keys are gone.
 */
package eps.telvatra.rdc.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.security.keystore.KeyInfo

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.core.graphics.ColorUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.bankofthesierra.rdc.R

import app.auth.keystore.BiometricCryptoHelper
import app.auth.keystore.createBiometricCryptoHelper

import java.util.UUID
import java.util.regex.Pattern

class MobileRDC : Application() {

    override fun onCreate() {
        super.onCreate()
        // The master key comes from the Android keystore under a fixed alias and is created only
        // on first run, so later starts can decrypt the same file.
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        // Key names use deterministic AES256_SIV encryption, so the same name always finds the
        // same stored entry, while values use AES256_GCM.
        Settings.sharedPreferences = EncryptedSharedPreferences.create(
            "AppSettings",
            masterKey,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        Settings.resources = resources
        // The application context is kept rather than an activity's, so it stays valid for as long
        // as the process lives.
        Settings.context = applicationContext
    }

    companion object Settings {
        private lateinit var sharedPreferences : SharedPreferences
        private lateinit var resources : Resources

        private lateinit var context: Context

        /**
         * Built when the companion is first initialised, which does not depend on onCreate, so the
         * helper exists before context has been set.
         */
        private val biometricCipher : BiometricCryptoHelper = createBiometricCryptoHelper()

        val packageName : String get() { return context.packageName }
        val version : String get() { return resources.getString(R.string.version) }
        /**
         * Only saveAuthCredentials writes AuthCompany and AuthUserName, and only
         * clearAuthCredentials removes them; a missing value reads as an empty string.
         */
        val authCompany : String get() {
            val authCompany = sharedPreferences.getString("AuthCompany", "")
            return authCompany as String
        }
        val authUserName : String get() {
            val authUserName = sharedPreferences.getString("AuthUserName", "")
            return authUserName as String
        }
        /**
         * Reading this can write: when availability fails, the getter goes through the setter,
         * which stores false and clears the biometric ciphertext.
         */
        var isBiometricsEnabled : Boolean
            get() {
                if (!isBiometricAvailable) {
                    // if biometrics became unavailable, disable just in case it was previously enabled
                    isBiometricsEnabled = false
                    return false
                }

                return sharedPreferences.getBoolean("biometricsEnabled", false)
            }
            set(enabled) {
                sharedPreferences.edit().putBoolean("biometricsEnabled", enabled).apply()

                // Only disabling clears anything; enabling leaves whatever the helper already
                // holds under the "biometric_prefs" name and "ciphertext_wrapper" entry, which
                // differ from this store's name.
                if (!enabled) {
                    biometricCipher.clearCiphertext(
                        context,
                        "biometric_prefs",
                        Context.MODE_PRIVATE,
                        "ciphertext_wrapper"
                    )
                }
            }
        /**
         * Both conditions must hold: canAuthenticate must return BIOMETRIC_SUCCESS for a strong
         * biometric, and the helper must report a hardware-backed key; any other status, such as
         * none enrolled, gives false.
         */
        val isBiometricAvailable : Boolean get() {
            val biometricManager = BiometricManager.from(context)
            val status = biometricManager.canAuthenticate(BIOMETRIC_STRONG)
            val isBiometricEnabled = status == BIOMETRIC_SUCCESS
            val isSecureHardwareAvailable = biometricCipher.isKeyHardwareBacked()
            return isBiometricEnabled && isSecureHardwareAvailable
        }
        var company : String
            get() {
                val company = sharedPreferences.getString("Company", "")
                return company as String
            }
            set(company) {
                sharedPreferences.edit().putString("Company", company).apply()
            }
        /**
         * calculateContrast rejects a translucent background, so color must be opaque. For opaque
         * yellow, white scores about 1.07 and black about 19.6, so black is returned; a tie also
         * gives black because the comparison is strict.
         */
        fun getContrastColor(color : Int) : Int {
            // pick whichever of white or black stands out more against the given color
            return if (ColorUtils.calculateContrast(Color.WHITE, color) > ColorUtils.calculateContrast(Color.BLACK, color)) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        }
        /**
         * Uses the brand, not the manufacturer, so a brand "acme" with model "X1" gives "acme X1".
         */
        val deviceName : String get() {
            val manufacturer = Build.BRAND
            val model = Build.MODEL
            return "$manufacturer $model"
        }
        /**
         * Reads every public field of Build.VERSION_CODES and keeps the name whose int equals the
         * running SDK level, so SDK 33 gives "Android TIRAMISU". If several constants share that
         * value, the last in field order wins. A level the library does not know gives "Android "
         * with no name.
         */
        val androidVersionName : String get() {

            var versionName = ""

            val fields = Build.VERSION_CODES::class.java.fields
            for (field in fields) {
                val name = field.name
                // Stays -1 when reading fails, so a failed field can never equal a real SDK level.
                var versionCode = -1
                try {
                    // These are static fields, so the object passed to getInt is ignored.
                    versionCode = field.getInt(Any())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (versionCode == Build.VERSION.SDK_INT) {
                    versionName = name
                }
            }

            return "Android $versionName"
        }
        /**
         * Comes from a string resource, separate from the license value stored under
         * "MiSnapLicense" below.
         */
        val miSnapLicenseKey : String get() { return resources.getString(R.string.misnap_license_key) }
        var miSnapLicense : String?
            get() {
                val miSnapLicense = sharedPreferences.getString("MiSnapLicense", "")
                return miSnapLicense as String
            }
            set(license) {
                sharedPreferences.edit().putString("MiSnapLicense", license).apply()
            }
        var securityToken : String
            get() {
                val securityToken = sharedPreferences.getString("SecurityToken", "")
                return securityToken as String
            }
            set(securityToken) {
                sharedPreferences.edit().putString("SecurityToken", securityToken).apply()
            }
        /**
         * The Temp values have their own keys, so writing them leaves Company and UserName
         * unchanged.
         */
        var tempCompany : String
            get() {
                val tempCompany = sharedPreferences.getString("TempCompany", "")
                return tempCompany as String
            }
            set(company) {
                sharedPreferences.edit().putString("TempCompany", company).apply()
            }
        var tempUserName : String
            get() {
                val tempUserName = sharedPreferences.getString("TempUserName", "")
                return tempUserName as String
            }
            set(userName) {
                sharedPreferences.edit().putString("TempUserName", userName).apply()
            }
        var userName : String
            get() {
                val userName = sharedPreferences.getString("UserName", "")
                return userName as String
            }
            set(userName) {
                sharedPreferences.edit().putString("UserName", userName).apply()
            }
        /**
         * toBoolean is true only for "true" in any letter case; any other resource text gives
         * false.
         */
        val isMockService : Boolean get() { return resources.getString(R.string.mockService).toBoolean() }
        var isPasswordEnabled : Boolean get() { return sharedPreferences.getBoolean("EnablePassword", false) }
            set(enable) {
                sharedPreferences.edit().putBoolean("EnablePassword", enable).apply()
            }
        var isSaveLoginInfo : Boolean get() { return sharedPreferences.getBoolean("SaveLoginInfo", false) }
            set(saveLoginInfo) {
                sharedPreferences.edit().putBoolean("SaveLoginInfo", saveLoginInfo).apply()
            }
        var isTempSaveLoginInfo : Boolean get() { return sharedPreferences.getBoolean("TempSaveLoginInfo", false) }
            set(saveLoginInfo) {
                sharedPreferences.edit().putBoolean("TempSaveLoginInfo", saveLoginInfo).apply()
            }
        var allowSaveUsername : Boolean get() { return sharedPreferences.getBoolean("AllowSaveUsername", false) }
            set(allow) {
                sharedPreferences.edit().putBoolean("AllowSaveUsername", allow).apply()
            }
        var isDemoEntityUser : Boolean get() { return sharedPreferences.getBoolean("IsDemoEntityUser", false) }
            set(isDemoEntityUser) {
                sharedPreferences.edit().putBoolean("IsDemoEntityUser", isDemoEntityUser).apply()
            }
        fun isUuid(uuidStr : String?) : Boolean {
            // The whole string must be the UUID. Each brace is optional on its own, so
            // "{3f2504e0-4f89-11d3-9a0c-0305e82c3301" also matches.
            val regex = "^(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})$"
            // Null and empty input return false before the pattern is compiled and matched.
            if (uuidStr == null || uuidStr.isEmpty()) {
                return false
            }
            return Pattern.matches(regex, uuidStr)
        }
        fun clearAuthCredentials() {
            sharedPreferences.edit().remove("AuthCompany").apply()
            sharedPreferences.edit().remove("AuthUserName").apply()
        }
        /**
         * Copies the current Company and UserName into the Auth keys; each apply writes to disk in
         * the background, though later reads already see the new values.
         */
        fun saveAuthCredentials() {
            sharedPreferences.edit().putString("AuthCompany", company).apply()
            sharedPreferences.edit().putString("AuthUserName", userName).apply()
        }

        /**
         * From API 33 the PackageInfoFlags overload is used, with the int flags widened to long;
         * older levels use the deprecated int overload.
         */
        fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
            }

        /**
         * From API 31 the key counts only if securityLevel is a trusted environment or StrongBox,
         * so software or unknown levels give false; older levels fall back to
         * isInsideSecureHardware.
         */
        val KeyInfo.isHardwareBacked: Boolean
            get() {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val sec = securityLevel
                    sec == android.security.keystore.KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT ||
                            sec == android.security.keystore.KeyProperties.SECURITY_LEVEL_STRONGBOX // include StrongBox
                } else {
                    // old devices
                    isInsideSecureHardware
                }
            }

        /**
         * The first read with no stored value creates a random UUID and saves it, and later reads
         * return that same value until the app's data is cleared.
         */
        val phoneKey : String get() {
            var key = sharedPreferences.getString("phoneKey", "")!!
            if (key.isEmpty()) {
                key = UUID.randomUUID().toString() // e.g. 3f2504e0-4f89-11d3-9a0c-0305e82c3301
                sharedPreferences.edit().putString("phoneKey", key).apply()
            }
            return key
        }
    }
}
