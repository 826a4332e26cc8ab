/*
 * Implements IRDCWebService as a blocking client for a remote deposit web service or, when
 * mockService is true, answers every call with responses built locally without touching the
 * network. On the network path most methods serialize the request with the shared gson, POST it to
 * a path relative to Fuel's global base path, and parse the reply with the response type's own
 * Deserializer. A failed exchange reports a generic message to the callback and yields null, while
 * a parsed reply that is not Success is still returned after Error goes to onError and
 * ValidationError to onValidationError. The constructor writes process-wide state, so it must run
 * before any call.
 */
package telvatra.eps.mobile.rdc.service

import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.GsonBuilder

import telvatra.eps.mobile.rdc.models.AddItemRequest
import telvatra.eps.mobile.rdc.models.AddItemResponse
import telvatra.eps.mobile.rdc.models.AuthTokenCredentials
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.AuthenticateResponse
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.ClearAuthTokenRequest
import telvatra.eps.mobile.rdc.models.ClearAuthTokenResponse
import telvatra.eps.mobile.rdc.models.CreateBatchRequest
import telvatra.eps.mobile.rdc.models.CreateBatchResponse
import telvatra.eps.mobile.rdc.models.CreateCustomerRequest
import telvatra.eps.mobile.rdc.models.CreateCustomerResponse
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.DeviceTracking
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.FieldType
import telvatra.eps.mobile.rdc.models.GeoLocationAccess
import telvatra.eps.mobile.rdc.models.GetBatchesRequest
import telvatra.eps.mobile.rdc.models.GetBatchesResponse
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsResponse
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaAccountNumber
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerNumber
import telvatra.eps.mobile.rdc.models.GetCustomersRequest
import telvatra.eps.mobile.rdc.models.GetCustomersResponse
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest
import telvatra.eps.mobile.rdc.models.GetDataFieldsResponse
import telvatra.eps.mobile.rdc.models.GetItemImagesRequest
import telvatra.eps.mobile.rdc.models.GetItemImagesResponse
import telvatra.eps.mobile.rdc.models.GetItemsRequest
import telvatra.eps.mobile.rdc.models.GetItemsResponse
import telvatra.eps.mobile.rdc.models.GetLocationsRequest
import telvatra.eps.mobile.rdc.models.GetLocationsResponse
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesRequest
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse
import telvatra.eps.mobile.rdc.models.GetSettingsRequest
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.Image
import telvatra.eps.mobile.rdc.models.Item
import telvatra.eps.mobile.rdc.models.Location
import telvatra.eps.mobile.rdc.models.LogoutRequest
import telvatra.eps.mobile.rdc.models.LogoutResponse
import telvatra.eps.mobile.rdc.models.MFACredentials
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.MFAQuestion
import telvatra.eps.mobile.rdc.models.MFAStatus
import telvatra.eps.mobile.rdc.models.OTPCredentials
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.OTPStatus
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenResponse
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest
import telvatra.eps.mobile.rdc.models.UpdateBatchResponse
import telvatra.eps.mobile.rdc.models.UpdateCustomerRequest
import telvatra.eps.mobile.rdc.models.UpdateCustomerResponse
import telvatra.eps.mobile.rdc.models.UpdateItemCriteriaDeleteItem
import telvatra.eps.mobile.rdc.models.UpdateItemRequest
import telvatra.eps.mobile.rdc.models.UpdateItemResponse
import telvatra.eps.mobile.rdc.models.UpdatePasswordRequest
import telvatra.eps.mobile.rdc.models.UpdatePasswordResponse
import telvatra.eps.mobile.rdc.models.UserCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.utilities.DateDeserialzer
import telvatra.eps.mobile.utilities.DateSerializer

import java.math.BigDecimal
import java.time.LocalDate
import java.util.Date

/**
 * Takes the service root, a receiver for error reports, a timeout in milliseconds handed to each
 * Fuel request (240 * 1000 = 240000, four minutes) and the mock switch. Every method blocks the
 * calling thread until Fuel's synchronous responseObject returns. basePath is read only by the
 * constructor; afterwards it lives on in FuelManager and merchantServicesPath, not in this
 * instance, so changing it means constructing a new RDCWebService.
 */
