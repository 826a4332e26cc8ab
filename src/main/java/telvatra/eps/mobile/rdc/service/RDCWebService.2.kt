package telvatra.eps.mobile.rdc.service

import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.ClearAuthTokenRequest
import telvatra.eps.mobile.rdc.models.ClearAuthTokenResponse
import telvatra.eps.mobile.rdc.models.CreateBatchRequest
import telvatra.eps.mobile.rdc.models.CreateBatchResponse
import telvatra.eps.mobile.rdc.models.CreateCustomerRequest
import telvatra.eps.mobile.rdc.models.CreateCustomerResponse
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.FieldType
import telvatra.eps.mobile.rdc.models.GetBatchesRequest
import telvatra.eps.mobile.rdc.models.GetBatchesResponse
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsResponse
import telvatra.eps.mobile.rdc.models.GetCustomersRequest
import telvatra.eps.mobile.rdc.models.GetCustomersResponse
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest
import telvatra.eps.mobile.rdc.models.GetDataFieldsResponse
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult

import java.math.BigDecimal
import java.util.Date

// RDC web service calls. Each call returns a mock response when mockService is set; otherwise it
// posts the request as JSON and reports failures through the callback.
class RDCWebService(private val callback: IWebServiceError, private val timeout: Int, private val mockService: Boolean) : IRDCWebService {

    /**
     * Returns null only when the call itself fails. Any parsed response is returned even when its
     * result is not Success, so callers must check response.result themselves.
     */
    override fun ClearAuthToken(request: ClearAuthTokenRequest): ClearAuthTokenResponse? {
        // Mock mode never touches the network and never calls the callback, so error paths can't
        // be exercised with it.
        if (mockService) {
            return ClearAuthTokenResponse("", ResponseResultType.Success, "", "", TokenCredentials("MyToken"), listOf<ValidationResult>())
        } else {
            // This is a relative path. Fuel prefixes it with FuelManager.instance.basePath, so it
            // resolves only once that base path is set.
            var endpoint = "/ClearAuthToken"

            // Fuel's timeout is the connect timeout in milliseconds. The read timeout stays at
            // Fuel's default.
            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            // The shared gson leaves out fields annotated with GsonIgnore, so those fields never
            // reach the request body.
            var json = gson.toJson(request)

            // This overload blocks the calling thread until a response arrives or the timeout
            // expires.
            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(ClearAuthTokenResponse.Deserializer())

            println(req);

            // Failure covers both connection errors and bodies the Deserializer cannot read, so
            // the user sees the same generic message for either.
            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    // The callback fires before null is returned, so the caller can rely on the
                    // error already having been reported when it gets null.
                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    // Only Error and ValidationError notify the callback. Any other non-success
                    // result is returned without one.
                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to ClearAuthToken");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // Only the first validation result is reported. first() throws
                            // NoSuchElementException if a ValidationError arrives with an empty
                            // list.
                            callback.onValidationError(response.validationResults.first())
                        }

                        // The response is returned rather than null so the caller still has every
                        // validation result and the token.
                        return response
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as ClearAuthToken: null on call failure, otherwise the response
     * whatever its result.
     */
    override fun CreateBatch(request: CreateBatchRequest): CreateBatchResponse? {
        if (mockService) {
            // The mock batch echoes locationReference and batchNumber from the request, so the
            // caller gets its own values back.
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

            val requestObject = endpoint.httpPost()
                .timeout(timeout)

            var json = gson.toJson(request)

            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(CreateBatchResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to CreateBatch");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // As in ClearAuthToken, an empty validationResults list throws here.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as ClearAuthToken: null on call failure, otherwise the response
     * whatever its result.
     */
    override fun CreateCustomer(request: CreateCustomerRequest): CreateCustomerResponse? {
        if (mockService) {
            // The mock uses one id both as the response's first field and as the customer's first
            // field.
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

            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(CreateCustomerResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to CreateCustomer");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // As in ClearAuthToken, an empty validationResults list throws here.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as ClearAuthToken: null on call failure, otherwise the response
     * whatever its result.
     */
    override fun GetBatches(request: GetBatchesRequest): GetBatchesResponse? {
        if (mockService) {
            // The mock returns three batches with different statuses and event histories,
            // including one with zero totals.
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

            var json = gson.toJson(request)

            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetBatchesResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetBatches");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // As in ClearAuthToken, an empty validationResults list throws here.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as ClearAuthToken: null on call failure, otherwise the response
     * whatever its result.
     */
    override fun GetCustomerFields(request: GetCustomerFieldsRequest): GetCustomerFieldsResponse? {
        if (mockService) {
            // The mock fields are typed FieldType.Customer. The first is required and carries a
            // pattern; the second is optional with an empty pattern and message.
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

            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetCustomerFieldsResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetCustomerFields");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // As in ClearAuthToken, an empty validationResults list throws here.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as ClearAuthToken: null on call failure, otherwise the response
     * whatever its result.
     */
    override fun GetCustomers(request: GetCustomersRequest): GetCustomersResponse? {
        if (mockService) {
            // The two mock customers share a name but differ in first field, address and the "C:"
            // value.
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

            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetCustomersResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetCustomers");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // As in ClearAuthToken, an empty validationResults list throws here.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as ClearAuthToken: null on call failure, otherwise the response
     * whatever its result.
     */
    override fun GetDataFields(request: GetDataFieldsRequest): GetDataFieldsResponse? {
        if (mockService) {
            // These mock fields match those of GetCustomerFields except that they are typed
            // FieldType.Transaction.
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

            val (req, _, result) = requestObject
                .jsonBody(json)
                .responseObject(GetDataFieldsResponse.Deserializer())

            println(req);

            when (result) {
                is Result.Failure -> {

                    println(result.error);

                    callback.onError("Service is unavailable. Check your connection and try again.")
                    return null
                }
                is Result.Success -> {
                    val response = result.get()

                    println(response);

                    if (response.result == ResponseResultType.Success) {
                        return response
                    } else {
                        println("Failed to GetDataFields");

                        if (response.result == ResponseResultType.Error) {
                            callback.onError(response.resultMessage)
                        }

                        if (response.result == ResponseResultType.ValidationError) {
                            // As in ClearAuthToken, an empty validationResults list throws here.
                            callback.onValidationError(response.validationResults.first())
                        }

                        return response
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A Gson instance is thread-safe, so one shared instance serves every call. The strategy
         * applies to serialization only; responses are parsed by each response type's
         * Deserializer.
         */
        private val gson: Gson = GsonBuilder().addSerializationExclusionStrategy(object : ExclusionStrategy {
            // Skips fields marked with GsonIgnore when serializing.
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                // A field is skipped exactly when it carries GsonIgnore. Removing the annotation
                // from a field puts it back in every request body.
                return f.getAnnotation(GsonIgnore::class.java) != null
            }

            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                // No class is skipped as a whole; exclusion is decided field by field.
                return false
            }
        }).create()
    }
}
