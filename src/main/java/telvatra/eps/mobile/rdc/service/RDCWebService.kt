package telvatra.eps.mobile.rdc.service

import com.google.gson.GsonBuilder

import telvatra.eps.mobile.rdc.models.AddItemRequest
import telvatra.eps.mobile.rdc.models.AddItemResponse
import telvatra.eps.mobile.rdc.models.AuthTokenCredentials
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.AuthenticateResponse
import telvatra.eps.mobile.rdc.models.DeviceTracking
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaAccountNumber
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerNumber
import telvatra.eps.mobile.rdc.models.Item
import telvatra.eps.mobile.rdc.models.MFACredentials
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.MFAQuestion
import telvatra.eps.mobile.rdc.models.MFAStatus
import telvatra.eps.mobile.rdc.models.OTPCredentials
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.OTPStatus
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch
import telvatra.eps.mobile.rdc.models.UpdateItemCriteriaDeleteItem
import telvatra.eps.mobile.rdc.models.UserCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.utilities.DateDeserialzer
import telvatra.eps.mobile.utilities.DateSerializer

import java.time.LocalDate
import java.util.Date

import q1.b_2

import r1.m_2

import t1.a_2

/**
 * Implements IRDCWebService. With mockService set, every method returns canned data and makes no
 * request. Without it, each call is sent under basePath using the same timeout, 240 * 1000 =
 * 240000 by default. Failures are reported through callback, and a non-Success response is still
 * returned to the caller.
 */
