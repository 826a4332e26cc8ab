/*
 * Drives customer search, creation and update through view models against the test server, signing
 * in before each test and calling clearViewModels after it. Search goes through
 * CheckDepositViewModel for an open batch. Create and update use CustomerViewModel, whose field
 * list must be loaded before enter can find a field by name.
 */
package eps.telvatra.rdc.ui

import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import eps.jackhenry.rdc.ui.check.Check
import eps.telvatra.rdc.ui.customer.CustomerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telvatra.eps.mobile.rdc.models.Customer

/** Customers: searched as AssociateCustomerActivity does, created and updated as CustomerFragment does. */
@RunWith(RobolectricTestRunner::class)
class CustomerViewModelsTest : ServerTest() {
    private val callback = RecordingCallback()

    @After
    fun clear() = clearViewModels()

    @Before
    fun setUp() {
        signIn()
    }

    /**
     * Returns only after the fields are loaded, because enter reads getFields().value with !! and
     * would throw on null.
     */
    private fun customerViewModel(customer: Customer) =
        CustomerViewModel.CustomerViewModelFactory(webService, callback, customer).provide<CustomerViewModel>().also { viewModel ->
            await { viewModel.getFieldsLoaded().value == true }
        }

    /**
     * Copies the named field with the new value and passes it to updateField; first throws if no
     * field has that name.
     */
    private fun CustomerViewModel.enter(name: String, value: String) =
        updateField(getFields().value!!.first { it.fieldName == name }.copy(value = value))

    @Test
    fun customerIsSearchedCreatedAndUpdated() {
        val search = CheckViewModelFactory(webService, callback, Check(openBatch())).provide<CheckDepositViewModel>()
        search.searchCustomers("jones", CheckDepositViewModel.SearchType.CustomerName)
        await { search.getCustomers().value != null }
        assertEquals(listOf("C:1001"), search.getCustomers().value!!.map { it.customerReference })

        val create = customerViewModel(Customer())
        create.enter("CustomerNumber", "HB-2001")
        create.enter("FirstName", "Ada")
        create.enter("LastName", "Lovelace")
        create.createCustomer()
        await { create.getSaved().value == true }
        val created = create.getCustomer().value!!
        assertTrue(created.customerReference.startsWith("C:"))
        assertEquals("Ada" to "HB-2001", created.firstName to created.homeBankingId)

        // The update view model starts from the created customer, so its fields come pre-filled.
        val update = customerViewModel(created)
        update.enter("City", "Fresno")
        update.updateCustomer()
        await { update.getSaved().value == true }
        // The reference is copied over from created, so the equality checks every other property
        // and only the city may differ.
        assertEquals(created.copy(city = "Fresno"), update.getCustomer().value!!.copy(customerReference = created.customerReference))
    }
}
