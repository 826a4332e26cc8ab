/*
 * Sends each kind of RDAWebService request to the test server: sign-in with terms, settings,
 * logout and password renewal, account and velocity checks on deposits, the batch and item
 * lifecycle, and both kinds of failure. setUp builds a fresh client on the server's base URL
 * before each test, and every request carries a new random id. Non-success comes back as a typed
 * response whose result and validation codes the tests compare, while an unreachable host yields
 * null.
 */
package telvatra.eps.mobile.rda.service

import eps.telvatra.rdc.ui.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import rdcserver.RdcServer
import telvatra.eps.mobile.rda.models.*
import java.math.BigDecimal
import java.net.ServerSocket
import java.util.UUID

class RDAWebServiceTest : ServerTest() {
    private lateinit var service: RDAWebService

    @Before
    fun setUp() {
        service = RDAWebService(RdcServer.baseUrl)
    }

    private fun id() = UUID.randomUUID().toString()
    private val device = DeviceTracking("com.bankofthesierra.rdc", "1.0", "Pixel", "Android", "14")

    /**
     * The non-null assertion holds whenever the server answers, because refusals also arrive as
     * responses.
     */
    private fun login(user: String = "demo", password: String = "Deposit#2024") =
        service.Authenticate(AuthenticateRequest(id(), deviceTracking = device, customerCredentials = CustomerCredentials("key", user, "SIERRA", password)))!!
    /**
     * Logs in anew on every call and wraps the returned token as credentials for later requests.
     */
    private fun session() = TokenCredentials(login().credentials.securityToken)

    @Test
    fun loginTermsSettingsPasswordAndLogout() {
        val first = login()
        assertTrue(first.credentials.securityToken.isNotEmpty() && first.promptTermsAndConditions)
        val credentials = TokenCredentials(first.credentials.securityToken)
        val terms = service.GetTermsAndConditions(GetTermsAndConditionsRequest(id(), credentials = credentials, htmlEncoded = true))!!.termsAndConditions
        assertEquals("2024-03-01", terms.lastUpdated)
        assertTrue(terms.text.contains("terms &amp; conditions<br/>"))
        service.ProcessTermsAndConditions(ProcessTermsAndConditionsRequest(id(), credentials = credentials, accepted = true))
        // A second login no longer prompts, so acceptance is kept on the server for the user.
        assertEquals(false, login().promptTermsAndConditions)

        assertEquals(GeoLocationAccess.Disabled, service.GetSettings(GetSettingsRequest(id(), credentials = credentials))!!.geoLocationAccess)
        service.Logout(LogoutRequest(id(), credentials = credentials))
        // The logged-out token gets a ValidationError response, not an exception or null.
        assertEquals(ResponseResultType.ValidationError, service.GetSettings(GetSettingsRequest(id(), credentials = credentials))!!.result)

        assertEquals("Sec-0009", login("expired", "Expired#2023").validationResults.single().code)
        // Renewal takes no session token, only the company, user, phone key and current password.
        service.UpdatePassword(UpdatePasswordRequest(id(), company = "SIERRA", newPassword = "Renewed#2025", password = "Expired#2023",
            phoneKey = "key", userName = "expired"))
        assertEquals(ResponseResultType.Success, login("expired", "Renewed#2025").result)
    }

