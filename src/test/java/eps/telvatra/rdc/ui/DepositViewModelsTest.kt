/*
 * Tests the deposit list, batch, items and check view models against the test server, signing in
 * before each test and calling clearViewModels after it. Each test builds a view model through its
 * factory and provide, starts a call and awaits its LiveData. The RecordingCallback collects the
 * validation codes the server refuses calls with. MobileRDC.securityToken changes with each
 * answered call, and the tests use that change both as a completion signal and as an assertion.
 */
package eps.telvatra.rdc.ui

import app.check.review.ItemsViewModel
import app.check.review.ItemsViewModelFactory
import app.deposit.DepositBatchesViewModel
import app.deposit.DepositBatchesViewModelFactory
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import deposit.batch.BatchViewModel
import deposit.batch.DepositViewModelFactory
import eps.jackhenry.rdc.ui.check.Check
import eps.telvatra.rdc.ui.deposit.Deposit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdcserver.RdcServer
import java.math.BigDecimal

/** Deposits and their checks, through the view models the deposit screens build. */
@RunWith(RobolectricTestRunner::class)
class DepositViewModelsTest : ServerTest() {
    private val callback = RecordingCallback()

    @After
    fun clear() = clearViewModels()

    @Before
    fun setUp() {
        signIn()
    }

    @Test
    fun depositsAreListed() {
        // The server lists a single seeded batch.
        val viewModel = DepositBatchesViewModelFactory(webService, callback).provide<DepositBatchesViewModel>()
        await { viewModel.getBatches().value != null }
        assertEquals(listOf("B:SEED1"), viewModel.getBatches().value!!.map { it.batch.batchReference })
    }

    @Test
    fun aFailedListLoadOrABatchTheServerNoLongerListsLeavesTheStateAsItWas() {
        // A batch whose reference the server does not list.
        val listed = DepositViewModelFactory(webService, callback, Deposit(openBatch().copy(batchReference = "B:GONE"), listOf()))
            .provide<BatchViewModel>()
        val token = MobileRDC.securityToken
        // Any exception reaching the default handler during the refresh is recorded, and the list
        // must stay empty. The token change shows that the refresh call was answered.
        assertEquals(listOf<Throwable>(), crashes {
            listed.refreshBatches()
            await { MobileRDC.securityToken != token }
        })
        // The batch keeps its reference after a refresh that does not include it.
        assertEquals("B:GONE", listed.batch.value!!.batch.batchReference)

        // The session has ended: the list load is refused, and a deposit handed back then waits for the next load.
        RdcServer.reset()
        val viewModel = DepositBatchesViewModelFactory(webService, callback).provide<DepositBatchesViewModel>()
        viewModel.getBatches()
        await { callback.validations.isNotEmpty() }
        // A deposit handed back after the refused load leaves the batch list null.
        viewModel.addOrUpdateDeposit(listed.batch.value!!)
        assertEquals(null, viewModel.getBatches().value)
    }

    @Test
    fun depositIsCreatedThenClosedOrDeletedEachCallSendingTheTokenOfTheLast() {
        // Starts with the sign-in token, and every call appends the token held after it; the
        // distinct check at the end shows that each call got a new token.
        val tokens = mutableListOf(MobileRDC.securityToken)
        // Creates a batch named Morning at the second location returned (index 1).
        fun create(): BatchViewModel {
            val viewModel = DepositViewModelFactory(webService, callback, Deposit()).provide<BatchViewModel>()
            await { viewModel.locations.value != null }
            viewModel.setLocation(viewModel.locations.value!![1])
            viewModel.setBatchNumber("Morning")
            viewModel.createBatch()
            // isEmpty turns false once the server returns the created batch.
            await { !viewModel.batch.value!!.isEmpty }
            assertEquals("Morning" to "Valley Office", viewModel.batch.value!!.batch.let { it.batchNumber to it.locationName })
            tokens += MobileRDC.securityToken
            return viewModel
        }

        val closed = create()
        closed.closeBatch()
        await { closed.isSaved.value == true }
        // Closing and deleting each set their own status code, compared as they stand.
        assertEquals("BatchStatus08", closed.batch.value!!.batch.status)
        tokens += MobileRDC.securityToken

        val deleted = create()
        deleted.deleteBatch()
        await { deleted.isSaved.value == true }
        assertEquals("BatchStatus01", deleted.batch.value!!.batch.status)
        tokens += MobileRDC.securityToken
        // Five tokens: sign-in, two creates, one close and one delete, all different.
        assertEquals(tokens.size, tokens.distinct().size)
    }

    @Test
    fun itemsAreListedAndTheirImagesFetched() {
        val seed = DepositBatchesViewModelFactory(webService, callback).provide<DepositBatchesViewModel>()
        await { seed.getBatches().value != null }
        // The items of the first seeded batch; single asserts that there is exactly one check.
        val items = ItemsViewModelFactory(webService, callback, seed.getBatches().value!![0]).provide<ItemsViewModel>()
        await { items.checks.value != null }
        val listed = items.checks.value!!.single()
        assertFalse(listed.isNew)

        // The listed item becomes a Check through a JSON round trip before the check view model
        // gets it.
        val viewModel = CheckViewModelFactory(webService, callback, Check.fromJson(listed.toJson())).provide<CheckDepositViewModel>()
        viewModel.loadItemImages()
        await { viewModel.getItemState().value!!.checkImagesRead }
        // Both image strings come back non-null and start with the same expected prefix.
        assertTrue(viewModel.getItemState().value!!.checkFront!!.startsWith("iVBOR"))
        assertTrue(viewModel.getItemState().value!!.checkBack!!.startsWith("iVBOR"))
    }

    @Test
    fun checkIsAddedAfterAValidationErrorThenDeleted() {
        val viewModel = CheckViewModelFactory(webService, callback, Check(openBatch())).provide<CheckDepositViewModel>()
        viewModel.loadDataFields()
        await { viewModel.getItemState().value!!.dataFieldsRead }
        viewModel.setCheckFront("front")
        viewModel.setCheckBack("back")
        // The first add, made with no amount or transaction id, is refused with Item-0001, and the
        // item stays new.
        viewModel.addItem()
        await { callback.validations.isNotEmpty() }
        assertEquals(listOf("Item-0001"), callback.validations)
        assertTrue(viewModel.getItemState().value!!.isNew)

        viewModel.setAmount(BigDecimal("42.10"))
        val transaction = viewModel.getItemState().value!!.item.dataFields.first { it.fieldName == "TransactionId" }
        // The transaction id field is found by name and replaced with a copy carrying the value.
        viewModel.updateDataField(transaction.copy(value = "T100"))
        viewModel.addItem()
        await { !viewModel.getItemState().value!!.isNew }
        val added = viewModel.getItemState().value!!.item
        assertEquals(BigDecimal("42.10") to "ItemStatus04", added.amount to added.status)

        // Deleting keeps the same item reference but leaves the item no longer open.
        viewModel.deleteItem()
        await { !viewModel.getItemState().value!!.item.isOpen() }
        assertEquals(added.itemReference, viewModel.getItemState().value!!.item.itemReference)
    }
}
