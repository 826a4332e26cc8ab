/*
 * Collects camera and device signals during a capture and turns them into an encrypted payload
 * tied to the captured bytes. Callers record signals with add into one shared map guarded by lock.
 * getRts first checks that the crypto helper is available. Under the lock it then builds an Rts
 * from the map, reports each stored signal to the session, and clears the map. Finally it
 * RSA-encrypts the JSON text and returns it Base64-encoded, or returns a Failure.
 */
package com.lanlazo.misnap.core.internal

import android.os.Build
import android.util.Base64
import com.lanlazo.misnap.core.MiSnapSettings
import com.lanlazo.misnap.core.MibiData
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject
import org.json.JSONArray

object RtsUtil {
    /**
     * The KEY_RTS_* strings match the JSON property names that Rts and Signals produce when
     * serialized.
     */
    const val KEY_RTS_HASH = "hash"
    const val KEY_RTS_ANDROID = "android"
    const val KEY_RTS_SIGNALS_BUILD_FINGERPRINT = "buildFingerprint"
    const val KEY_RTS_SIGNALS_BUILD_MODEL = "buildModel"
    const val KEY_RTS_SIGNALS_BUILD_HARDWARE = "buildHardware"
    const val KEY_RTS_SIGNALS_BUILD_PRODUCT = "buildProduct"
    const val KEY_RTS_SIGNALS_BUILD_MANUFACTURER = "buildManufacturer"
    const val KEY_RTS_SIGNALS_BUILD_BOARD = "buildBoard"
    const val KEY_RTS_SIGNALS_BUILD_BOOTLOADER = "buildBootLoader"
    const val KEY_RTS_SIGNALS_BUILD_BRAND = "buildBrand"
    const val KEY_RTS_SIGNALS_BUILD_DEVICE = "buildDevice"

    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_SAME_FRAME_MULTIPLE_TIMES_IN_PREVIEW = "sameFrameMultipleTimesInPreview"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_CAMERA_ID = "cameraId"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_PREVIEW_WIDTH = "previewWidth"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_PREVIEW_HEIGHT = "previewHeight"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_ANALYSIS_WIDTH = "analysisWidth"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_ANALYSIS_HEIGHT = "analysisHeight"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_MANUAL_WIDTH = "manualWidth"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_MANUAL_HEIGHT = "manualHeight"
    const val KEY_RTS_SIGNALS_IMAGE_INJECTION_CAMERA_SOURCE = "cameraSource"

    /**
     * Serializes as {"hash": ..., "android": {...}}. The android object holds the build fields
     * plus, for ImageInjection, the camera fields.
     */
    @Serializable
    internal data class Rts(
        val hash: String,
        @Serializable(with = SignalsSerializer::class)
        val android: Signals
    ) {
        /**
         * The Build defaults are read when each instance is constructed, so every payload carries
         * the current device's build values.
         */
        @Serializable
        sealed class Signals(
            val buildFingerprint: String = Build.FINGERPRINT,
            val buildModel: String = Build.MODEL,
            val buildHardware: String = Build.HARDWARE,
            val buildProduct: String = Build.PRODUCT,
            val buildManufacturer: String = Build.MANUFACTURER,
            val buildBoard: String = Build.BOARD,
            val buildBootLoader: String = Build.BOOTLOADER,
            val buildBrand: String = Build.BRAND,
            val buildDevice: String = Build.DEVICE
        ) {
            /**
             * Carries only the inherited build fields, because the voice path records no camera
             * signals.
             */
            @Serializable
            class VoiceInjection : Signals()

            /**
             * Every camera field is nullable, so a signal that is missing or has the wrong type is
             * still encoded, as JSON null.
             */
            @Serializable
            data class ImageInjection(
                val sameFrameMultipleTimesInPreview: Boolean,
                val cameraId: String?,
                val previewWidth: Int?,
                val previewHeight: Int?,
                val analysisWidth: Int?,
                val analysisHeight: Int?,
                val manualWidth: Int?,
                val manualHeight: Int?,
                val cameraSource: String?
            ) : Signals()
        }

        /**
         * Without encodeDefaults the inherited Build fields would be left out, since they are
         * never passed explicitly. A new Json instance is configured on every call.
         */
        override fun toString(): String {
            return Json {
                explicitNulls = true // Encode null if present (cameraId, CameraSource, etc.)
                encodeDefaults = true // Force encoding of default members (buildFingerPrint, Model, etc.)
            }.encodeToString(
                serializer = serializer(),
                value = this
            )
        }

        /**
         * The sealed-class serializer writes a "type" discriminator naming the subclass. This
         * transformer strips it, so the android object holds only the signal fields.
         */
        private object SignalsSerializer : JsonTransformingSerializer<Signals>(Signals.serializer()) {
            override fun transformSerialize(element: JsonElement): JsonElement {
                val filtered = element.jsonObject.filterKeys { it != "type" } // Removes 'type' from the output
                return JsonObject(filtered.toMap())
            }
        }
    }

    /**
     * Each value equals its name, and these strings are the map keys that buildRts reads. A signal
     * passed to add under any other key is reported as an event but never enters the payload.
     */
    internal enum class Signal(val value: String) {
        SFMTIP("SFMTIP"), // Same Frame Multiple Times In Preview (ImageInjection only)
        PCSW("PCSW"), // Preview Camera Size Width (ImageInjection only)
        PCSH("PCSH"), // Preview Camera Size Height (ImageInjection only)
        ACSW("ACSW"), // Analysis Camera Size Width (ImageInjection only)
        ACSH("ACSH"), // Analysis Camera Size Height (ImageInjection only)
        MCSW("MCSW"), // Manual Camera Size Width (ImageInjection only)
        MCSH("MCSH"), // Manual Camera Size Height (ImageInjection only)
        CI("CI"), // Camera ID (ImageInjection only)
        CS("CS") // Camera Source (ImageInjection only)
    }