class RDCWebService(basePath: String = "https://rdcservice.example/mobile/RDCWebService.svc",
                private val callback: IWebServiceError,
                private val timeout: Int = 240 * 1000,
                private val mockService: Boolean = false): IRDCWebService {
    /**
     * State here is shared by every instance in the process, not owned by one object.
     */
    companion object {
        /**
         * URL template holding a literal {company} token, rewritten by each constructor call and
         * filled in by GetMerchantResources. Because it is a public var on the companion, the last
         * instance constructed, or any code that assigns it, decides where that method fetches
         * from for all instances.
         */
        var merchantServicesPath: String = ""

        /**
         * Single Gson configuration used to turn every request object into its JSON body.
         * registerTypeAdapter matches the exact class only, not subclasses, so each concrete
         * credentials, MFA, OTP and criteria class needs its own entry; a new subclass without one
         * falls back to Gson's reflective field mapping. Date gets two registrations, one from
         * each utility class. It is internal so other code in the module can reuse the same
         * configuration.
         */
        internal val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .registerTypeAdapter(Date::class.java, DateDeserialzer())
            .registerTypeAdapter(AuthenticateRequest::class.java, AuthenticateRequest.Serializer())
            .registerTypeAdapter(UserCredentials::class.java, UserCredentials.Serializer())
            .registerTypeAdapter(AuthTokenCredentials::class.java, AuthTokenCredentials.Serializer())
            .registerTypeAdapter(MFACredentials::class.java, MFACredentials.Serializer())
            .registerTypeAdapter(MFADetail::class.java, MFADetail.Serializer())
            .registerTypeAdapter(MFAQuestion::class.java, MFAQuestion.Serializer())
            .registerTypeAdapter(DeviceTracking::class.java, DeviceTracking.Serializer())
            .registerTypeAdapter(OTPCredentials::class.java, OTPCredentials.Serializer())
            .registerTypeAdapter(OTPDetail::class.java, OTPDetail.Serializer())
            .registerTypeAdapter(UpdateBatchCriteriaCloseBatch::class.java, UpdateBatchCriteriaCloseBatch.Serializer())
            .registerTypeAdapter(UpdateBatchCriteriaDeleteBatch::class.java, UpdateBatchCriteriaDeleteBatch.Serializer())
            .registerTypeAdapter(UpdateItemCriteriaDeleteItem::class.java, UpdateItemCriteriaDeleteItem.Serializer())
            .registerTypeAdapter(GetCustomersCriteriaAccountNumber::class.java, GetCustomersCriteriaAccountNumber.Serializer())
            .registerTypeAdapter(GetCustomersCriteriaCustomerName::class.java, GetCustomersCriteriaCustomerName.Serializer())
            .registerTypeAdapter(GetCustomersCriteriaCustomerNumber::class.java, GetCustomersCriteriaCustomerNumber.Serializer())
            .create()
    }

    /**
     * Runs once per construction and must complete before any network method is used, since every
     * request path below depends on the two values it sets.
     */
    init {
        // substringBeforeLast('/') drops the final path segment: a basePath ending in
        // /mobile/RDCWebService.svc gives a template ending in /mobile/{company}/RDC/merchant.js,
        // next to the service rather than under it. A basePath containing no '/' is returned
        // whole, so the suffix is appended straight onto it.
        merchantServicesPath = basePath.substringBeforeLast('/') + "/{company}/RDC/merchant.js"
        // Sets the base on Fuel's singleton FuelManager, so relative paths such as /AddItem below
        // are resolved against it. This is global: constructing a second instance with another
        // basePath redirects requests made through every existing instance as well.
        FuelManager.instance.basePath = basePath
    }

    /**
     * Adds an item to a batch. On the network path it returns null only when the exchange itself
     * fails; otherwise it returns the parsed response whatever its result, so callers must check
     * result before relying on item.
     */
    override fun AddItem(request: AddItemRequest): AddItemResponse? {
        if (mockService)
        {
            // The canned item echoes request.batchReference and request.amount, carries two events
            // stamped with the current time, an empty list in the twelfth position and null in the
            // last. Every other value is fixed, so repeated calls return the same item id.
            return AddItemResponse(
                "",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf(),
                Item(
                    "I:7PKFSC3",
                    request.batchReference,
                    "",
                    "ItemStatus04",
                    "Created",
                    "",
                    "",
                    "CC Checking:XXXXXX3333",
                    request.amount,
                    "Nothing",
                    listOf(
                        Event(Date(), "Created"),
                        Event(
                            Date(),
                            "Check Decision Performed"
                        )
                    ),
                    listOf(),
                    null
                )
            )
        }
        else
        {
            // The relative path resolves against FuelManager.instance.basePath set in init;
            // timeout receives the constructor's millisecond value.
            val requestBuilder = "/AddItem".httpPost().timeout(timeout)

            // Request body
            val requestBody = gson.toJson(request)

            // jsonBody sends the serialized string as the body with a JSON content type, so
            // whatever the custom serializers registered on gson produce is exactly what goes on
            // the wire.
            val req = requestBuilder.jsonBody(requestBody)
            // responseObject with a deserializer performs the call synchronously and returns a
            // Triple of request, response and Result. Parsing runs inside Fuel, so a malformed
            // reply ends up as Result.Failure here alongside connection and status errors.
            val exchange = req.responseObject(AddItemResponse.Deserializer())
            // Writes the outgoing request to standard output before the outcome is examined.
            println(exchange.first)

            // Only the Result is used; the raw Response in the second slot is not read.
            val response = exchange.third
            when (response) {
                is Result.Failure -> {
                    // The FuelError goes to standard output only; the callback always gets the
                    // same fixed text, whether the cause was connectivity, an HTTP status or a
                    // parse failure.
                    println(response.error)
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    // null is reserved for a failed exchange; a reply that parsed but carries an
                    // error result is returned instead, which lets callers tell the two cases
                    // apart.
                    return null
                }
                is Result.Success -> {
                    // get() on a Result.Success yields the parsed AddItemResponse; it cannot fail
                    // here because the branch has already matched Success.
                    val successResult = response.get()
                    println(successResult)
                    // For enum constants === and == give the same answer, since each constant is
                    // one instance; the other methods use ==.
                    if (successResult.result === ResponseResultType.Success) {

                        // Missing data fields are replaced by an empty list
                        if (successResult.item.dataFields.isNullOrEmpty()) {
                            // The list is replaced in place on the parsed object, so the change is
                            // visible through the returned response; the empty case is assigned
                            // too, which has no effect beyond a fresh list.
                            successResult.item.dataFields = listOf()
                        }
                        return successResult
                    } else {
                        // Non-success replies are logged and then reported through at most one
                        // callback, depending on the result value.
                        println("Failed to AddItem")
                        // Error and ValidationError each reach their own callback; any other
                        // non-success result triggers no callback and is only returned.
                        if (successResult.result == ResponseResultType.Error) {
                            callback.onError(successResult.resultMessage)
                        }
                        if (successResult.result == ResponseResultType.ValidationError) {
                            // Only the first validation result is passed on. If the list is empty,
                            // nothing is passed.
                            successResult.validationResults.firstOrNull()?.let { callback.onValidationError(it) }
                        }

                        // The failed response is still returned, so a caller can get both a
                        // callback and a non-null response for the same call.
                        return successResult
                    }
                }
            }
        }
    }

    /**
     * Authenticates with whichever credentials subtype the request carries. In mock mode the
     * subtype and, for user credentials, the username choose the canned reply; in network mode it
     * follows the same failure and result handling as AddItem but prints neither the request nor
     * the parsed response.
     */
    override fun Authenticate(request: AuthenticateRequest): AuthenticateResponse? {
        if (mockService)
        {
            // Feeds the expiry value of the OTP details; LocalDate.toString gives ISO yyyy-MM-dd
            // text, so a call made on day D reports D plus one.
            val tomorrow = LocalDate.now().plusDays(1)
            // Copied into a local so the is-checks below can smart-cast it; Kotlin will not
            // smart-cast a property read through another object when it might change between the
            // check and the use.
            var credentials = request.credentials
            // For user credentials only the username picks the scenario; the password is never
            // examined.
            if (credentials is UserCredentials)
            {
                // Each username below names a scenario; matching is exact and case-sensitive, as
                // usual for string when branches.
                when (credentials.username)
                {
                    "success" -> {
                        // Single-step sign-in: a token is returned with both detail positions
                        // null, so no follow-up call is needed.
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            TokenCredentials("MyToken:11485"),
                            listOf(),
                            false,
                            null,
                            null,
                            "O1"
                        )
                    }
                    "otpValidate" -> {
                        // No token yet; an OTPDetail with status Validation tells the caller to
                        // send a second Authenticate with OTPCredentials, which the OTPStatus
                        // branch below answers with a token.
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            null,
                            listOf(),
                            false,
                            null,
                            OTPDetail(
                                "",
                                "",
                                "",
                                OTPStatus.Validation,
                                tomorrow.toString()
                            ),
                            "O1"
                        )
                    }
                    "mfaChallenge" -> {
                        // MFA challenge with two questions and no token; the caller follows up
                        // with MFACredentials and the MFAStatus branch below grants the token.
                        // Both questions carry null in the third position and share the same final
                        // string.
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            null,
                            listOf(),
                            false,
                            MFADetail(
                                "mySecurityToken", MFAStatus.Challenge, listOf(
                                    MFAQuestion(
                                        86,
                                        "What is your grandfather's profession?",
                                        null,
                                        "ejhnp.10144.962019101900390750416591009455"
                                    ),
                                    MFAQuestion(
                                        38,
                                        "How old was your father when you were born?",
                                        null,
                                        "ejhnp.10144.962019101900390750416591009455"
                                    )
                                )
                            ),
                            null,
                            "O1"
                        )
                    }
                    "otpRegister" -> {
                        // Same shape as the otpValidate reply but with OTPStatus.Registration,
                        // leading to the Registration branch on the follow-up call.
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            null,
                            listOf(),
                            false,
                            null,
                            OTPDetail(
                                "",
                                "",
                                "",
                                OTPStatus.Registration,
                                tomorrow.toString()
                            ),
                            "O1"
                        )
                    }
                    "mfaCollect" -> {
                        // MFA collect scenario with 30 questions, each with null in the third
                        // position and an identical final string; as with the challenge, no token
                        // is issued until a follow-up call with MFACredentials.
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            null,
                            listOf(),
                            false,
                            MFADetail(
                                "mySecurityToken", MFAStatus.Collect, listOf(
                                    MFAQuestion(
                                        10,
                                        "What is the name of your elementary school?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        58,
                                        "Who is your favorite person from history?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        23,
                                        "Which was the first foreign country you visited?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        28,
                                        "What was your high school mascot?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        37,
                                        "What is the name of the college your spouse attended?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        25,
                                        "Which city were you in at the turn of the millennium?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        36,
                                        "What is the first name of the youngeset of your siblings?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        55,
                                        "What is the first name of your mother's youngest sibling?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        11,
                                        "What is the first name of your grandmother (your mother's mother)?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        8,
                                        "What is the first name of your spouse's mother?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        26,
                                        "What is the name of the hospital in which you were born?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        39,
                                        "What is the first name of your eldest nephew/niece?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        56,
                                        "What is the first name of your father's youngest sibling?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        1,
                                        "What was the name of your first pet?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        77,
                                        "When is your mother's birthday (MM/DD)?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        54,
                                        "What were your wedding colors?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        61,
                                        "What is the middle name of your eldest sibling?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        51,
                                        "What was your favorite college year?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        32,
                                        "What was the name of your first roommate during college?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        87,
                                        "What is the name of hospital your oldest child was born in?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        3,
                                        "In which city was your spouse born?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        83,
                                        "When is your oldest sibling's birthday (MM/DD)?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        76,
                                        "In which city was your grandfather born (father's father)?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        5,
                                        "Which high school did your spouse attend?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        9,
                                        "What is the last name of your first boyfriend or girlfriend?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        79,
                                        "When is your spouse's birthday (MM/DD)?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        62,
                                        "What was the last name of your first grade teacher?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        29,
                                        "What is the first name of your eldest child?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        71,
                                        "In which city did your parents get married?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    ),
                                    MFAQuestion(
                                        66,
                                        "What is your youngest child's middle name?",
                                        null,
                                        "ejhnp.10144.952019092716521232684033059849"
                                    )
                                )
                            ),
                            null,
                            "O1"
                        )
                    }
                    "passwordExpired" -> {
                        // Reports a validation failure with a fixed code through the callback,
                        // then returns null. The network path instead returns the response
                        // alongside the callback, so callers cannot rely on a non-null response
                        // for validation failures.
                        callback.onValidationError(
                            ValidationResult(
                                "Sec-0009",
                                "Password has expired"
                            )
                        )
                        return null
                    }
                    else -> {
                        // Any other username is treated as an unsupported scenario and yields null
                        // after the error callback.
                        callback.onError("Invalid mock service AuthenticateRequest.")
                        return null
                    }
                }
            }
            else if (credentials is OTPCredentials)
            {
                // Only the status is read; the OTP value itself is not checked, so any OTP whose
                // status is Registration or Validation succeeds.
                val status = credentials.otp.status
                when (status)
                {
                    // Registration and Validation return the same token reply that the single-step
                    // success path gives.
                    OTPStatus.Registration -> {
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            TokenCredentials("MyToken:11485"),
                            listOf(),
                            false,
                            null,
                            null,
                            "O1"
                        )
                    }
                    OTPStatus.Validation -> {
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            TokenCredentials("MyToken:11485"),
                            listOf(),
                            false,
                            null,
                            null,
                            "O1"
                        )
                    }
                    else -> {
                        // Any other OTP status is rejected like an unknown username.
                        callback.onError("Invalid mock service AuthenticateRequest.")
                        return null
                    }
                }
            }
            else if (credentials is MFACredentials)
            {
                // As with OTP, only the status is consulted; the answers inside the submitted MFA
                // detail are never inspected.
                val status = credentials.mfa.status
                when (status)
                {
                    // Collect and Challenge both complete sign-in with the same token as the other
                    // success paths.
                    MFAStatus.Collect -> {
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            TokenCredentials("MyToken:11485"),
                            listOf(),
                            false,
                            null,
                            null,
                            "O1"
                        )
                    }
                    MFAStatus.Challenge -> {
                        return AuthenticateResponse(
                            "",
                            ResponseResultType.Success,
                            null,
                            null,
                            TokenCredentials("MyToken:11485"),
                            listOf(),
                            false,
                            null,
                            null,
                            "O1"
                        )
                    }
                    else -> {
                        // Other MFA status values fall through to the generic error and null.
                        callback.onError("Invalid mock service AuthenticateRequest.")
                        return null
                    }
                }
            }
            else if (credentials is AuthTokenCredentials)
            {
                // A stored auth token is accepted without any check and exchanged for the same
                // token as the other success paths.
                return AuthenticateResponse(
                    "",
                    ResponseResultType.Success,
                    null,
                    null,
                    TokenCredentials("MyToken:11485"),
                    listOf(),
                    false,
                    null,
                    null,
                    "O1"
                )
            }
            else
            {
                // Reached for any credentials object that matches none of the four subtypes above.
                callback.onError("Invalid mock service AuthenticateRequest.")
                return null
            }
        }
        else
        {
            // The network path mirrors AddItem: serialize with gson, attach as JSON, then block in
            // responseObject with the response type's deserializer.
            var requestBuilder = "/Authenticate".httpPost().timeout(timeout)

            // Request body
            var requestBody = gson.toJson(request)

            var req = requestBuilder.jsonBody(requestBody)
            // Unlike the other methods, neither the outgoing request nor the parsed response is
            // printed here.
            var exchange = req.responseObject(AuthenticateResponse.Deserializer())

            var response = exchange.third

            when (response) {
                is Result.Failure -> {
                    println(response.error)
                    // Every FuelError maps to the same generic message and a null result.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    var successResult = response.get()

                    // The successful response is returned untouched; it has no list normalization
                    // like AddItem's.
                    if (successResult.result === ResponseResultType.Success) {

                        return successResult
                    } else {
                        // A non-success reply is logged, routed to at most one callback, and still
                        // returned to the caller.
                        println("Failed to Authenticate")

                        if (successResult.result == ResponseResultType.Error) {
                            callback.onError(successResult.resultMessage)
                        }
                        if (successResult.result == ResponseResultType.ValidationError) {
                            // Only the first validation result reaches the callback, and nothing is
                            // passed when the list is empty.
                            successResult.validationResults.firstOrNull()?.let { callback.onValidationError(it) }
                        }

                        // Returned even on Error or ValidationError; callers must check result
                        // before using a token or MFA or OTP detail from it.
                        return successResult
                    }
                }
            }
        }
    }

    /**
     * Asks the server to drop the stored auth token. The mock ignores the request and reports
     * Success with an empty validation list.
     */
    override fun ClearAuthToken(request: ClearAuthTokenRequest): ClearAuthTokenResponse? {
        if (mockService) {
            return ClearAuthTokenResponse("", ResponseResultType.Success, "", "", TokenCredentials("MyToken"), listOf<ValidationResult>())
        } else {
            // Relative path resolved against the Fuel base path set in init.
            var endpoint = "/ClearAuthToken"

            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            // Serialized with the shared gson so any registered custom serializer applies to
            // nested credentials.
            var json = gson.toJson(request)

            // Destructuring keeps the request for logging and the Result; the middle Response is
            // discarded with _.
            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(ClearAuthTokenResponse.Deserializer())

            // Logs the outgoing request to standard output.
            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    // The callback receives the same connection message for every kind of
                    // FuelError, and null signals the failure to the caller.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    // Parsed reply from Fuel; reaching this branch means the deserializer
                    // succeeded.
                    val response = result.get()

                    println(response);

                    // Only Success returns early; every other result goes through the callback
                    // routing below and is returned as well.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to ClearAuthToken");

                        if (response.result == ResponseResultType.Error) {
                            // The server's own resultMessage is forwarded verbatim, not the
                            // generic connection text.
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // first() requires at least one entry: a ValidationError reply with an
                            // empty list throws NoSuchElementException out of this method instead
                            // of reaching the return. AddItem and Authenticate use firstOrNull for
                            // the same step.
                            callback.onValidationError(response.validationResults.first())
                        }

                        // A non-success reply is still returned, so a caller can see the callback
                        // fire and also receive a non-null response.
                        return response
                    }
                }
            }
        }
    }

    /**
     * Opens a new batch for a location. In network mode it follows the shared pattern: null for a
     * failed exchange, otherwise the parsed reply after callback routing.
     */
    override fun CreateBatch(request: CreateBatchRequest): CreateBatchResponse? {
        if (mockService) {
            // The canned batch echoes request.locationReference and request.batchNumber, starts
            // with both BigDecimal totals at zero and holds one event stamped now; the other
            // fields are fixed.
            return CreateBatchResponse("cf5087e2-a2dc-0cd1-6e29-dc39f50b7fe4",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf<ValidationResult>(),
                Batch("mRDC Location 1", request.locationReference, request.batchNumber, "B:YMKFSC3", "BatchStatus05", "Open For Scanning", BigDecimal.ZERO , BigDecimal.ZERO, listOf<Event>(
                    Event(Date(), "Open for Scanning")
                ))
            )
        } else {
            var endpoint = "/CreateBatch"

            // POST with the constructor's timeout; the body is attached in the chain below.
            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            var json = gson.toJson(request)

            // Blocks until the exchange completes or the timeout expires, then yields the request
            // and the Result.
            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(CreateBatchResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    // Same generic message as every other method, so the callback cannot tell
                    // which operation failed.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    // Success returns immediately without touching the batch in the reply.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to CreateBatch");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // Uses first() on the validation list, so an empty list throws here
                            // rather than invoking the callback.
                            callback.onValidationError(response.validationResults.first())
                        }

                        // Returned for Error, ValidationError and any other non-success value
                        // alike.
                        return response
                    }
                }
            }
        }
    }

    /**
     * Creates a customer record. The network path is the shared post-and-route pattern; the mock
     * reply is entirely fixed.
     */
    override fun CreateCustomer(request: CreateCustomerRequest): CreateCustomerResponse? {
        if (mockService) {
            // Nothing from the request is copied into the canned customer, so a caller sees the
            // same customer whatever it sent. The customer's final value equals the second
            // location's reference in the GetLocations mock.
            return CreateCustomerResponse(
                "A451D80C-9165-4683-B845-93A776F0FF75",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("mysecurityToken"),
                listOf(),
                Customer(
                    "A451D80C-9165-4683-B845-93A776F0FF75",
                    "James",
                    "Jones",
                    "133 Main Street",
                    "133",
                    "Allen",
                    "TX",
                    "78945",
                    "USA",
                    "customer@mail.example",
                    "C:FSP6",
                    "", "", "", "", "", "", "", "", "", "", "",
                    false,
                    "972345"
                )
            )
        } else {
            var endpoint = "/CreateCustomer"

            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            var json = gson.toJson(request)

            // Request, discarded Response and Result, in Fuel's Triple order.
            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(CreateCustomerResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    // null here means the exchange failed; the callback has already been told.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    // Success is returned as parsed; no fields are normalized for customers.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to CreateCustomer");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // Requires a non-empty validation list, like the other first() calls.
                            callback.onValidationError(response.validationResults.first())
                        }

                        // The response comes back for every parsed reply, successful or not.
                        return response
                    }
                }
            }
        }
    }

    /**
     * Lists batches. The network path posts the request and routes the result the same way as the
     * other list operations.
     */
    override fun GetBatches(request: GetBatchesRequest): GetBatchesResponse? {
        if (mockService) {
            // Three canned batches: one open for scanning, one partial deposit, one deleted. Their
            // location references match the two locations in the GetLocations mock, and the second
            // batch's id value is the batch value every GetItems mock item carries, so mock
            // screens link up. BigDecimal(1000.0) is exact because 1000.0 is representable as a
            // double.
            return GetBatchesResponse(
                "5493C4AB-7E58-43A9-8156-65A824408DD4",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf<ValidationResult>(),
                listOf<Batch>(
                    //Open for Scanning
                    Batch(
                        "mRDC Location 1",
                        "333333333",
                        "Custom Batch Num",
                        "B:GNKFSC3",
                        "BatchStatus05",
                        "Open For Scanning",
                        BigDecimal(1000.0),
                        BigDecimal(5),
                        listOf(
                            Event(Date(), "Opened")
                        )
                    ),
                    //Partial Deposit
                    Batch(
                        "mRDC Location 1",
                        "333333333",
                        "604DBA12-02E4-4C20-93AA-76D13F13B232",
                        "B:6NKFSC3",
                        "BatchStatus06",
                        "Partial Deposit",
                        BigDecimal(32),
                        BigDecimal(1),
                        listOf(
                            Event(Date(), "Opened"),
                            Event(Date(), "Updated"),
                            Event(Date(), "Closed"),
                            Event(Date(), "Needs no Attention"),
                            Event(Date(), "Needs no Rescan"),
                            Event(Date(), "Ready for Processing"),
                            Event(Date(), "Rejected items in batch")
                        )
                    ),
                    Batch(
                        "mRDC Location 2",
                        "972345",
                        "02E507F8-13D5-4E1A-BB89-4A62399613C7",
                        "B:2NKFSC3",
                        "BatchStatus01",
                        "Deleted",
                        BigDecimal.ZERO,
                        BigDecimal.ZERO,
                        listOf(
                            Event(Date(), "Opened"),
                            Event(Date(), "Deleted")
                        )
                    )
                )
            )
        }  else {
            var endpoint = "/GetBatches"

            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            // The request is serialized whole; no field is filtered before sending.
            var json = gson.toJson(request)

            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetBatchesResponse.Deserializer())

            println(req);

            // Failure ends the call with null; Success continues to the result check.
            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    // On Success the batch list is returned as parsed; unlike GetItems, nothing
                    // inside it is normalized.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetBatches");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // Takes the first validation result and requires one to exist.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Fetches the customer-level data fields a client should collect.
     */
    override fun GetCustomerFields(request: GetCustomerFieldsRequest): GetCustomerFieldsResponse? {
        if (mockService) {
            // Two canned fields of FieldType.Customer: the first is marked true in the third
            // position and carries a regular expression with its message, the second leaves
            // pattern and message empty. GetDataFields returns the same pair with
            // FieldType.Transaction.
            return GetCustomerFieldsResponse(
                "2F35B91E-88DD-4B41-B852-AE3F82E70FEB",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf<ValidationResult>(),
                listOf<DataField>(
                    DataField("TransactionId", "Transaction Number", true, "", "^[0-9a-zA-Z]+$", "Format error - Alpha, Numeric, Space only", FieldType.Customer),
                    DataField("TransactionId2", "Memo", false, "", "", "", FieldType.Customer)
                )
            )
        } else {
            var endpoint = "/GetCustomerFields"

            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            var json = gson.toJson(request)

            // Blocking call; parsing is done by GetCustomerFieldsResponse's own deserializer, not
            // by gson.
            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetCustomerFieldsResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    // Failure path: generic message, then null.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    // Only Success skips the callback routing.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetCustomerFields");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // first() throws on an empty list, so a ValidationError reply must
                            // carry at least one result.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Searches customers by whatever criteria the request holds. The mock ignores the criteria and
     * always returns the same two customers.
     */
    override fun GetCustomers(request: GetCustomersRequest): GetCustomersResponse? {
        if (mockService) {
            // Both canned customers share names and the final value, which matches the second mock
            // location; they differ in id, address and the value in the eleventh position.
            return GetCustomersResponse(
                "A451D80C-9165-4683-B845-93A776F0FF75",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("mysecurityToken"),
                listOf<ValidationResult>(),
                listOf<Customer>(
                    Customer(
                        "Customer Number",
                        "James",
                        "Jones",
                        "133 Main Street",
                        "133",
                        "Allen",
                        "TX",
                        "78945",
                        "USA",
                        "customer@mail.example",
                        "C:FSP6",
                        "", "", "", "", "", "", "", "", "", "", "",
                        false,
                        "972345"
                    ),
                    Customer(
                        "_AG:A451D80C-9165-4683-B845-93A776F0FF75",
                        "James",
                        "Jones",
                        "5501 W. Market St.",
                        "",
                        "Frisco", "TX", "79704", "USA", "qa@mail.example",
                        "C:3C96",
                        "", "", "", "", "", "", "", "", "", "", "",
                        false,
                        "972345"
                    )
                )
            )
        }  else {
            var endpoint = "/GetCustomers"

            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            var json = gson.toJson(request)

            // Same three-part destructuring as the other methods; only request and result are
            // used.
            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetCustomersResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    // Transport failure reported with the shared message.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    // Success is returned without checking whether the customer list is empty.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetCustomers");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // Forwards only the first validation result; the list must not be
                            // empty.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Fetches the transaction-level data fields; the shape matches GetCustomerFields, with
     * FieldType.Transaction in the mock.
     */
    override fun GetDataFields(request: GetDataFieldsRequest): GetDataFieldsResponse? {
        if (mockService) {
            // Same two fields as the GetCustomerFields mock, differing only in the last argument.
            return GetDataFieldsResponse(
                "2F35B91E-88DD-4B41-B852-AE3F82E70FEB",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf<ValidationResult>(),
                listOf<DataField>(
                    DataField("TransactionId", "Transaction Number", true, "", "^[0-9a-zA-Z]+$", "Format error - Alpha, Numeric, Space only", FieldType.Transaction),
                    DataField("TransactionId2", "Memo", false, "", "", "", FieldType.Transaction)
                )
            )
        } else {
            var endpoint = "/GetDataFields"

            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            var json = gson.toJson(request)

            // Blocks for the reply, parsed by GetDataFieldsResponse's deserializer.
            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetDataFieldsResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    // Any failed exchange ends here with the generic message and null.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    // Success returns the field list as sent by the server.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetDataFields");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // Passes the first of the validation results on; an empty list makes
                            // first() throw.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Fetches the images of one item, identified by request.itemReference.
     */
    override fun GetItemImages(request: GetItemImagesRequest): GetItemImagesResponse? {
        if (mockService) {
            // The mock has no stored images, so both sides come back empty.
            return GetItemImagesResponse("", ResponseResultType.Success, "", "", TokenCredentials("MyToken"), listOf(), Image("", "", request.itemReference))
        } else {
            // The destructured request shadows the parameter only after this statement, so
            // gson.toJson(request) in the chain still serializes the incoming
            // GetItemImagesRequest; from the next line on, request means Fuel's Request.
            val (request, _, result) = "/GetItemImages".httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(GetItemImagesResponse.Deserializer())
            // Prints Fuel's outgoing request, not the GetItemImagesRequest.
            println(request)

            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    // The shared transport-failure message; null is returned.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()

                    // The test is inverted compared with the other methods, so one return below
                    // serves both success and failure.
                    if (deserializedResponse.result != ResponseResultType.Success) {
                        println("Failed to GetItemImages")
                        if (deserializedResponse.result == ResponseResultType.Error) {
                            callback.onError(deserializedResponse.resultMessage)
                        }
                        if (deserializedResponse.result == ResponseResultType.ValidationError) {
                            // Requires at least one validation result, like the other first()
                            // calls.
                            callback.onValidationError(deserializedResponse.validationResults.first())
                        }
                    }
                    // Reached for every parsed reply; Success skips only the logging and
                    // callbacks.
                    return deserializedResponse
                }
            }
        }
    }

    /**
     * Lists the items of a batch. On Success the network path normalizes each item's data fields
     * before returning.
     */
    override fun GetItems(request: GetItemsRequest): GetItemsResponse? {
        if (mockService) {
            // Events for the first canned item, the only one ending in a rejection.
            val eventsJanItem1 = listOf<Event>(
                Event(Date(), "Created"),
                Event(Date(), "Check Decision Performed"),
                Event(Date(), "Rejected")
            )
            // Rejected item; all four canned items use the same batch value, which matches the
            // partial-deposit batch in the GetBatches mock.
            val itemJan1 = Item(
                "I:MKKFSC3",
                "B:6NKFSC3",
                "",
                "ItemStatus09",
                "Rejected",
                "",
                "",
                "CC Checking:XXXXXX3333",
                BigDecimal(32),
                "Nothing",
                eventsJanItem1,
                listOf(),
                null
            )
            val eventsJanItem2 = listOf<Event>(
                Event(Date(), "Created"),
                Event(Date(), "Check Decision Performed"),
                Event(Date(), "Sent to Processing")
            )
            // Second item: carries a transaction value and an approval text in the seventh
            // position.
            val itemJan2 = Item(
                "I:RKKFSC3",
                "B:6NKFSC3",
                "T:TXTS9J6KA1",
                "ItemStatus13",
                "Sent to Processing",
                "",
                "Approved",
                "CC Checking:XXXXXX3333",
                BigDecimal(32),
                "Nothing",
                eventsJanItem2,
                listOf(),
                null
            )
            val eventsFebItem1 = listOf<Event>(
                Event(Date(), "Created"),
                Event(Date(), "Check Decision Performed"),
                Event(Date(), "Sent to Processing")
            )
            // This item and the next reuse the id and transaction value of itemJan2; only the
            // status code differs among the three, so code that keys items by id sees duplicates
            // from the mock.
            val itemFeb1 = Item(
                "I:RKKFSC3",
                "B:6NKFSC3",
                "T:TXTS9J6KA1",
                "ItemStatus04",
                "Sent to Processing",
                "",
                "Approved",
                "CC Checking:XXXXXX3333",
                BigDecimal(32),
                "Nothing",
                eventsFebItem1,
                listOf(),
                null
            )
            val eventsFebItem2 = listOf<Event>(
                Event(Date(), "Created"),
                Event(Date(), "Check Decision Performed"),
                Event(Date(), "Sent to Processing")
            )
            val itemFeb2 = Item(
                "I:RKKFSC3",
                "B:6NKFSC3",
                "T:TXTS9J6KA1",
                "ItemStatus02",
                "Sent to Processing",
                "",
                "Approved",
                "CC Checking:XXXXXX3333",
                BigDecimal(32),
                "Nothing",
                eventsFebItem2,
                listOf(),
                null
            )
            // Returns the four items in this order regardless of the request's contents.
            return GetItemsResponse(
                "0DEE827A-89EA-4DEC-BD03-07565F2EB3EE",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf(),
                listOf(itemJan1, itemJan2, itemFeb1, itemFeb2)
            )
        } else {
            // create connection
            val fullPath = "/GetItems"
            // As in GetItemImages, gson.toJson(request) still sees the parameter; the destructured
            // request only takes over after this statement.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(GetItemsResponse.Deserializer())
            // Logs Fuel's request object.
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    // Failure: generic message, null result.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            // Each item's null or empty data fields become a fresh empty list, so
                            // callers can iterate every item's fields without a null check. The
                            // items are changed in place inside the returned response.
                            deserializedResponse.items.forEach {
                                if (it.dataFields.isNullOrEmpty()) {
                                    it.dataFields = listOf()
                                }
                            }
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to GetItems")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // The first validation result is required to exist.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            // Non-success replies are returned without the per-item normalization,
                            // so their items may still hold null data fields.
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists the deposit locations available to the signed-in user.
     */
    override fun GetLocations(request: GetLocationsRequest): GetLocationsResponse? {
        if (mockService) {
            // Two canned locations whose references reappear in the batch and customer mocks; both
            // have true in the third position.
            return GetLocationsResponse(
                "",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf(),
                listOf(
                    Location("333333333", "Location 1", true, "123456"),
                    Location("972345", "Location 2", true, "123456789")
                )
            )
        } else {
            // create connection
            val fullPath = "/GetLocations"
            // The parameter is serialized before the destructured request shadows it.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(GetLocationsResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    // Shared failure handling: callback then null.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        // Success returns the list as parsed.
                        deserializedResponse.result == ResponseResultType.Success -> {
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to GetLocations")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // first() throws on an empty validation list.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches merchant resource texts for a company. Unlike every other network path it is a GET
     * to the per-company URL, sends no body, sets no timeout and does not inspect the result.
     */
    override fun GetMerchantResources(request: GetMerchantResourcesRequest): GetMerchantResourcesResponse? {
        if (mockService) {
            // The three mock texts carry HTML line-break tags and character entities, so whatever
            // displays them must render markup; the second contains a [VERSION_INFO] token that
            // this code leaves in place.
            var HowToTakePicturetext =
                "Taking high-quality photos of the check is the best way to make Mobile Deposit quick and easy.  Here are some hints to keep in mind: <br/><br/>•  Good lighting.<br/>•  Dark background.<br/>•  Only check visible, no other objects or edges.<br/>•  Check needs to be entirely in the frame.<br/>•  Focus is important! Being too close can make image blurry.\",\n" + "        \"MobilePrivacyPolicy\" : \"Mobile Application Privacy Policy<br/><br/>The primary licensor for this financial institution&#39;s remote deposit service is Example Payment Systems, LLC (the &quot;Provider&quot;). Provider may access personal information while you use its mobile application. If you grant permission to use the camera, Provider will use it when taking a picture to add an image to a transaction or to capture images of a check that is being deposited with the mobile application. Provider may collect and store the following information: application version, device system name, device system version and device model for the purpose of internal reporting, troubleshooting and tracking application usage per individual applications and version.<br/><br/>In addition to this Mobile Application Privacy Policy, your financial institution maintains a privacy policy covering the personal and financial information related to your use of the financial institution&#39;s services and products. A copy of that privacy policy is available from your financial institution"
            var AboutResources_en =
                "Mobile Deposit<br/>[VERSION_INFO]<br/><br/>With Mobile Deposit you can deposit a check into your bank account simply by taking pictures of the front and back and uploading them from your phone.<br/><br/>Portions of Mobile Deposit software &#169;2008-2019 by Mitek Systems, Inc. All rights reserved."
            var MobilePrivacyPolicy_en =
                "Mobile Application Privacy Policy<br/><br/>The primary licensor for this financial institution&#39;s remote deposit service is Example Payment Systems, LLC (the &quot;Provider&quot;). Provider may access personal information while you use its mobile application. If you grant permission to use the camera, Provider will use it when taking a picture to add an image to a transaction or to capture images of a check that is being deposited with the mobile application. Provider may collect and store the following information: application version, device system name, device system version and device model for the purpose of internal reporting, troubleshooting and tracking application usage per individual applications and version.<br/><br/>In addition to this Mobile Application Privacy Policy, your financial institution maintains a privacy policy covering the personal and financial information related to your use of the financial institution&#39;s services and products. A copy of that privacy policy is available from your financial institution."
            // The response takes just the three texts, positionally; it has no result or token
            // fields.
            return GetMerchantResourcesResponse(
                HowToTakePicturetext, AboutResources_en, MobilePrivacyPolicy_en
            )
        } else {
            // create connection
            val fullPath = merchantServicesPath.replace("{company}", request.companyName, false)
            // The path is merchantServicesPath with each literal {company} replaced by
            // request.companyName (case-sensitive match), read from the parameter before it is
            // shadowed; a company name abc gives .../abc/RDC/merchant.js. No timeout is set, so
            // Fuel's default applies.
            val (request, _, result) = fullPath.httpGet()
                .responseObject(GetMerchantResourcesResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    // A failed exchange, including a parse failure of the fetched file, gives the
                    // generic message and null.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    // The when has only an else branch, so the parsed reply is always returned and
                    // no Error or ValidationError callback can fire from this method.
                    when {
                        else -> {
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches client settings. The network path uses the shared post-and-route pattern.
     */
    override fun GetSettings(request: GetSettingsRequest): GetSettingsResponse? {
        if (mockService) {
            // Canned settings: every boolean is true, GeoLocationAccess is Disabled and the final
            // text is empty.
            return GetSettingsResponse(
                "",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf(),
                true,
                true,
                true,
                true,
                GeoLocationAccess.Disabled,
                true,
                true,
                ""
            )
        } else {
            // create connection
            val fullPath = "/GetSettings"
            // Serializes the parameter; the name is rebound to Fuel's request after this
            // statement.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(GetSettingsResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    // Generic failure report, then null.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        // Success returns the settings unchanged.
                        deserializedResponse.result == ResponseResultType.Success -> {
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to GetSettings")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // Needs a non-empty validation list.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the server session; the mock only reports Success.
     */
    override fun Logout(request: LogoutRequest): LogoutResponse? {
        if (mockService) {
            return LogoutResponse(
                "",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf()
            )
        } else {
            // create connection
            val fullPath = "/Logout"
            // Blocking POST with the constructor's timeout; the request is serialized before the
            // name is shadowed.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(LogoutResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    // The caller gets null and the generic message on any failed exchange.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            // Success returns the parsed reply as is.
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to Logout")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // first() requires a validation result to be present.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers for an auth token that later Authenticate calls can present as
     * AuthTokenCredentials.
     */
    override fun RegisterForAuthToken(request: RegisterForAuthTokenRequest): RegisterForAuthTokenResponse? {
        if (mockService) {
            // The mock always issues the fixed string in the last position as the new token.
            return RegisterForAuthTokenResponse(
                "",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf(),
                "newAuthToken"
            )
        } else {
            // create connection
            val fullPath = "/RegisterForAuthToken"
            // Same shadowing order as the other methods: the parameter is serialized first.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(RegisterForAuthTokenResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    // Failure: message through the callback, null to the caller.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            // Success returns the response containing the new token.
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to RegisterForAuthToken")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // Passes the first validation result, which must exist.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

	/**
	 * Closes or deletes a batch, as chosen by the criteria subtype. Unlike the earlier methods,
	 * the network code follows the mock block directly, and the when expression's Failure branch
	 * returns null so response is typed as UpdateBatchResponse.
	 */
	override fun UpdateBatch(request: UpdateBatchRequest) : UpdateBatchResponse? {
		if (mockService) {
			val credentials = TokenCredentials("MyToken")

			// Close maps to the Submitted status pair and Delete to the Deleted pair; any other
			// criteria object gives two empty strings rather than an error.
			val batchStatus = when (request.criteria) {
				is UpdateBatchCriteriaCloseBatch -> ("BatchStatus08" to "Submitted")
				is UpdateBatchCriteriaDeleteBatch -> ("BatchStatus01" to "Deleted")
				else -> ("" to "")
			}

			// The canned batch is fixed apart from its status pair; its events are always Opened
			// then Deleted, whichever criteria was sent.
			val batch = Batch("Mobile Micro Business Capture"
					, "333333333"
					, "3b00c6f1-c9ab-4e9c-8869-03d4f108d9da"
					, "B:J9M2VC3"
					, batchStatus.first
					, batchStatus.second
					, BigDecimal.ZERO
					, BigDecimal.ZERO
					, listOf(Event(Date(), "Opened"), Event(Date(), "Deleted")))

			// The response wraps the batch with Success and an empty validation list.
			return UpdateBatchResponse("C809C6D7-B92E-464C-8241-C0E06B8BACDD"
					, ResponseResultType.Success
					, ""
					, ""
					, credentials
					, listOf()
					, batch)
		}

		// Reached only when mockService is false, since the mock block returns.
		val webRequest = "/UpdateBatch".httpPost()
				.timeout(timeout)

		val json = gson.toJson(request)

		// Blocking exchange returning the request, an unused response and the Result.
		val (webRequestResult, _, webResult) = webRequest.jsonBody(json)
				.responseObject(UpdateBatchResponse.Deserializer())

		println(webRequestResult)

		// The Failure branch returns from the function, which has type Nothing, so the when yields
		// only the parsed response.
		val response = when (webResult) {
			is Result.Failure -> {
				println(webResult.error)
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is Result.Success -> webResult.get()
		}
		// Logs the parsed reply before any check.
		println(response)

		if (response.result == ResponseResultType.Success) {
			return response
		} else {
			println("Failed to UpdateBatch")
			if (response.result == ResponseResultType.Error) {
				callback.onError(response.resultMessage)
			}
			if (response.result == ResponseResultType.ValidationError) {
				// Uses last() rather than first(), so when several validation results arrive the
				// callback gets the final one; an empty list throws NoSuchElementException.
				callback.onValidationError(response.validationResults.last())
			}
		}

		// Single exit for every parsed reply, successful or not.
		return response
	}

	/**
	 * Updates a customer record; the mock ignores the request and returns a fixed customer.
	 */
	override fun UpdateCustomer(request: UpdateCustomerRequest) : UpdateCustomerResponse? {
		if (mockService) {
			// The canned customer differs from CreateCustomer's in its id and email value; the
			// remaining fields match.
			return UpdateCustomerResponse("A451D80C-9165-4683-B845-93A776F0FF75"
					, ResponseResultType.Success
					, ""
					, ""
					, TokenCredentials("mysecurityToken")
					, listOf()
					, Customer("99900099901"
					, "James"
					, "Jones"
					, "133 Main Street"
					, "133"
					, "Allen"
					, "TX"
					, "78945"
					, "USA"
					, "test.user@example.com"
					, "C:FSP6"
					, ""
					, ""
					, ""
					, ""
					, ""
					, ""
					, ""
					, ""
					, ""
					, ""
					, ""
					, false
					, "972345"))
		}

		// Network path starts here because the mock block returned early.
		val webRequest = "/UpdateCustomer".httpPost()
				.timeout(timeout)

		val json = gson.toJson(request)

		val (webRequestResult, _, webResult) = webRequest.jsonBody(json)
				.responseObject(UpdateCustomerResponse.Deserializer())

		println(webRequestResult)

		// Failure returns null from the function; Success yields the parsed reply into response.
		val response = when (webResult) {
			is Result.Failure -> {
				println(webResult.error)
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is Result.Success -> webResult.get()
		}
		println(response)

		if (response.result == ResponseResultType.Success) {
			// Success returns the updated customer as parsed.
			return response
		} else {
			println("Failed to UpdateCustomer")
			if (response.result == ResponseResultType.Error) {
				callback.onError(response.resultMessage)
			}
			if (response.result == ResponseResultType.ValidationError) {
				// Forwards the last validation result; the list must not be empty.
				callback.onValidationError(response.validationResults.last())
			}
		}

		return response
	}

	/**
	 * Updates an item, for example deleting it through the criteria. On Success the network path
	 * normalizes the item's data fields like AddItem.
	 */
	override fun UpdateItem(request: UpdateItemRequest) : UpdateItemResponse? {
		if (mockService) {
			val credentials = TokenCredentials("MyToken")
			val callbackNumber = ""
			val capture = ""
			val customerId = "CC Checking:XXXXXX3333"
			val amount = BigDecimal(32)
			val error = "Nothing"
			val events = listOf(Event(Date(), "Created")
					, Event(Date(), "Check Decision Performed")
					, Event(Date(), "Deleted"))
			// The value in this position matches the batch value of the CreateBatch mock, and the
			// other Item constructions hold the batch reference in the same position.
			val routingMicrNumber = "B:YMKFSC3"
			val id = "I:7PKFSC3"
			val status = "ItemStatus05"
			val statusMessage = "Deleted"
			val number = ""

			// Positional construction; the locals are named for readability and are placed in the
			// order Item expects, ending with an empty list and null.
			val item = Item(id
					, routingMicrNumber
					, capture
					, status
					, statusMessage
					, callbackNumber
					, number
					, customerId
					, amount
					, error
					, events
					, listOf()
					, null)

			// Success reply carrying the canned, deleted item.
			return UpdateItemResponse(""
					, ResponseResultType.Success
					, ""
					, ""
					, credentials
					, listOf()
					, item)
		}

		val webRequest = "/UpdateItem".httpPost()
				.timeout(timeout)

		val json = gson.toJson(request)

		// Blocking exchange, parsed by UpdateItemResponse's deserializer.
		val (webRequestResult, _, webResult) = webRequest.jsonBody(json)
				.responseObject(UpdateItemResponse.Deserializer())

		println(webRequestResult)

		// Failure returns null out of the function; otherwise response is the parsed reply.
		val response = when (webResult) {
			is Result.Failure -> {
				println(webResult.error)
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is Result.Success -> webResult.get()
		}
		println(response)

		if (response.result == ResponseResultType.Success) {
			// Null or empty data fields become a fresh empty list, changed in place on the
			// returned item, matching AddItem and GetItems.
			if (response.item.dataFields.isNullOrEmpty()) {
				response.item.dataFields = listOf()
			}
			return response
		} else {
			println("Failed to UpdateItem")
			if (response.result == ResponseResultType.Error) {
				callback.onError(response.resultMessage)
			}
			if (response.result == ResponseResultType.ValidationError) {
				// last() forwards the final validation result and throws on an empty list.
				callback.onValidationError(response.validationResults.last())
			}
		}

		// Non-success replies reach this return without the data field normalization.
		return response
	}

	/**
	 * Changes the user's password; the mock reports Success without looking at the request.
	 */
	override fun UpdatePassword(request: UpdatePasswordRequest) : UpdatePasswordResponse? {
		if (mockService) {
			return UpdatePasswordResponse("", ResponseResultType.Success, "", "", TokenCredentials("MyToken"), listOf())
		}

		// Network path, reached only when mockService is false.
		val webRequest = "/UpdatePassword".httpPost()
				.timeout(timeout)

		val json = gson.toJson(request)

		val (webRequestResult, _, webResult) = webRequest.jsonBody(json)
				.responseObject(UpdatePasswordResponse.Deserializer())

		println(webRequestResult)

		// Failure ends the call with null after the generic message.
		val response = when (webResult) {
			is Result.Failure -> {
				println(webResult.error)
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is Result.Success -> webResult.get()
		}
		// The parsed reply is logged before its result is checked.
		println(response)

		if (response.result == ResponseResultType.Success) {
			return response
		} else {
			println("Failed to UpdatePassword")
			if (response.result == ResponseResultType.Error) {
				callback.onError(response.resultMessage)
			}
			if (response.result == ResponseResultType.ValidationError) {
				// Sends the last validation result to the callback; the list must contain at least
				// one.
				callback.onValidationError(response.validationResults.last())
			}
		}

		// Every parsed reply is returned, so a caller checks result to tell success from a
		// rejected password change.
		return response
	}

}
