/*
 * Sends RDCWebService requests to the test server, covering sign-in by password, security
 * questions, one-time codes and signed device tokens, then locations, batches, items with data
 * fields, customers, settings and logout. Besides returning responses, the client reports failures
 * to an IWebServiceError callback, which here records messages and validation codes so tests can
 * assert exactly which were raised. JUnit builds a new instance per test, so both lists start
 * empty, and setUp gives each test a fresh client. session() signs in again on every call that
 * needs a token.
 */
package telvatra.eps.mobile.rdc.service

import eps.telvatra.rdc.ui.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import rdcserver.RdcServer
import telvatra.eps.mobile.rdc.models.*
import java.math.BigDecimal
import java.net.ServerSocket
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.UUID

class RDCWebServiceTest : ServerTest() {
    private val errors = mutableListOf<String?>()
    /**
     * Tests compare the whole list, so an unexpected extra validation code fails them.
     */
    private val validations = mutableListOf<String>()
    private val callback = object : IWebServiceError {
        override fun onError(message: String?) { errors += message }
        override fun onValidationError(result: ValidationResult) { validations += result.code }
    }
    private lateinit var service: RDCWebService

    @Before
    fun setUp() {
        service = RDCWebService(RdcServer.baseUrl, callback)
    }

    private fun id() = UUID.randomUUID().toString()
    private val device = DeviceTracking("com.bankofthesierra.rdc", "1.0", "Pixel", "Android", "14")

    /**
     * Typed Any so one helper can send password, security-answer, one-time-code and device-token
     * credentials alike.
     */
    private fun authenticate(credentials: Any) = service.Authenticate(AuthenticateRequest(id(), deviceTracking = device, credentials = credentials))!!
    private fun login(user: String, password: String) = authenticate(UserCredentials(user, "SIERRA", password, "key"))
    private fun session(user: String = "demo", password: String = "Deposit#2024") = TokenCredentials(login(user, password).credentials!!.securityToken)
    /**
     * Answers are filled by position and questions beyond them get null, so three answers for nine
     * questions leave six unanswered.
     */
    private fun mfa(detail: MFADetail, vararg answers: String) = authenticate(MFACredentials(
        detail.copy(questions = detail.questions.mapIndexed { i, q -> q.copy(answer = answers.getOrNull(i)) }), "key"))
    /**
     * Positional copy sets the detail's first two properties from credentialId and code and keeps
     * the rest.
     */
    private fun otp(detail: OTPDetail, credentialId: String?, code: String) = authenticate(OTPCredentials(detail.copy(credentialId, code), "key"))

    @Test
    fun passwordLoginAndExpiredPasswordChange() {
        val plain = login("demo", "Deposit#2024")
        assertEquals("O1", plain.ownerId)
        assertTrue(plain.credentials!!.securityToken.isNotEmpty() && plain.mfa == null && plain.otp == null)

        assertEquals(ResponseResultType.ValidationError, login("expired", "Expired#2023").result)
        // The expired login raised exactly one validation, and it reached the callback.
        assertEquals(listOf("Sec-0009"), validations)
        val changed = service.UpdatePassword(UpdatePasswordRequest(id(), company = "SIERRA", newPassword = "Renewed#2025",
            password = "Expired#2023", phoneKey = "key", userName = "expired"))!!
        assertTrue(changed.credentials.securityToken.isNotEmpty())
        assertEquals(ResponseResultType.Success, login("expired", "Renewed#2025").result)
    }

    @Test
    fun mfaSetupChallengeAndBlock() {
        val collect = login("mfasetup", "Setup#2024").mfa!!
        assertEquals(MFAStatus.Collect to 9, collect.status to collect.questions.size)
        // Answering three of the nine questions finishes setup and yields a token; afterwards
        // logins challenge instead of collecting.
        assertTrue(mfa(collect, "a", "b", "c").credentials!!.securityToken.isNotEmpty())
        assertEquals(MFAStatus.Challenge, login("mfasetup", "Setup#2024").mfa!!.status)

        val challenge = login("mfauser", "Challenge#2024").mfa!!
        // Only questions 1 and 3 are asked, and the answers go to them in that order.
        assertEquals(listOf(1, 3), challenge.questions.map { it.id })
        assertTrue(mfa(challenge, "rex", "FRESNO").credentials!!.securityToken.isNotEmpty())

        var detail = login("mfauser", "Challenge#2024").mfa!!
        // Each wrong round returns a fresh challenge detail; after three rounds the status is
        // Blocked, and the block is kept on the server.
        repeat(3) { detail = mfa(detail, "wrong", "wrong").mfa!! }
        assertEquals(MFAStatus.Blocked, detail.status)
        assertEquals(MFAStatus.Blocked, login("mfauser", "Challenge#2024").mfa!!.status)
    }

