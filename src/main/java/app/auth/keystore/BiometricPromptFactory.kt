/*
 * Builds biometric prompts whose callbacks run on the activity's main thread. A successful
 * authentication passes its result to the caller's processSuccess. Errors show in a dialog the
 * user can't dismiss by tapping outside, except when the user presses the negative button.
 * createPromptInfo supplies the texts a prompt is shown with.
 */
package app.auth.keystore

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.bankofthesierra.rdc.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object BiometricPromptFactory {
    fun createPrompt(
        activity: AppCompatActivity,
        processSuccess: (BiometricPrompt.AuthenticationResult) -> Unit
    ): BiometricPrompt {
        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errCode: Int, errString: CharSequence) {

                super.onAuthenticationError(errCode, errString)
                // The cancel button set in createPromptInfo reports ERROR_NEGATIVE_BUTTON, so a
                // deliberate cancel shows no dialog.
                if (errCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    val builder = MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)

                    // OK is the only way out; it also clears FLAG_NOT_TOUCHABLE so the activity
                    // window takes touches again.
                    val dialog = builder.setCancelable(false)
                        .setMessage(errString)
                        .setPositiveButton("OK") { dialogInterface, which ->
                            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            dialogInterface.dismiss()
                        }
                        .create()
                    dialog.show()
                }
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                processSuccess(result)
            }
        }

        // Every callback, including processSuccess and the dialog code, runs on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)
        return BiometricPrompt(
            activity,
            executor,
            authenticationCallback
        )
    }

    fun createPromptInfo(
        title: String,
        subtitle: String,
        description: String,
        cancelText: String
    ): BiometricPrompt.PromptInfo {
        // With confirmation off, face unlock succeeds without an extra tap.
        return BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setConfirmationRequired(false)
                .setNegativeButtonText(cancelText)
                .build()
    }
}
