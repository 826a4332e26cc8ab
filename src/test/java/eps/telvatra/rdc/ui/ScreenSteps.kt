/*
 * Top-level helpers for Robolectric screen tests: they type and tap as a user would, then build
 * whatever activity a screen started from the intent it recorded, as the system would. Results go
 * back to the caller with returnResult. List rows and dialogs are waited for with await. crashes
 * captures exceptions that reach the default uncaught-exception handler while some steps run.
 */
package eps.telvatra.rdc.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.home.HomeActivity
import host.Installer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Collections

/** Opens the launcher screen, types the three fields and taps the login button. */
fun signInOnScreen(user: String, password: String, company: String = "SIERRA"): LoginActivity {
    // Permissions are granted before the login activity is built.
    Installer.grantRequestedPermissions()
    // setup takes the activity through create, start and resume before the fields are typed.
    return Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { typeAndTap(it, user, company, password) }
}

fun typeAndTap(login: LoginActivity, user: String, company: String, password: String) {
    login.type(R.id.username_input, user)
    login.type(R.id.company_input, company)
    login.type(R.id.password_input, password)
    login.tap(R.id.login_button)
}

/** Signs in on the login screen as a user does and opens the home screen it starts. */
fun loginToHome(user: String = "demo", password: String = "Deposit#2024"): HomeActivity = next(signInOnScreen(user, password))

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

/**
 * Found as a TextView, so any clickable text view or button works.
 */
fun Activity.tap(id: Int) = findViewById<TextView>(id)!!.performClick()

/** The intent [activity] started, once it has, checked to open [screen]. */
fun started(activity: Activity, screen: Class<*>): Intent {
    // Peeking does not consume the intent; nextStartedActivity then takes it off the shadow's
    // queue, so each started intent is read once.
    await { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }
}

/** Waits for [from] to start a [T] and builds it, as the system would. */
inline fun <reified T : Activity> next(from: Activity): T =
    Robolectric.buildActivity(T::class.java, started(from, T::class.java)).setup().get()

/** Builds the activity that [from] started for a result, as the system would, with the intent it was given. */
fun <T : Activity> startedForResult(from: Activity, cls: Class<T>): Pair<Intent, T> {
    // Unlike started, this does not wait: the start for a result must already have happened, or
    // the intent is missing.
    val intent = shadowOf(from).nextStartedActivityForResult.intent
    assertEquals(cls.name, intent.component!!.className)
    return intent to Robolectric.buildActivity(cls, intent).setup().get()
}

/** Hands the result that [child] finished with back to [parent], as the system would. */
fun returnResult(parent: Activity, request: Intent, child: Activity) =
    shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)

/** The laid-out row at [position]. */
fun RecyclerView.row(position: Int): View {
    // Layout may lag behind the adapter, so this waits until a holder exists for the position.
    await { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Waits for a dialog to show, then returns its message and taps its OK (which answers on the main looper). */
fun answerDialog(): String {
    await { ShadowDialog.getLatestDialog()?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Idling the main looper runs the work that OK posted before the message is returned.
    shadowOf(Looper.getMainLooper()).idle()
    return message
}

/**
 * What escaped to the threads' uncaught-exception handler while [steps] ran, as a crash that the app's coroutines
 * hand there (on a device it ends the app).
 */
fun crashes(steps: () -> Unit): List<Throwable> {
    // Synchronized because the handler can be called from threads other than the test's.
    val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    try {
        steps()
    } finally {
        // Restored in finally, so a failing step does not leave the recording handler installed.
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
    return crashes.toList()
}
