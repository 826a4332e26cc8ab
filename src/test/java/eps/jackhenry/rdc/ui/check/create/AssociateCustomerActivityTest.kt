/*
 * Drives the customer-association screen under Robolectric against the test server that ServerTest
 * provides. Setup signs in, opens a check screen for a freshly opened batch, taps its associate
 * button and builds the activity that tap started for a result. Tests search by name, account or
 * customer number and read the names from the laid-out result rows. Other tests open the customer
 * editor from the add button or from a row's edit icon, fill its field sections and save. The
 * editor's result is handed back with returnResult, and chosen reads the customer the associate
 * screen then finishes with.
 */
package eps.jackhenry.rdc.ui.check.create

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rdc.deposit.CheckDepositViewModel
import com.bankofthesierra.rdc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import eps.jackhenry.rdc.ui.check.Check
import eps.jackhenry.rdc.ui.check.CheckActivity
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.customer.CustomerActivity
import eps.telvatra.rdc.ui.customer.CustomerViewModel
import eps.telvatra.rdc.ui.openBatch
import eps.telvatra.rdc.ui.returnResult
import eps.telvatra.rdc.ui.row
import eps.telvatra.rdc.ui.signIn
import eps.telvatra.rdc.ui.startedForResult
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
import telvatra.eps.mobile.rdc.models.Customer

/** Customers, from the Associate button of a new check: searched, added and updated. */
@RunWith(RobolectricTestRunner::class)
class AssociateCustomerActivityTest : ServerTest() {
    /**
     * Built in openAssociateCustomer before each test and lateinit, so every helper and test reads
     * this one instance.
     */
    private lateinit var associate: AssociateCustomerActivity

    /** A new check as DepositChecksFragment opens one, then its Associate button. */
    @Before
    fun openAssociateCustomer() {
        Installer.grantRequestedPermissions()
        signIn()
        // The check travels as JSON under the "Check" extra, the form CheckActivity is started
        // with here.
        val intent = Intent().putExtra("Check", Check(openBatch()).toJson())
        val check = Robolectric.buildActivity(CheckActivity::class.java, intent).setup().get()
        check.findViewById<View>(R.id.button_associate_customer)!!.performClick()
        // startedForResult builds the activity from the intent the check screen recorded; second
        // keeps the activity and drops the request intent, since the check screen's result is not
        // followed here.
        associate = startedForResult(check, AssociateCustomerActivity::class.java).second
        // Tests begin only once the CheckDepositViewModel scoped to the associate screen holds
        // settings, so searches run on a loaded screen.
        await { ViewModelProvider(associate)[CheckDepositViewModel::class.java].settings.value != null }
    }

    /**
     * A getter, so each read looks the list up again on the current activity.
     */
    private val results get() = associate.findViewById<RecyclerView>(R.id.search_list_view)!!

