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
import keystore.BiometricCryptoHelperFactory

import java.util.UUID
import java.util.regex.Pattern

class MobileRDC : Application() {

    override fun onCreate() {
        super.onCreate()
        // Every Settings accessor reads these lateinit fields, so none may be called before this
        // runs, or it throws UninitializedPropertyAccessException.
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        Settings.sharedPreferences = EncryptedSharedPreferences.create(
            "AppSettings",
            masterKey,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        Settings.resources = resources
        Settings.context = applicationContext
    }

    companion object Settings {
        private lateinit var sharedPreferences : SharedPreferences
        private lateinit var resources : Resources

        private lateinit var context: Context

        private val biometricCipher : BiometricCryptoHelper = BiometricCryptoHelperFactory.create()

        fun getPackageName(): String { return context.packageName }
        fun getVersion() : String { return resources.getString(R.string.version) }
        fun getAuthCompany() : String {
            // The "" default covers a missing key, so the cast to String holds.
            val authCompany = sharedPreferences.getString("AuthCompany", "")
            return authCompany as String
        }
        fun getAuthUserName() : String {
            val authUserName = sharedPreferences.getString("AuthUserName", "")
            return authUserName as String
        }
        /**
         * Reading this flag can also write it: when strong biometrics are no longer available, the
         * stored flag is reset and the saved ciphertext wrapper is cleared.
         */
        fun isBiometricsEnabled() : Boolean {
            if (!isBiometricAvailable()) {
                // if biometrics became unavailable, disable just in case it was previously enabled
                setBiometricsEnabled(false)
                return false
            }

            return sharedPreferences.getBoolean("biometricsEnabled", false)
        }
        /**
         * Both conditions are required: a BIOMETRIC_STRONG authenticator that can be used now, and
         * secure hardware reported by the helper.
         */
        fun isBiometricAvailable(): Boolean {
            val biometricManager = BiometricManager.from(context)
            val status = biometricManager.canAuthenticate(BIOMETRIC_STRONG)
            val isBiometricEnabled = status == BIOMETRIC_SUCCESS
            val isSecureHardwareAvailable = biometricCipher.isSecureHardwareAvailable()
            return isBiometricEnabled && isSecureHardwareAvailable
        }
        fun getCompany() : String {
            val company = sharedPreferences.getString("Company", "")
            return company as String
        }
        /**
         * Ties go to black. For pure yellow, white gives a ratio of about 1.07 and black about
         * 19.6, so black is returned.
         */
        fun getContrastColor(color : Int) : Int {
            // pick whichever of white or black stands out more against the given color
            return if (ColorUtils.calculateContrast(Color.WHITE, color) > ColorUtils.calculateContrast(Color.BLACK, color)) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        }
        fun getDeviceName(): String {
            val manufacturer = Build.BRAND
            val model = Build.MODEL
            return "$manufacturer $model"
        }
        fun getAndroidVersionName(): String {

            var versionName = ""

            // Each public field of VERSION_CODES is read reflectively. getInt ignores the receiver
            // for static fields, and a field that is not an int throws and keeps -1. There is no
            // break, so the last matching name wins, and with no match the result is "Android ".
            val fields = Build.VERSION_CODES::class.java.fields
            for (field in fields) {
                val name = field.name
                var versionCode = -1
                try {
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
        fun getMiSnapLicenseKey(): String { return resources.getString(R.string.misnap_license_key) }
        fun getMiSnapLicense() : String {
            val miSnapLicense = sharedPreferences.getString("MiSnapLicense", "")
            return miSnapLicense as String
        }
        fun getSecurityToken() : String {
            val securityToken = sharedPreferences.getString("SecurityToken", "")
            return securityToken as String
        }
        fun getTempCompany() : String {
            val tempCompany = sharedPreferences.getString("TempCompany", "")
            return tempCompany as String
        }
        fun getTempUserName() : String {
            val tempUserName = sharedPreferences.getString("TempUserName", "")
            return tempUserName as String
        }
        fun getUserName() : String {
            val userName = sharedPreferences.getString("UserName", "")
            return userName as String
        }
        /**
         * Any value other than "true", ignoring case, gives false.
         */
        fun isMockService(): Boolean { return resources.getString(R.string.mockService).toBoolean() }
        fun isPasswordEnabled() : Boolean { return sharedPreferences.getBoolean("EnablePassword", false) }
        fun isSaveLoginInfo() : Boolean { return sharedPreferences.getBoolean("SaveLoginInfo", false) }
        fun isTempSaveLoginInfo() : Boolean { return sharedPreferences.getBoolean("TempSaveLoginInfo", false) }
        fun isAllowSaveUsername() : Boolean { return sharedPreferences.getBoolean("AllowSaveUsername", false) }
        fun isDemoEntityUser() : Boolean { return sharedPreferences.getBoolean("IsDemoEntityUser", false) }
        fun isUuid(uuidStr : String?) : Boolean {
            // The leading ".*" accepts any prefix before the UUID, and each brace is optional on
            // its own, so "x{3f2504e0-4f89-11d3-9a0c-0305e82c3301" also matches.
            val regex = "^.*(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})$"
            if (uuidStr == null || uuidStr.isEmpty()) {
                return false
            }
            return Pattern.matches(regex, uuidStr)
        }
        fun clearAuthCredentials() {
            sharedPreferences.edit().remove("AuthCompany").apply()
            sharedPreferences.edit().remove("AuthUserName").apply()
        }
        fun setAllowSaveUsername(allow: Boolean) {
            sharedPreferences.edit().putBoolean("AllowSaveUsername", allow).apply()
        }
        /**
         * Copies the current Company and UserName into the Auth keys. The two writes are applied
         * separately, not as one atomic edit.
         */
        fun saveAuthCredentials() {
            val tempUserName = getUserName()
            val tempCompany = getCompany()
            sharedPreferences.edit().putString("AuthCompany", tempCompany).apply()
            sharedPreferences.edit().putString("AuthUserName", tempUserName).apply()
        }
        /**
         * Only disabling clears the "ciphertext_wrapper" entry in "biometric_prefs"; enabling
         * leaves any existing wrapper in place.
         */
        fun setBiometricsEnabled(enabled: Boolean) {
            sharedPreferences.edit().putBoolean("biometricsEnabled", enabled).apply()

            if (!enabled) {
                biometricCipher.clearCiphertextWrapper(
                    context,
                    "biometric_prefs",
                    Context.MODE_PRIVATE,
                    "ciphertext_wrapper"
                )
            }
        }

        fun setCompany(userName: String) {
            sharedPreferences.edit().putString("Company", userName).apply()
        }
        fun setEnablePassword(enable: Boolean) {
            sharedPreferences.edit().putBoolean("EnablePassword", enable).apply()
        }
        fun setIsDemoEntityUser(isDemoEntityUser: Boolean) {
            sharedPreferences.edit().putBoolean("IsDemoEntityUser", isDemoEntityUser).apply()
        }
        /**
         * Passing null to putString removes the key, after which getMiSnapLicense returns "".
         */
        fun setMiSnapLicense(license: String?) {
            sharedPreferences.edit().putString("MiSnapLicense", license).apply()
        }
        fun setSaveLoginInfo(saveLoginInfo: Boolean) {
            sharedPreferences.edit().putBoolean("SaveLoginInfo", saveLoginInfo).apply()
        }
        fun setSecurityToken(securityToken: String) {
            sharedPreferences.edit().putString("SecurityToken", securityToken).apply()
        }
        fun setTempCompany(company: String) {
            sharedPreferences.edit().putString("TempCompany", company).apply()
        }
        fun setTempSaveLoginInfo(saveLoginInfo: Boolean) {
            sharedPreferences.edit().putBoolean("TempSaveLoginInfo", saveLoginInfo).apply()
        }
        fun setTempUserName(userName: String) {
            sharedPreferences.edit().putString("TempUserName", userName).apply()
        }

        fun setUserName(userName: String) {
            sharedPreferences.edit().putString("UserName", userName).apply()
        }

        /**
         * From API 33 the PackageInfoFlags overload is used, with the Int flags widened to Long.
         * Earlier versions use the deprecated Int overload.
         */
        fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
            }

        /**
         * From API 31, both TEE and StrongBox security levels count as hardware-backed. Before
         * that, isInsideSecureHardware decides.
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
         * The key is generated once and then reused on every call until the preferences are
         * cleared. The !! holds because the default is "".
         */
        fun getOrCreatePhoneKey(): String {
            var key = sharedPreferences.getString("phoneKey", "")!!
            if (key.isEmpty()) {
                key = UUID.randomUUID().toString() // e.g. 3f2504e0-4f89-11d3-9a0c-0305e82c3301
                sharedPreferences.edit().putString("phoneKey", key).apply()
            }
            return key
        }
    }
}