    @Test
    fun otpRegistrationAndValidation() {
        val registration = login("otpnew", "Register#2024").otp!!
        assertEquals(OTPStatus.Registration to "2099-12-31", registration.status to registration.registrationExpirationDate)
        // Registration sends a credential id with the first code; later logins ask for validation
        // only.
        assertTrue(otp(registration, "VSST00000001", "123456").credentials!!.securityToken.isNotEmpty())
        assertEquals(OTPStatus.Validation, login("otpnew", "Register#2024").otp!!.status)

        // Validation needs no credential id, and a wrong code returns another Validation detail to
        // retry with.
        val retry = otp(login("otpuser", "Validate#2024").otp!!, null, "000000").otp!!
        assertEquals(OTPStatus.Validation, retry.status)
        assertTrue(otp(retry, null, "654321").credentials!!.securityToken.isNotEmpty())
    }

    @Test
    fun authTokenLoginAndPasswordRules() {
        val pair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        // The X.509 encoding of a P-256 public key ends with the point's two 32-byte coordinates,
        // so the last 64 bytes are the raw X and Y.
        val point = pair.public.encoded.let { it.copyOfRange(it.size - 64, it.size) }
        val token = service.RegisterForAuthToken(RegisterForAuthTokenRequest(id(), credentials = session(), userName = "demo",
            company = "SIERRA", deviceId = "device-1", publicKeyBase64 = Base64.getMimeEncoder().encodeToString(point)))!!.newAuthToken
        // Possession of the key is shown by signing the issued token's bytes with ECDSA over
        // SHA-256.
        val signed = Signature.getInstance("SHA256withECDSA").run { initSign(pair.private); update(token.toByteArray()); sign() }
        val byToken = AuthTokenCredentials("demo", "SIERRA", "device-1", Base64.getEncoder().encodeToString(signed), "key")
        assertEquals(ResponseResultType.Success, authenticate(byToken).result)

        service.ClearAuthToken(ClearAuthTokenRequest(id(), credentials = session(), userName = "demo", company = "SIERRA", deviceId = "device-1"))
        // After clearing, the same signature is refused with Error rather than a validation.
        assertEquals(ResponseResultType.Error, authenticate(byToken).result)

        val reuse = service.UpdatePassword(UpdatePasswordRequest(id(), company = "SIERRA", newPassword = "Deposit#2024",
            password = "Deposit#2024", phoneKey = "key", userName = "demo"))!!
        // Reusing the current password as the new one is refused, and Sec-0010 is the only
        // validation raised in this test.
        assertEquals(ResponseResultType.ValidationError, reuse.result)
        assertEquals(listOf("Sec-0010"), validations)
    }

    @Test
    fun depositsAreCreatedListedClosedAndDeleted() {
        val location = service.GetLocations(GetLocationsRequest(id(), credentials = session()))!!.locations[1]
        val open = service.CreateBatch(CreateBatchRequest(id(), credentials = session(), batchNumber = "Mine",
            locationReference = location.locationReference))!!.batch
        assertEquals(Triple(true, "Valley Office", "Opened"), Triple(open.isOpen, open.locationName, open.events[0].description))
        // Closing submits the batch, and a submitted batch can no longer be deleted.
        val closed = service.UpdateBatch(UpdateBatchRequest(id(), credentials = session(), criteria = UpdateBatchCriteriaCloseBatch(open.batchReference)))!!
        assertEquals("Submitted", closed.batch.statusDescription)
        assertEquals(ResponseResultType.ValidationError, service.UpdateBatch(UpdateBatchRequest(id(), credentials = session(),
            criteria = UpdateBatchCriteriaDeleteBatch(open.batchReference)))!!.result)
        val other = service.CreateBatch(CreateBatchRequest(id(), credentials = session(), locationReference = location.locationReference))!!.batch
        service.UpdateBatch(UpdateBatchRequest(id(), credentials = session(), criteria = UpdateBatchCriteriaDeleteBatch(other.batchReference)))

        val batches = service.GetBatches(GetBatchesRequest(id(), credentials = session()))!!.batches
        assertEquals(listOf("BatchStatus08", "BatchStatus08", "BatchStatus01"), batches.map { it.status })
    }

    @Test
    fun checksAreAddedListedWithImagesAndDeleted() {
        val batch = service.CreateBatch(CreateBatchRequest(id(), credentials = session(), locationReference = "L:1001"))!!.batch
        val fields = service.GetDataFields(GetDataFieldsRequest(id(), credentials = session(), locationReference = "L:1001"))!!.dataFields
        assertEquals(FieldType.Transaction to true, fields[0].fieldType to fields[0].isRequired)
        // zip stops at the shorter list, so fewer values send fewer fields.
        fun add(vararg values: String) = service.AddItem(AddItemRequest(id(), credentials = session(), locationReference = "L:1001",
            amount = BigDecimal("12.34"), batchReference = batch.batchReference, frontImage = "RlJPTlQ=", rearImage = "QkFDSw==",
            customerReference = "C:1002", dataFields = fields.zip(values) { f, v -> f.copy(value = v) }))!!
        // One value fills only the first, required field, and this value is refused.
        assertEquals(ResponseResultType.ValidationError, add("not valid!").result)
        val item = add("TX42", "memo").item
        assertEquals("Maria Lopez" to "Created", item.accountName to item.statusDescription)

        val listed = service.GetItems(GetItemsRequest(id(), credentials = session(), batchReference = batch.batchReference))!!.items
        // The refused add left no item, so the batch holds exactly one, with its field values as
        // sent.
        assertEquals(listOf("TX42", "memo"), listed.single().dataFields.map { it.value })
        val images = service.GetItemImages(GetItemImagesRequest(id(), credentials = session(), itemReference = item.itemReference))!!.images
        assertEquals(listOf("RlJPTlQ=", "QkFDSw=="), listOf(images.frontImage, images.backImage))

        val deleted = service.UpdateItem(UpdateItemRequest(id(), credentials = session(), criteria = UpdateItemCriteriaDeleteItem(item.itemReference)))!!
        assertEquals(false, deleted.item.isOpen())
    }

