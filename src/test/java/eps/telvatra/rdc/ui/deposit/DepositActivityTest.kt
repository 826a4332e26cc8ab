/*
 * Drives DepositActivity through RdcServer, from the home screen's create button. One account's
 * location needs a batch number: the field shows as required and Create stays disabled until a
 * number is typed. Another account's location hides the field and allows creating at once. An open
 * deposit can then be closed, or deleted after confirmation, and each result is checked by listing
 * the user's batches with the current token. One test starts the screen on its own and switches to
 * Settings before the locations arrive, checking that the late reply throws nothing.
 */
package eps.telvatra.rdc.ui.deposit

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.bankofthesierra.rdc.R
import com.google.android.material.textfield.TextInputLayout
import deposit.batch.BatchViewModel
import eps.telvatra.rdc.ui.RecordingCallback
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.crashes
import eps.telvatra.rdc.ui.home.HomeActivity
import eps.telvatra.rdc.ui.home.SettingsFragment
import eps.telvatra.rdc.ui.loginToHome
import eps.telvatra.rdc.ui.next
import eps.telvatra.rdc.ui.signIn
import eps.telvatra.rdc.ui.started
import eps.telvatra.rdc.ui.webService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import telvatra.eps.mobile.rdc.models.GetBatchesRequest
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.service.RDCWebService

@RunWith(RobolectricTestRunner::class)
class DepositActivityTest : ServerTest() {
    /** The home screen's Create Deposit button, and the deposit screen it opens. */
    private fun createDepositScreen(user: String = "demo", password: String = "Deposit#2024"): DepositActivity {
        val home = loginToHome(user, password)
        val create = home.findViewById<View>(R.id.button_create_deposit)!!
        // Waits until the button is both shown and enabled, since Home loads its data before the
        // button can be used.
        await { create.isShown && create.isEnabled }
        create.performClick()
        return next(home)
    }

    /** Picks a location from the drop-down once the locations are loaded. */
    private fun chooseLocation(screen: DepositActivity, position: Int) {
        val location = screen.findViewById<AutoCompleteTextView>(R.id.location)!!
        // The adapter is set only once the locations arrive; before that there is nothing to pick.
        await { location.adapter != null }
        // Passing false as the filter argument fills the field without opening the suggestion
        // list.
        location.setText(location.adapter.getItem(position).toString(), false)
    }

    /** The user's deposit named [name] as the server holds it now. */
    private fun deposit(name: String? = null) =
        RDCWebService(webService, RecordingCallback()).GetBatches(GetBatchesRequest("r", credentials = TokenCredentials(MobileRDC.securityToken)))!!
            .also { MobileRDC.securityToken = it.credentials.securityToken }.batches.last { name == null || it.batchNumber == name }

    @Test
    fun depositIsCreatedWithTheRequiredBatchNumberReviewedAndClosed() {
        val screen = createDepositScreen()
        val create = screen.findViewById<TextView>(R.id.action_button)!!
        val batchNumber = screen.findViewById<TextInputLayout>(R.id.batch_number_layout)!!
        // Location 1 is the one that needs a batch number; its name is checked again after
        // creation.
        chooseLocation(screen, 1)
        await { batchNumber.visibility == View.VISIBLE }
        // Required and still empty, so Create is disabled and the layout shows the required error
        // until text is typed.
        assertFalse(create.isEnabled)
        assertEquals(screen.getString(R.string.required), batchNumber.error)
        screen.findViewById<EditText>(R.id.batch_number)!!.setText("Morning")
        assertTrue(create.isEnabled)
        create.performClick()

        // After creation the same screen switches to the review view, where the status text marks
        // the deposit as open.
        await { screen.findViewById<TextView>(R.id.status)?.text == "Open For Scanning" }
        assertEquals("Morning", screen.findViewById<TextView>(R.id.depositName)!!.text.toString())
        assertEquals("Valley Office", screen.findViewById<TextView>(R.id.location)!!.text.toString())
        screen.findViewById<View>(R.id.button_close_deposit)!!.performClick()
        started(screen, HomeActivity::class.java)
        assertTrue(screen.isFinishing)
        // Closing returns to Home and finishes the screen; the server then lists this batch as
        // submitted.
        assertEquals("Submitted", deposit("Morning").statusDescription)
    }

    @Test
    fun settingsTabTakenBeforeTheLocationsArriveLeavesThemUnshown() {
        signIn()
        // An empty Deposit goes in the Deposit extra, and the session comes from signIn, so the
        // screen starts without passing through Home.
        val controller = Robolectric.buildActivity(DepositActivity::class.java, Intent().putExtra("Deposit", Deposit().toJson()))
        // The create screen asks for the locations as it starts; Settings replaces it before they come.
        val screen = controller.create().start().get()
        // The screen was only created and started, so this tap lands before the looper has run the
        // locations reply.
        screen.findViewById<View>(R.id.nav_settings)!!.performClick()
        screen.supportFragmentManager.executePendingTransactions()
        // Uses the activity as owner, so this is the activity-scoped BatchViewModel whose
        // locations the screen requested.
        val viewModel = ViewModelProvider(screen)[BatchViewModel::class.java]
        // The test expects waiting out the locations reply, now arriving at a screen showing
        // Settings, to produce no throwable.
        assertEquals(listOf<Throwable>(), crashes { await { viewModel.locations.value != null } })
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is SettingsFragment)
    }

    @Test
    fun depositWithoutBatchNumberIsDeletedOnlyOnceConfirmed() {
        val screen = createDepositScreen("teller", "Teller#2024")
        // For this account the batch number field is INVISIBLE rather than shown, and location 0
        // is enough to enable Create.
        await { screen.findViewById<View>(R.id.batch_number_layout)!!.visibility == View.INVISIBLE }
        chooseLocation(screen, 0)
        val create = screen.findViewById<TextView>(R.id.action_button)!!
        assertTrue(create.isEnabled)
        create.performClick()
        await { screen.findViewById<TextView>(R.id.status)?.text == "Open For Scanning" }
        // With no batch number, the review hides the name row entirely.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.deposit_name_layout)!!.visibility)

        val delete = screen.findViewById<View>(R.id.button_delete_deposit)!!
        delete.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button declines: the dialog closes, the delete button stays usable and the
        // server still lists the deposit as open.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!confirm.isShowing && delete.isClickable)
        assertEquals("Open For Scanning", deposit().statusDescription)
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        started(screen, HomeActivity::class.java)
        // With no name, deposit() reads the user's last batch, which is the one just created and
        // deleted.
        assertEquals("Deleted", deposit().statusDescription)
    }
}