class RDCWebService(basePath: String = "https://rdcservice.example/mobile/RDCWebService.svc",
                private val callback: IWebServiceError,
                private val timeout: Int = 240 * 1000,
                private val mockService: Boolean = false): IRDCWebService {
    /**
     * These are shared by every instance. Each construction overwrites merchantServicesPath, so
     * the most recently built service decides its value.
     */
    companion object {
        var merchantServicesPath: String = ""

        /**
         * A single Gson instance is shared by all calls, so the custom adapters apply to every
         * request body. Date is written with DateSerializer and read with DateDeserialzer. Each
         * request and credential type listed here is written by its own Serializer rather than by
         * reflection.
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

    init {
        merchantServicesPath = basePath.substringBeforeLast('/') + "/{company}/RDC/merchant.js"
        // This runs on every construction, including when mockService is true.
        m_2.s.a().p(basePath)
    }

    /**
     * Returns null only when the call itself fails. An Error or ValidationError result is returned
     * after the callback fires, so callers must check result and not just test for null.
     */
    override fun AddItem(request: AddItemRequest): AddItemResponse? {
        if (mockService)
        {
            // The mock echoes request.batchReference and request.amount into the item so callers
            // see their own values back. Both events are stamped with the current time.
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
            val requestBuilder = b_2.d("/AddItem", null, 1, null).l(timeout)

            // Request body
            val requestBody = gson.toJson(request)

            val req = a_2.b(requestBuilder, requestBody, null, 2, null)
            val req2 = req.i(AddItemResponse.Deserializer())
            // This output and the other println calls go only to standard output and never reach
            // callback.
            println(req2.first)

            // Only the third component of the call's result decides the outcome below.
            val response = req2.third
            when (response) {
                is y1.a_2.b_2 -> {
                    println(response.b())
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is y1.a_2.c_2 -> {
                    val successResult = response.a()
                    println(successResult)
                    // ResponseResultType values are enum constants, so === here behaves the same
                    // as the == used below.
                    if (successResult.result === ResponseResultType.Success) {

                        // Missing data fields are replaced by an empty list
                        if (successResult.item.dataFields.isNullOrEmpty()) {
                            successResult.item.dataFields = listOf()
                        }
                        return successResult
                    } else {
                        println("Failed to AddItem")
                        // Error and ValidationError are notified separately. Any other non-Success
                        // result notifies nothing and is still returned.
                        if (successResult.result == ResponseResultType.Error) {
                            callback.onError(successResult.resultMessage)
                        }
                        if (successResult.result == ResponseResultType.ValidationError) {
                            // Only the first validation result is passed on. If the list is empty,
                            // firstOrNull passes null.
                            callback.onValidationError(successResult.validationResults.firstOrNull())
                        }

                        return successResult
                    }
                }
            }
        }
    }

    /**
     * Same contract as AddItem: null on a failed call, otherwise the response, with Error or
     * ValidationError also sent to callback. The mock path branches on the credential type and,
     * for UserCredentials, on the username.
     */
    override fun Authenticate(request: AuthenticateRequest): AuthenticateResponse? {
        if (mockService)
        {
            // LocalDate.toString gives ISO-8601 year-month-day. This value is one day after the
            // device's current date and is used as the OTP detail's last field.
            val tomorrow = LocalDate.now().plusDays(1)
            var credentials = request.credentials
            if (credentials is UserCredentials)
            {
                // In mock mode the username selects the scenario. "success" returns a token at
                // once. "otpValidate" and "otpRegister" return an OTPDetail with no token.
                // "mfaChallenge" and "mfaCollect" return an MFADetail with no token.
                // "passwordExpired" reports a validation error. Any other name reports an error.
                when ((request.credentials as UserCredentials).username)
                {
                    "success" -> {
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
                        // No token is issued here. The caller is expected to come back with
                        // OTPCredentials, which are handled further down.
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
                        // Challenge returns two questions. Every question in this list carries the
                        // same last argument, and the third argument is null.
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
                        // Collect returns thirty questions, all sharing one last argument with a
                        // null third argument. Adding or removing entries changes how many the
                        // caller is offered.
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
                        // In this mock scenario callers get null after the validation callback.
                        // The live path returns the response after the same callback.
                        callback.onValidationError(
                            ValidationResult(
                                "Sec-0009",
                                "Password has expired"
                            )
                        )
                        return null
                    }
                    else -> {
                        // An unrecognized username is treated as a bad request and produces null.
                        callback.onError("Invalid mock service AuthenticateRequest.")
                        return null
                    }
                }
            }
            else if (credentials is OTPCredentials)
            {
                // This is the OTP follow-up. Registration and Validation both finish with the same
                // token response. Any other status is rejected.
                val status = (request.credentials as OTPCredentials).otp.status
                when (status)
                {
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
                        callback.onError("Invalid mock service AuthenticateRequest.")
                        return null
                    }
                }
            }
            else if (credentials is MFACredentials)
            {
                // This is the MFA follow-up. Collect and Challenge both finish with the same token
                // response. Any other status is rejected.
                val status = (request.credentials as MFACredentials).mfa.status
                when (status)
                {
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
                        callback.onError("Invalid mock service AuthenticateRequest.")
                        return null
                    }
                }
            }
            else if (credentials is AuthTokenCredentials)
            {
                // In mock mode, an existing auth token is always accepted without inspecting it.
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
                // Any other credential type, or a request without recognized credentials, ends
                // here with null.
                callback.onError("Invalid mock service AuthenticateRequest.")
                return null
            }
        }
        else
        {
            // The live path follows the same steps as AddItem. The difference is that the response
            // is returned as deserialized, with no field normalization.
            var requestBuilder = b_2.d("/Authenticate", null, 1, null).l(timeout)

            // Request body
            var requestBody = gson.toJson(request)

            var req = a_2.b(requestBuilder, requestBody, null, 2, null)
            var req2 = req.i(AuthenticateResponse.Deserializer())

            var response = req2.third

            when (response) {
                is y1.a_2.b_2 -> {
                    // As in AddItem, the user sees a fixed connectivity message, and the
                    // underlying detail is only printed.
                    println(response.b())
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is y1.a_2.c_2 -> {
                    var successResult = response.a()

                    // Success is returned as is. Whether a token, OTP detail or MFA detail follows
                    // is left for the caller to read from the response.
                    if (successResult.result === ResponseResultType.Success) {

                        return successResult
                    } else {
                        println("Failed to Authenticate")

                        if (successResult.result == ResponseResultType.Error) {
                            callback.onError(successResult.resultMessage)
                        }
                        if (successResult.result == ResponseResultType.ValidationError) {
                            // Only the first validation result reaches the callback, and null is
                            // passed when the list is empty.
                            callback.onValidationError(successResult.validationResults.firstOrNull())
                        }

                        return successResult
                    }
                }
            }
        }
    }

}
