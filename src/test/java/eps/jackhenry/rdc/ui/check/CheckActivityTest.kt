/*
 * Drives the check screens end to end under Robolectric against the test RDC server. Each test
 * signs in and opens a fresh batch. It then works through the deposit's check list, or opens
 * CheckActivity directly with a blank check. Helpers open the deposit, fill a new check up to
 * submitting, and add a check straight through the web service. The tests cover adding a check
 * with a customer, reviewing and deleting one, a data-field download that fails after the server
 * is reset, and a submit refused because the batch was closed in the meantime.
 */
package eps.jackhenry.rdc.ui.check

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.check.review.ReviewCheckFragment
import app.rdc.deposit.CheckDepositViewModel
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.isProgressActive
import com.google.android.material.textfield.TextInputLayout
import com.lanlazo.misnap.workflow.MiSnapWorkflowActivity
import eps.jackhenry.rdc.ui.check.create.AssociateCustomerActivity
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.RecordingCallback
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.answerDialog
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.closeBatch
import eps.telvatra.rdc.ui.crashes
import eps.telvatra.rdc.ui.deposit.Deposit
import eps.telvatra.rdc.ui.deposit.DepositActivity
import eps.telvatra.rdc.ui.openBatch
import eps.telvatra.rdc.ui.returnResult
import eps.telvatra.rdc.ui.row
import eps.telvatra.rdc.ui.signIn
import eps.telvatra.rdc.ui.startedForResult
import eps.telvatra.rdc.ui.webService
import host.Installer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import rdcserver.RdcServer
import telvatra.eps.mobile.rdc.models.AddItemRequest
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.FieldType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.RDCWebService
import java.math.BigDecimal
import java.util.UUID