    @Test
    fun customersAreSearchedCreatedAndUpdated() {
        fun search(criteria: Any) = service.GetCustomers(GetCustomersRequest(id(), credentials = session(), criteria = criteria))!!.customers
        assertEquals("C:1002", search(GetCustomersCriteriaAccountNumber("5550002222")).single().customerReference)
        assertEquals("James", search(GetCustomersCriteriaCustomerNumber("HB-1001")).single().firstName)
        assertEquals(2, search(GetCustomersCriteriaCustomerName("o")).size)

        val fields = service.GetCustomerFields(GetCustomerFieldsRequest(id(), credentials = session(), locationReference = "L:1001",
            customerType = CustomerType.Business))!!.customerFields
        // Fields beyond the given values are sent empty, so three values leave the address fields
        // blank.
        fun values(vararg v: String) = fields.mapIndexed { i, f -> f.copy(value = v.getOrElse(i) { "" }) }
        val created = service.CreateCustomer(CreateCustomerRequest(id(), credentials = session(), locationReference = "L:1001",
            customerType = CustomerType.Business, relationship = Relationship.Customer, customerFields = values("HB-7", "Ann", "Baker")))!!.customer
        // With three values the city stays empty, and the Business type marks the customer as a
        // company.
        assertEquals(Triple("HB-7", true, ""), Triple(created.homeBankingId, created.isCompany, created.city))
        val updated = service.UpdateCustomer(UpdateCustomerRequest(id(), credentials = session(), customerReference = created.customerReference,
            locationReference = "L:1001", customerType = CustomerType.Individual, relationship = Relationship.Customer,
            customerFields = values("HB-7", "Ann", "Baker", "1 Oak St", "Fresno")))!!
        assertEquals("Fresno", updated.updatedCustomer.city)
        // Sending only two values, the rest blank, is refused as a validation error.
        assertEquals(ResponseResultType.ValidationError, service.UpdateCustomer(UpdateCustomerRequest(id(), credentials = session(),
            customerReference = created.customerReference, locationReference = "L:1001", customerType = CustomerType.Individual,
            relationship = Relationship.Customer, customerFields = values("HB-7", "Ann")))!!.result)
    }

    @Test
    fun settingsMerchantResourcesAndLogout() {
        val credentials = session()
        val settings = service.GetSettings(GetSettingsRequest(id(), credentials = credentials))!!
        assertEquals(Triple(true, GeoLocationAccess.Disabled, ""), Triple(settings.enablePasswordChange, settings.geoLocationAccess, settings.MiSnapLicense))
        // Merchant resources need no session, and the about text still holds its version
        // placeholder.
        assertTrue(service.GetMerchantResources(GetMerchantResourcesRequest("sierra"))!!.aboutText.contains("[VERSION_INFO]"))

        service.Logout(LogoutRequest(id(), credentials = credentials))
        assertEquals(ResponseResultType.ValidationError, service.GetSettings(GetSettingsRequest(id(), credentials = credentials))!!.result)
        // After logout the token is refused with exactly one validation code.
        assertEquals(listOf("Auth-5201"), validations)
    }

    @Test
    fun errorsReachTheCallbackAndDatesAreRead() {
        assertEquals(ResponseResultType.Error, login("demo", "wrong").result)
        // A wrong password reaches onError with the server's message as well as giving an Error
        // result.
        assertEquals(listOf<String?>("Invalid username, company or password."), errors)

        val seeded = service.GetBatches(GetBatchesRequest(id(), credentials = session()))!!.batches.single()
        // The server's date text for the seeded batch's event is parsed into this millisecond
        // count.
        assertEquals(1700000000000L, seeded.events[0].date.time)

        val port = ServerSocket(0).use { it.localPort }
        val offline = RDCWebService("http://127.0.0.1:$port/mobile/RDCWebService.svc", callback)
        assertNull(offline.GetLocations(GetLocationsRequest(id(), credentials = TokenCredentials("T"))))
        // An unreachable server returns null and reports the unavailable message as the latest
        // error.
        assertEquals("Service is unavailable. Check your connection and try again.", errors.last())
    }
}
