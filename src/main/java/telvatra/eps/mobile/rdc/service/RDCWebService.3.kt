package telvatra.eps.mobile.rdc.service

import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.GeoLocationAccess
import telvatra.eps.mobile.rdc.models.GetItemsRequest
import telvatra.eps.mobile.rdc.models.GetItemsResponse
import telvatra.eps.mobile.rdc.models.GetLocationsRequest
import telvatra.eps.mobile.rdc.models.GetLocationsResponse
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesRequest
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse
import telvatra.eps.mobile.rdc.models.GetSettingsRequest
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.Item
import telvatra.eps.mobile.rdc.models.Location
import telvatra.eps.mobile.rdc.models.LogoutRequest
import telvatra.eps.mobile.rdc.models.LogoutResponse
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenResponse
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials

import java.math.BigDecimal
import java.util.Date

/**
 * Each call either returns fixed local data when mockService is true, or makes a blocking Fuel
 * request. A failed request triggers callback.onError with a generic message and returns null.
 */
class RDCWebService(
    private val callback: IWebServiceError,
    private val timeout: Int,
    private val mockService: Boolean = false
) : IRDCWebService {
    companion object {
        /**
         * This lives in the companion, so one value is shared by every RDCWebService instance.
         * GetMerchantResources fills its {company} token per call.
         */
        private var merchantServicesPath: String = ""
        /**
         * One Gson instance serializes all request bodies; Gson instances can be shared across
         * threads.
         */
        private val gson = Gson()
    }

    override fun GetItems(request: GetItemsRequest): GetItemsResponse? {
        // The mock branch makes no network call and never invokes the callback. Event times are
        // the moment of the call, so they change on every invocation.
        if (mockService) {
            val eventsJanItem1 = listOf<Event>(
                Event(Date(), "Created"),
                Event(Date(), "Check Decision Performed"),
                Event(Date(), "Rejected")
            )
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
            // The first three strings repeat those of itemJan2; only the status code differs. Code
            // keyed on those values will see the items as duplicates.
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
            // The items list is returned in this order: both January items, then both February
            // items.
            val response = GetItemsResponse(
                "0DEE827A-89EA-4DEC-BD03-07565F2EB3EE",
                ResponseResultType.Success,
                "",
                "",
                TokenCredentials("MyToken"),
                listOf(),
                listOf(itemJan1, itemJan2, itemFeb1, itemFeb2)
            )
            return response
        } else {
            // create connection
            val fullPath = "/GetItems"
            // The right-hand side still sees the method parameter, so the body is the serialized
            // GetItemsRequest. After this line `request` names Fuel's request object instead. The
            // call blocks until the response arrives or the timeout, in milliseconds, expires.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(GetItemsResponse.Deserializer())
            // This prints Fuel's outgoing request, not the GetItemsRequest model, because the
            // destructured name shadows the parameter.
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    // A null return means the request or deserialization failed and the generic
                    // message was already sent to the callback. A non-null return may still carry
                    // an Error or ValidationError result.
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            // Missing data fields become an empty list so callers can iterate
                            // every returned item without a null check. This runs only on Success;
                            // other results are returned unchanged.
                            deserializedResponse.items.forEach {
                                if (it.dataFields.isNullOrEmpty()) {
                                    it.dataFields = listOf()
                                }
                            }
                            return deserializedResponse as GetItemsResponse
                        }
                        else -> {
                            println("Failed to GetItems")
                            // Result types other than Error and ValidationError raise no callback
                            // but still return the response. Callers must check `result`
                            // themselves rather than rely on the callback having fired.
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // A ValidationError response must carry at least one validation
                                // result, or first() throws NoSuchElementException. Only the first
                                // result reaches the callback; any others are dropped.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    override fun GetLocations(request: GetLocationsRequest): GetLocationsResponse? {
        if (mockService) {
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
            // The parameter is serialized before the destructured `request` shadows it. The call
            // blocks until the response or timeout.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(GetLocationsResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    // A null return means the callback already received the generic unavailable
                    // message.
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to GetLocations")
                            // Result types other than Error and ValidationError return silently
                            // without a callback.
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // A ValidationError must include at least one validation result,
                                // or first() throws.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    override fun GetMerchantResources(request: GetMerchantResourcesRequest): GetMerchantResourcesResponse? {
        if (mockService) {
            var HowToTakePicturetext =
                "Taking high-quality photos of the check is the best way to make Mobile Deposit quick and easy.  Here are some hints to keep in mind: <br/><br/>•  Good lighting.<br/>•  Dark background.<br/>•  Only check visible, no other objects or edges.<br/>•  Check needs to be entirely in the frame.<br/>•  Focus is important! Being too close can make image blurry.\",\n" + "        \"MobilePrivacyPolicy\" : \"Mobile Application Privacy Policy<br/><br/>The primary licensor for this financial institution&#39;s remote deposit service is Example Payment Systems, LLC (the &quot;Provider&quot;). Provider may access personal information while you use its mobile application. If you grant permission to use the camera, Provider will use it when taking a picture to add an image to a transaction or to capture images of a check that is being deposited with the mobile application. Provider may collect and store the following information: application version, device system name, device system version and device model for the purpose of internal reporting, troubleshooting and tracking application usage per individual applications and version.<br/><br/>In addition to this Mobile Application Privacy Policy, your financial institution maintains a privacy policy covering the personal and financial information related to your use of the financial institution&#39;s services and products. A copy of that privacy policy is available from your financial institution"
            // The [VERSION_INFO] token is left in the text as is and is not replaced here.
            var AboutResources_en =
                "Mobile Deposit<br/>[VERSION_INFO]<br/><br/>With Mobile Deposit you can deposit a check into your bank account simply by taking pictures of the front and back and uploading them from your phone.<br/><br/>Portions of Mobile Deposit software &#169;2008-2019 by Mitek Systems, Inc. All rights reserved."
            var MobilePrivacyPolicy_en =
                "Mobile Application Privacy Policy<br/><br/>The primary licensor for this financial institution&#39;s remote deposit service is Example Payment Systems, LLC (the &quot;Provider&quot;). Provider may access personal information while you use its mobile application. If you grant permission to use the camera, Provider will use it when taking a picture to add an image to a transaction or to capture images of a check that is being deposited with the mobile application. Provider may collect and store the following information: application version, device system name, device system version and device model for the purpose of internal reporting, troubleshooting and tracking application usage per individual applications and version.<br/><br/>In addition to this Mobile Application Privacy Policy, your financial institution maintains a privacy policy covering the personal and financial information related to your use of the financial institution&#39;s services and products. A copy of that privacy policy is available from your financial institution."
            val response = GetMerchantResourcesResponse(
                HowToTakePicturetext, AboutResources_en, MobilePrivacyPolicy_en
            )
            return response
        } else {
            // create connection
            val fullPath = "".plus(merchantServicesPath.replace("{company}", request.companyName, false))
            // This is a GET with no body and Fuel's default timeout, not the configured one. Of
            // the request, only companyName reaches the server, through the path above.
            val (request, _, result) = fullPath.httpGet()
                .responseObject(GetMerchantResourcesResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    // Every parsed response is returned without checking its result type, so no
                    // Error or ValidationError callback fires here. Only a transport or parse
                    // failure is reported.
                    when {
                        else -> {
                            return deserializedResponse as GetMerchantResourcesResponse
                        }
                    }
                }
            }
        }
    }

    override fun GetSettings(request: GetSettingsRequest): GetSettingsResponse? {
        if (mockService) {
            // The mock settings are fixed, with geolocation access always Disabled.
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
            // The parameter is serialized before the destructured `request` shadows it. The call
            // blocks until the response or timeout.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(GetSettingsResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to GetSettings")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // A ValidationError must include at least one validation result,
                                // or first() throws.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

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
            // The parameter is serialized before the destructured `request` shadows it. The call
            // blocks until the response or timeout.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(LogoutResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to Logout")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // A ValidationError must include at least one validation result,
                                // or first() throws.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

    override fun RegisterForAuthToken(request: RegisterForAuthTokenRequest): RegisterForAuthTokenResponse? {
        if (mockService) {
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
            // The parameter is serialized before the destructured `request` shadows it. The call
            // blocks until the response or timeout.
            val (request, _, result) = fullPath.httpPost()
                .timeout(timeout)
                .jsonBody(gson.toJson(request))
                .responseObject(RegisterForAuthTokenResponse.Deserializer())
            println(request)

            // check result
            when (result) {
                is Result.Failure -> {
                    println(result.error)
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val deserializedResponse = result.get()
                    println(deserializedResponse)

                    when {
                        deserializedResponse.result == ResponseResultType.Success -> {
                            return deserializedResponse
                        }
                        else -> {
                            println("Failed to RegisterForAuthToken")
                            if (deserializedResponse.result == ResponseResultType.Error) {
                                callback.onError(deserializedResponse.resultMessage)
                            }
                            if (deserializedResponse.result == ResponseResultType.ValidationError) {
                                // A ValidationError must include at least one validation result,
                                // or first() throws.
                                callback.onValidationError(deserializedResponse.validationResults.first())
                            }
                            return deserializedResponse
                        }
                    }
                }
            }
        }
    }

}