    /** Searches as the user does (search type, text, the keyboard's send) and gives the names found. */
    private fun search(type: Int, text: String): List<String> {
        // type is a radio button id, and clicking it picks the search kind before the text is
        // sent.
        associate.findViewById<View>(type)!!.performClick()
        // The IME_ACTION_SEND editor action is what starts the search, as the keyboard's send key
        // would.
        associate.findViewById<EditText>(R.id.search_text)!!.apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEND) }
        // The refresh spinner turning off marks the search as done, so the adapter is only read
        // after that.
        await { !associate.findViewById<SwipeRefreshLayout>(R.id.swipe_container)!!.isRefreshing }
        // With zero hits the range is empty and no row is waited for; otherwise row waits for each
        // position to be laid out.
        return (0 until results.adapter!!.itemCount).map { results.row(it).findViewById<TextView>(R.id.customer_name)!!.text.toString() }
    }

    /**
     * Fails unless the screen is finishing with RESULT_OK, then parses the Customer JSON extra
     * with Gson.
     */
    private fun chosen(): Customer {
        assertTrue(associate.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(associate).resultCode)
        return Gson().fromJson(shadowOf(associate).resultIntent.getStringExtra("Customer"), Customer::class.java)
    }

    /** Choosing a found customer is part of adding a check (CheckActivityTest). */
    @Test
    fun customerIsFoundByAccountNumberCustomerNumberOrName() {
        val noResults = associate.findViewById<View>(R.id.no_results_found)!!
        // A search with no hits gives an empty list and shows the no-results view; the next search
        // with a hit makes it INVISIBLE, not GONE.
        assertEquals(listOf<String>(), search(R.id.radio_name, "nobody"))
        assertEquals(View.VISIBLE, noResults.visibility)
        assertEquals(listOf("Maria Lopez"), search(R.id.radio_account, "5550002222"))
        // Picking the account radio also changes the search field's hint.
        assertEquals("Account Number", associate.findViewById<TextInputLayout>(R.id.searchTextLayout)!!.hint)
        assertEquals(View.INVISIBLE, noResults.visibility)
        // The customer-number search matches text given in lower case.
        assertEquals(listOf("James Jones"), search(R.id.radio_customer, "hb-1001"))
    }

    private fun CustomerActivity.section(id: Int) = findViewById<RecyclerView>(id)!!

    /** The entry row of the field labelled [label] in a section. */
    private fun RecyclerView.field(label: String): TextInputLayout =
        (0 until adapter!!.itemCount).map { row(it) as TextInputLayout }.first { it.hint == label }

    private fun TextInputLayout.enter(text: String) = editText!!.setText(text)

    /**
     * Only a value of exactly true counts; a null LiveData value means not loaded.
     */
    private fun CustomerActivity.fieldsLoaded() = ViewModelProvider(this)[CustomerViewModel::class.java].getFieldsLoaded().value == true

    /**
     * Waits for the locations (the loading button then turns off) and the customer fields; showing
     * the customer's location fetches the fields again, so they are loaded once that fetch is in.
     */
    private fun CustomerActivity.loaded() =
        await { !findViewById<View>(R.id.locations_loading)!!.isEnabled && fieldsLoaded() && section(R.id.address_fields).adapter != null }

    /** Runs [change] and waits for the customer fields that the server sends again. */
    private fun CustomerActivity.refetching(change: () -> Unit) {
        // fieldsLoaded may still be true from the previous fetch, so a new adapter instance,
        // compared by identity, is what shows the refetched fields are in.
        val before = section(R.id.name_fields).adapter
        change()
        await { fieldsLoaded() && section(R.id.name_fields).adapter.let { it != null && it !== before } }
    }

    @Test
    fun customerIsAddedAtALocationAsABusinessWithTheRequiredFieldsOnly() {
        // The add button opens the editor in add mode; a new customer starts at the Default
        // location, as an individual, with the address section shown.
        associate.findViewById<View>(R.id.nav_add_customer)!!.performClick()
        val (request, customer) = startedForResult(associate, CustomerActivity::class.java)
        assertEquals("Add Customer", customer.findViewById<TextView>(R.id.header_text)!!.text.toString())
        customer.loaded()
        val location = customer.findViewById<AutoCompleteTextView>(R.id.location)!!
        assertEquals("Default", location.text.toString())
        assertTrue(customer.findViewById<MaterialButton>(R.id.individual_button)!!.isChecked)
        assertEquals(View.VISIBLE, customer.findViewById<View>(R.id.address_fields)!!.visibility)

        // Location, customer type and the required-only switch each trigger a new field fetch, so
        // each change waits for its fetch before the next one.
        customer.refetching { location.setText("Valley Office") }
        customer.refetching { customer.findViewById<View>(R.id.business_button)!!.performClick() }
        customer.refetching { customer.findViewById<View>(R.id.required_fields_only_switch)!!.performClick() }
        // With required fields only, the address section is hidden.
        assertEquals(View.GONE, customer.findViewById<View>(R.id.address_fields)!!.visibility)
        val save = customer.findViewById<View>(R.id.action_button)!!
        val names = customer.section(R.id.name_fields)
        val number = customer.section(R.id.other_fields).field("Customer Number")
        // A space fails the customer-number rule and sets an error; the dashed form is accepted.
        number.enter("HB 2001")
        assertEquals("Customer Number: letters, digits and dashes only", number.error)
        number.enter("HB-2001")
        names.field("First Name").enter("Ada")
        // Save stays disabled until both names are filled; clearing the last name marks it
        // Required and disables save again.
        assertFalse(save.isEnabled)
        val last = names.field("Last Name")
        last.enter("Lovelace")
        assertTrue(save.isEnabled)
        last.enter("")
        assertEquals("Required", last.error)
        assertFalse(save.isEnabled)
        last.enter("Lovelace")
        save.performClick()
        await { customer.isFinishing }
        // Hands the editor's result back to the associate screen, which then finishes with that
        // customer.
        returnResult(associate, request, customer)

        val added = chosen()
        // The server gives the new customer a C: reference; the location reference and isCompany
        // true show that the location and business choices were sent.
        assertTrue(added.customerReference.startsWith("C:"))
        assertEquals(listOf("HB-2001", "Ada", "Lovelace", "L:1002", "true"),
            listOf(added.homeBankingId, added.firstName, added.lastName, added.locationReference, added.isCompany.toString()))
    }

    @Test
    fun customerIsUpdatedFromTheSearchResults() {
        // The first row of this search is the customer edited, and its edit icon opens the editor
        // in update mode, filled from the server.
        search(R.id.radio_name, "jones")
        results.row(0).findViewById<View>(R.id.customer_edit)!!.performClick()
        val (request, customer) = startedForResult(associate, CustomerActivity::class.java)
        assertEquals("Update Customer", customer.findViewById<TextView>(R.id.header_text)!!.text.toString())
        customer.loaded()
        assertEquals("Main Street", customer.findViewById<AutoCompleteTextView>(R.id.location)!!.text.toString())
        val address = customer.section(R.id.address_fields)
        assertEquals("Fresno", address.field("City").editText!!.text.toString())
        val save = customer.findViewById<View>(R.id.action_button)!!
        val state = address.field("State")
        // A lower-case state fails the two-capital-letters rule and disables save until it is
        // corrected.
        state.enter("ca")
        assertEquals("State: two capital letters", state.error)
        assertFalse(save.isEnabled)
        state.enter("CA")
        address.field("City").enter("Clovis")
        assertTrue(save.isEnabled)
        save.performClick()
        await { customer.isFinishing }
        returnResult(associate, request, customer)

        val updated = chosen()
        // The reference and first name are unchanged, while city and state carry the edits.
        assertEquals(listOf("C:1001", "James", "Clovis", "CA"), listOf(updated.customerReference, updated.firstName, updated.city, updated.state))
    }
}
