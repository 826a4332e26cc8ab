package eps.telvatra.rdc.ui.authentication

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.await
import host.Installer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signs in on the login screen as a user does; returns the intent of the step it starts. */
fun signInOnLoginScreen(user: String, password: String): Intent {
    Installer.grantRequestedPermissions()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.type(R.id.username_input, user)
    login.type(R.id.company_input, "SIERRA")
    login.type(R.id.password_input, password)
    login.tap(R.id.login_button)
    return started(login)
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

fun Activity.tap(id: Int) = findViewById<TextView>(id)!!.performClick()

/** The activity that [activity] starts next, once it has. */
fun started(activity: Activity): Intent {
    var intent: Intent? = null
    await { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

/** Waits for a dialog to show, then returns its message and taps its OK (which answers on the main looper). */
fun answerDialog(): String {
    await { ShadowDialog.getLatestDialog()?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return message
}