    @Test
    fun accountsAndVelocityLimitDeposits() {
        val credentials = session()
        val accounts = service.GetAccounts(GetAccountsRequest(id(), credentials = credentials))!!.accounts
        assertEquals(listOf(true, false), accounts.map { it.isEnabled })
        val batch = service.CreateBatch(CreateBatchRequest(id(), credentials = credentials))!!.batch
        fun deposit(amount: String, account: Account = accounts[0]) = service.AddItem(AddItemRequest(id(), credentials = credentials,
            accountReference = account.referenceId, amount = BigDecimal(amount), batchReference = batch.batchReference,
            frontImage = "RlJPTlQ=", rearImage = "QkFDSw=="))!!
        fun velocity() = service.GetVelocity(GetVelocityRequest(id(), credentials = credentials))!!.velocity

        // Before any deposit the day allows approvals, with no items counted and a daily limit of
        // 3000.
        assertEquals(Triple(VelocityAction.Approve, 0, BigDecimal(3000)), velocity().let { Triple(it.action, it.dailyCount, it.DailyAmountLimit) })
        assertEquals("Everyday Checking", deposit("2000").item.accountName)
        // The second account is disabled, so a deposit to it is refused with an account code.
        assertEquals("Acct-0001", deposit("10", accounts[1]).validationResults.single().code)
        // After 2000 is accepted only 1000 of the 3000 remains, so 1000.01 is refused with a
        // velocity code.
        assertEquals("Vel-0001", deposit("1000.01").validationResults.single().code)
        deposit("1000")
        val used = velocity()
        // Only the two accepted deposits count: 2000 + 1000 reaches 3000, so the action turns to
        // Decline.
        assertEquals(Triple(VelocityAction.Decline, 2, BigDecimal("3000")), Triple(used.action, used.dailyCount, used.dailyAmount))
        assertEquals(BigDecimal("3000"), used.periodAmount)
    }

    @Test
    fun batchesAndItemsAreCreatedListedAndClosed() {
        val credentials = session()
        val batch = service.CreateBatch(CreateBatchRequest(id(), credentials = credentials, batchNumber = "Mine"))!!.batch
        // A new batch comes back open, its first event recording the opening.
        assertEquals("BatchStatus05" to "Opened", batch.status to batch.events[0].description)
        val item = service.AddItem(AddItemRequest(id(), credentials = credentials, accountReference = "A:3001", amount = BigDecimal("12.34"),
            batchReference = batch.batchReference, frontImage = "RlJPTlQ=", rearImage = "QkFDSw=="))!!.item
        val listed = service.GetItems(GetItemsRequest(id(), credentials = credentials, batchReference = batch.batchReference))!!.items
        assertEquals(listOf(BigDecimal("12.34")), listed.map { it.amount })
        val images = service.GetItemImages(GetItemImagesRequest(id(), credentials = credentials, itemReference = item.itemReference))!!.images
        // Images come back as exactly the base64 text that was sent.
        assertEquals(listOf("RlJPTlQ=", "QkFDSw=="), listOf(images.frontImage, images.backImage))

        val deleted = service.UpdateItem(UpdateItemRequest(id(), credentials = credentials, criteria = UpdateItemCriteriaDeleteItem(item.itemReference)))!!
        assertEquals("ItemStatus05", deleted.item.status)
        service.AddItem(AddItemRequest(id(), credentials = credentials, accountReference = "A:3001", amount = BigDecimal("5"),
            batchReference = batch.batchReference, frontImage = "RlJPTlQ=", rearImage = "QkFDSw=="))
        val closed = service.UpdateBatch(UpdateBatchRequest(id(), credentials = credentials, criteria = UpdateBatchCriteriaCloseBatch(batch.batchReference)))!!
        // The deleted 12.34 item drops out of the total, leaving only the 5 added after it.
        assertEquals(Pair("BatchStatus08", BigDecimal("5")), closed.batch.status to closed.batch.totalAmount)
        val other = service.CreateBatch(CreateBatchRequest(id(), credentials = credentials))!!.batch
        service.UpdateBatch(UpdateBatchRequest(id(), credentials = credentials, criteria = UpdateBatchCriteriaDeleteBatch(other.batchReference)))
        val batches = service.GetBatches(GetBatchesRequest(id(), credentials = credentials))!!.batches
        assertEquals(listOf("BatchStatus08", "BatchStatus08", "BatchStatus01"), batches.map { it.status })
    }

    @Test
    fun nonSuccessIsReturnedAndUnreachableGivesNull() {
        val refused = login("demo", "wrong")
        // A refused login still returns a response, carrying Error and the server's message.
        assertEquals(ResponseResultType.Error to "Invalid username, company or password.", refused.result to refused.resultMessage)

        // Binding port zero takes a free port and use closes it at once, so nothing listens there
        // when the client connects.
        val port = ServerSocket(0).use { it.localPort }
        val offline = RDAWebService("http://127.0.0.1:$port/mobile/RDCWebService.svc")
        assertNull(offline.GetAccounts(GetAccountsRequest(id(), credentials = TokenCredentials("T"))))
    }
}