    /**
     * Bound once, when the object is first initialised. Every event from this object goes to that
     * session.
     */
    private val session = MibiData.bindSession()
    private val lock = Any()
    private val values = mutableMapOf<String, Any>()

    /**
     * Sends one "RTSEA" event per stored signal, with the value converted by toString. It is
     * called only from getRts, which already holds the lock.
     */
    private fun sendEvents() {
        synchronized(lock) {
            values.forEach { (key, value) ->
                session.addUxpEvent("RTSEA", key, value.toString())
            }
        }
    }

    /**
     * A duplicate key overwrites the earlier value, so the last value wins. For example, adding
     * "PCSW" as 640 and then as 1280 reports 1280.
     */
    fun add(key: String, value: Any) {
        synchronized(lock) {
            values[key] = value
        }
    }

    sealed class Result {
        sealed class Failure : Result() {
            object Execution : Failure()
            object LibraryLoad : Failure()
        }

        data class Success(val rts: String) : Result()
    }

    /**
     * The JVM lock is reentrant, so calling this from inside getRts's synchronized block does not
     * deadlock.
     */
    internal fun buildRts(imageBytes: ByteArray, useCase: MiSnapSettings.UseCase): Rts {
        synchronized(lock) {
            return if (useCase != MiSnapSettings.UseCase.VOICE) {
                val hash = Encryptor.cryptoHelper.sha256Hex(imageBytes)
                // Only the presence of the key matters here, and its stored value is ignored.
                val sameFrameMultipleTimesInPreview = values.containsKey(Signal.SFMTIP.value)
                // A missing key makes the cast of null fail, and a value of another type fails the
                // cast as well. Both cases become null. For example, add("PCSW", "640") stores a
                // String, so previewWidth comes out null.
                val cameraId = runCatching { values[Signal.CI.value] as String }.getOrNull()
                val previewWidth = runCatching { values[Signal.PCSW.value] as Int }.getOrNull()
                val previewHeight = runCatching { values[Signal.PCSH.value] as Int }.getOrNull()
                val analysisWidth = runCatching { values[Signal.ACSW.value] as Int }.getOrNull()
                val analysisHeight = runCatching { values[Signal.ACSH.value] as Int }.getOrNull()
                val manualWidth = runCatching { values[Signal.MCSW.value] as Int }.getOrNull()
                val manualHeight = runCatching { values[Signal.MCSH.value] as Int }.getOrNull()
                val cameraSource = runCatching { values[Signal.CS.value] as String }.getOrNull()
                val signals = Rts.Signals.ImageInjection(
                    sameFrameMultipleTimesInPreview = sameFrameMultipleTimesInPreview,
                    cameraId = cameraId,
                    previewWidth = previewWidth,
                    previewHeight = previewHeight,
                    analysisWidth = analysisWidth,
                    analysisHeight = analysisHeight,
                    manualWidth = manualWidth,
                    manualHeight = manualHeight,
                    cameraSource = cameraSource
                )
                Rts(hash = hash, android = signals)
            } else {
                // For voice the map's contents go unused in the payload. getRts still reports them
                // as events and clears them.
                val hash = Encryptor.cryptoHelper.sha256Hex(imageBytes)
                val signals = Rts.Signals.VoiceInjection()
                Rts(hash = hash, android = signals)
            }
        }
    }

    /**
     * The "RTSRE" event is sent before the map is emptied.
     */
    internal fun reset() {
        synchronized(lock) {
            session.addUxpEvent("RTSRE")
            values.clear()
        }
    }

    fun getRts(bytes: ByteArray, useCase: MiSnapSettings.UseCase): Result {
        val cryptoHelper = Encryptor.cryptoHelper

        // Returns before the lock is taken, so the stored signals remain for the next call.
        if (!cryptoHelper.isAvailable()) {
            session.addUxpEvent("ERTLL")
            return Result.Failure.LibraryLoad
        }

        // The payload is built before reset clears the map, so it includes every signal added up
        // to this point. The lock is held from building to clearing, so a signal added meanwhile
        // waits and goes into the next capture instead of being cleared unreported.
        val rts: String
        synchronized(lock) {
            rts = buildRts(imageBytes = bytes, useCase = useCase).toString()

            sendEvents()
            reset()
        }

        // Runs after the lock is released, so encryption does not block callers of add. The map
        // has already been cleared, even if this step fails.
        val encryptedChunks = cryptoHelper.rsaEncryptChunks(rts)

        // An exception while building the JSON array or the Base64 string gives a null fragment,
        // which leads to Failure.Execution.
        val fragment = runCatching {
            val encryptedChunksJson = JSONArray(encryptedChunks).toString()
            // NO_WRAP keeps the output on one line with no line breaks.
            Base64.encodeToString(encryptedChunksJson.encodeToByteArray(), Base64.NO_WRAP)
        }.getOrNull()

        // Success needs at least one encrypted chunk and a non-empty Base64 string.
        return if ((encryptedChunks.isNotEmpty()) && (fragment?.isNotEmpty() == true)) {
            session.addUxpEvent("RTRPS")
            Result.Success(rts = fragment)
        } else {
            session.addUxpEvent("ERTEF")
            Result.Failure.Execution
        }
    }
}