/** Checks in a deposit, from the deposit's check list as a user runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // a phone's height: the deposit's summary leaves its check list room
class CheckActivityTest : ServerTest() {
    companion object {
        /** An 8x4 grey PNG, as the seed's check images. */
        const val IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAAAAACWpiEsAAAADklEQVR42mO4AAUMuBkA1DMaAR1vRhIAAAAASUVORK5CYII="
    }

    /**
     * Set in setUp before every test, so each test's check list holds only the checks that test
     * adds.
     */
    private lateinit var batch: Batch

    @Before
    fun setUp() {
        Installer.grantRequestedPermissions()
        signIn()
        batch = openBatch()
    }

    /** The open deposit as DepositListFragment hands it to DepositActivity, its checks listed. */
    private fun openDeposit(): DepositActivity {
        // The deposit starts with an empty list; DepositActivity loads the batch's checks itself.
        val intent = Intent().putExtra("Deposit", Deposit(batch, listOf()).toJson())
        val activity = Robolectric.buildActivity(DepositActivity::class.java, intent).setup().get()
        // Returns only after the first load has set the list's adapter.
        await { checks(activity).adapter != null }
        return activity
    }

    private fun checks(activity: Activity) = activity.findViewById<RecyclerView>(R.id.checksList)!!

    /** Fills a new check's screen up to submitting: images (behind the licence check), amount, the required field. */
    private fun fill(check: CheckActivity) {
        // Sets both images directly on the activity's shared view model, because the capture
        // screens cannot supply them here.
        ViewModelProvider(check)[CheckDepositViewModel::class.java].apply { setCheckFront(IMAGE); setCheckBack(IMAGE) }
        // The digits are cents, so 12345 shows as $123.45.
        check.findViewById<EditText>(R.id.amount)!!.setText("12345")
        // The data-field list comes with the settings, which the screen loads as it opens.
        fun fields() = check.findViewById<RecyclerView>(R.id.data_field_entry_list)
        // Waits for two data-field rows whose first row has its editable field bound; only then
        // can row 0 be typed into.
        await { fields()?.run { adapter?.itemCount == 2 && findViewHolderForAdapterPosition(0)?.itemView?.findViewById<EditText>(R.id.data_field) != null } == true }
        // AB12 meets the letters-and-digits rule, which completes the form.
        fields()!!.row(0).findViewById<EditText>(R.id.data_field)!!.setText("AB12")
    }

    @Test
    fun checkIsCapturedUpToTheLicenceThenCompletedAndDepositedWithACustomer() {
        val deposit = openDeposit()
        deposit.findViewById<View>(R.id.button_add_check)!!.performClick()
        // Yields the intent that DepositActivity launched and the CheckActivity built from it. The
        // intent is needed later to deliver the result back.
        val (checkIntent, check) = startedForResult(deposit, CheckActivity::class.java)
        assertEquals("Add Check", check.findViewById<TextView>(R.id.header_text)!!.text.toString())

        // Each side goes to the capture SDK, whose licence check refuses: the licence dialog.
        for (side in listOf(R.id.button_front_image, R.id.button_back_image)) {
            // For each side, the capture activity finishes at once, its cancelled result is handed
            // back, and the check screen shows the licence dialog, whose text answerDialog
            // returns.
            check.findViewById<View>(side)!!.performClick()
            val (captureIntent, capture) = startedForResult(check, MiSnapWorkflowActivity::class.java)
            assertTrue(capture.isFinishing)
            shadowOf(check).receiveResult(captureIntent, Activity.RESULT_CANCELED, null)
            val text = answerDialog()
            assertTrue(text, text.startsWith("An error was detected with the image capture license."))
        }
        // Amount: digits are cents, shown as currency; above the maximum the field says so.
        val submit = check.findViewById<View>(R.id.action_button)!!
        val amount = check.findViewById<EditText>(R.id.amount)!!
        val amountLayout = check.findViewById<TextInputLayout>(R.id.amountLayout)!!
        // Typed 1234 and then 5: the digits shift in from the right as cents, so 12345 becomes
        // $123.45.
        amount.setText("1234")
        amount.append("5")
        assertEquals("$123.45", amount.text.toString())
        amount.setText("2147483648")
        assertEquals("Amount exceeds the maximum allowed", amountLayout.error)
        // Clearing the field replaces the maximum error with Required.
        amount.setText("")
        assertEquals("Required", amountLayout.error)

        // Behind the licence check the test hands over the images; the data fields come with the settings.
        fill(check)
        // fill() typed 12345 again, so the same formatted value returns.
        assertEquals("$123.45", amount.text.toString())
        assertTrue(submit.isEnabled)
        // The first data-field row is itself the TextInputLayout that shows the field's error.
        val transaction = check.findViewById<RecyclerView>(R.id.data_field_entry_list)!!.row(0) as TextInputLayout
        // A hyphen breaks the letters-and-digits rule and disables submit. An empty value is
        // Required and also disables it, and AB12 enables it again.
        transaction.editText!!.setText("AB-12")
        assertEquals("Transaction Number: letters and digits only", transaction.error)
        assertFalse(submit.isEnabled)
        transaction.editText!!.setText("")
        assertEquals("Required", transaction.error)
        assertFalse(submit.isEnabled)
        transaction.editText!!.setText("AB12")
        assertTrue(submit.isEnabled)

        // Associate a customer: search by name, tap the row.
        check.findViewById<View>(R.id.button_associate_customer)!!.performClick()
        val (associateIntent, associate) = startedForResult(check, AssociateCustomerActivity::class.java)
        // Waits until the associate screen's own view model has its settings before searching.
        await { ViewModelProvider(associate)[CheckDepositViewModel::class.java].settings.value != null }
        // IME_ACTION_SEND runs the search the way the keyboard's send key would.
        associate.findViewById<EditText>(R.id.search_text)!!.apply { setText("jones"); onEditorAction(EditorInfo.IME_ACTION_SEND) }
        val found = associate.findViewById<RecyclerView>(R.id.search_list_view)!!
        await { found.adapter?.itemCount == 1 }
        // Tapping the only result picks the customer and finishes the associate screen.
        // returnResult passes its result to the check screen, which then shows the name and
        // banking ID.
        found.row(0).performClick()
        assertTrue(associate.isFinishing)
        returnResult(check, associateIntent, associate)
        assertEquals("James Jones", check.findViewById<TextView>(R.id.name_text)!!.text.toString())
        assertEquals("HB-1001", check.findViewById<TextView>(R.id.banking_id_text)!!.text.toString())

        // Submitting adds the check, and the item-state observer in CheckActivity then finishes
        // the screen.
        submit.performClick()
        await { check.isFinishing }
        // A cancelled result with no data is enough to make the deposit reload its list.
        shadowOf(deposit).receiveResult(checkIntent, Activity.RESULT_CANCELED, null)
        val list = checks(deposit)
        await { list.adapter?.itemCount == 1 }
        val row = list.row(0)
        assertEquals("$123.45", row.findViewById<TextView>(R.id.check_amount)!!.text.toString())
        assertEquals("Created", row.findViewById<TextView>(R.id.check_status)!!.text.toString())
        // A newly created check shows the manual-check icon.
        assertEquals(R.drawable.ic_check_manual, shadowOf(row.findViewById<ImageView>(R.id.status_image)!!.drawable).createdFromResId)
    }

    /** A check with a data field and a customer in the open deposit, added as CheckDepositViewModel adds one. */
    private fun addCheck() {
        // A required Transaction field with the letters-and-digits pattern and the value AB12, the
        // same value fill() enters.
        val field = DataField("TransactionId", "Transaction Number", true, "AB12", "^[0-9a-zA-Z]+$", "", FieldType.Transaction)
        // Added straight through the web service, bypassing the screens, with amount 42.10 and
        // customer C:1001.
        val response = RDCWebService(webService, RecordingCallback()).AddItem(AddItemRequest(UUID.randomUUID().toString(),
            credentials = TokenCredentials(MobileRDC.securityToken), locationReference = batch.locationReference, amount = BigDecimal("42.10"),
            batchReference = batch.batchReference, frontImage = IMAGE, rearImage = IMAGE, customerReference = "C:1001", dataFields = listOf(field)))!!
        // Stores the token from the reply in MobileRDC, where the requests that follow read it.
        MobileRDC.securityToken = response.credentials.securityToken
    }

    @Test
    fun checkIsReviewedWithItsImagesFieldsAndEventsThenDeleted() {
        addCheck()
        val deposit = openDeposit()
        val list = checks(deposit)
        // Waits for the added check to be listed, then opens it for review.
        await { list.adapter?.itemCount == 1 }
        list.row(0).performClick()
        val (checkIntent, check) = startedForResult(deposit, CheckActivity::class.java)
        val header = check.findViewById<TextView>(R.id.header_text)!!
        // An existing check opens under the review title.
        assertEquals("Review Check", header.text.toString())

        // The images are downloaded on opening; each opens full size, turned a quarter.
        val front = check.findViewById<View>(R.id.front_image_layout)!!
        // The front image arrives in the background, and its layout's background becomes a bitmap
        // once the download is done.
        await { front.background is BitmapDrawable }
        // The 42.10 amount shows as $42.10, and customer C:1001 shows by name.
        assertEquals("$42.10", check.findViewById<TextView>(R.id.amount)!!.text.toString())
        assertEquals("Created", check.findViewById<TextView>(R.id.status)!!.text.toString())
        assertEquals("James Jones", check.findViewById<TextView>(R.id.customer_name)!!.text.toString())
        val fields = check.findViewById<RecyclerView>(R.id.data_field_entry_list)!!.row(0)
        assertEquals("Transaction Number" to "AB12", fields.findViewById<TextView>(R.id.data_field_text)!!.text.toString() to
            fields.findViewById<TextView>(R.id.data_field_value)!!.text.toString())
        assertEquals("Created", check.findViewById<RecyclerView>(R.id.events_list)!!.row(0).findViewById<TextView>(R.id.event_text)!!.text.toString())
        // Kept so its error callbacks can be called after the image screen has replaced it.
        val review = check.supportFragmentManager.findFragmentById(R.id.fragment_container) as ReviewCheckFragment
        // Idling the main looper runs the image fragment transaction and its header change.
        front.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Check Images", header.text.toString())
        val image = (check.findViewById<View>(R.id.reviewCheckImageLayout)!!.background as BitmapDrawable).bitmap
        // Width and height come out swapped from the stored image, as the quarter turn requires.
        assertEquals(4 to 8, image.width to image.height)
        // The review waits on the back stack without its view; an error reported to it meanwhile is dropped.
        assertEquals(listOf<Throwable>(), crashes {
            review.onError("Service is unavailable. Check your connection and try again.")
            review.onValidationError(ValidationResult("Item-0001", "The check could not be deleted."))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        })
        assertEquals(null, ShadowDialog.getLatestDialog())
        // Back pops the image screen, and the back-stack listener restores the review title.
        check.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Review Check", header.text.toString())

        // Deleting closes the item, and the observer in CheckActivity answers that by finishing
        // the screen.
        check.findViewById<View>(R.id.button_delete_check)!!.performClick()
        await { check.isFinishing }
        // The old adapter is kept so the wait can detect the reload, which sets a new adapter.
        val before = list.adapter
        shadowOf(deposit).receiveResult(checkIntent, Activity.RESULT_CANCELED, null)
        await { list.adapter !== before }
        val row = list.row(0)
        assertEquals("Deleted", row.findViewById<TextView>(R.id.check_status)!!.text.toString())
        // A deleted check stays in the list with the Deleted status and the error icon.
        assertEquals(R.drawable.ic_error, shadowOf(row.findViewById<ImageView>(R.id.status_image)!!.drawable).createdFromResId)
    }

    @Test
    fun dataFieldsThatFailToDownloadEndTheirProgressWithTheMessage() {
        // Opens CheckActivity directly with a blank check for the batch.
        val check = Robolectric.buildActivity(CheckActivity::class.java, Intent().putExtra("Check", Check(batch).toJson())).setup().get()
        fill(check)
        // The reset comes after fill(), so the settings are already loaded and only the download
        // meets the reset server.
        RdcServer.reset()
        val download = check.findViewById<Button>(R.id.button_download_data_fields)!!
        download.performClick()
        // Progress is active right after the click and must end once the error dialog has been
        // answered.
        assertTrue(download.isProgressActive())
        assertEquals("Your session has expired. Please sign in again.", answerDialog())
        await { !download.isProgressActive() }
    }

    @Test
    fun checkRefusedByTheServerShowsItsMessageAndStaysOpen() {
        // screen keeps the controller so the configuration change can be applied to the same
        // activity.
        val screen = Robolectric.buildActivity(CheckActivity::class.java, Intent().putExtra("Check", Check(batch).toJson())).setup()
        val check = screen.get()
        fill(check)
        // The phone is turned: the screen and its view model's error listener stay the same.
        screen.configurationChange(Configuration(check.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = check.resources.configuration.screenHeightDp
            screenHeightDp = check.resources.configuration.screenWidthDp
        })
        assertTrue(screen.get() === check)
        // The deposit is closed elsewhere before the check is sent.
        closeBatch(batch)
        val submit = check.findViewById<Button>(R.id.action_button)!!
        submit.performClick()
        assertEquals("The deposit is not open.", answerDialog())
        // The button shows its label again instead of progress, and the screen stays open because
        // the check is still new.
        assertEquals("Deposit Check", submit.text.toString())
        assertFalse(check.isFinishing)
    }
}
