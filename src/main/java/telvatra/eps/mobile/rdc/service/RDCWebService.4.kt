package telvatra.eps.mobile.rdc.service

import com.google.gson.Gson
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.Item
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest
import telvatra.eps.mobile.rdc.models.UpdateBatchResponse
import telvatra.eps.mobile.rdc.models.UpdateCustomerRequest
import telvatra.eps.mobile.rdc.models.UpdateCustomerResponse
import telvatra.eps.mobile.rdc.models.UpdateItemRequest
import telvatra.eps.mobile.rdc.models.UpdateItemResponse
import telvatra.eps.mobile.rdc.models.UpdatePasswordRequest
import telvatra.eps.mobile.rdc.models.UpdatePasswordResponse

import java.math.BigDecimal
import java.util.Date

import q1.d

import t1.b

import y1.a_2

/**
 * With mockService set, every call returns a fixed successful response. It makes no request,
 * ignores the timeout and never calls the callback.
 */
class RDCWebService(val callback: IWebServiceError
		, val timeout: Int
		, val mockService: Boolean) : IRDCWebService {

	override fun UpdateBatch(request: UpdateBatchRequest) : UpdateBatchResponse? {
		if (mockService) {
			val credentials = TokenCredentials("MyToken")

			// Close and delete criteria map to a status code and label for the canned batch. Any
			// other criteria leave both strings empty.
			val batchStatus = when (request.criteria) {
				is UpdateBatchCriteriaCloseBatch -> ("BatchStatus08" to "Submitted")
				is UpdateBatchCriteriaDeleteBatch -> ("BatchStatus01" to "Deleted")
				else -> ("" to "")
			}

			val batch = Batch("Mobile Micro Business Capture"
					, "333333333"
					, "3b00c6f1-c9ab-4e9c-8869-03d4f108d9da"
					, "B:J9M2VC3"
					, batchStatus.first
					, batchStatus.second
					, BigDecimal.ZERO
					, BigDecimal.ZERO
					, listOf(Event(Date(), "Opened"), Event(Date(), "Deleted")))

			return UpdateBatchResponse("C809C6D7-B92E-464C-8241-C0E06B8BACDD"
					, ResponseResultType.Success
					, ""
					, ""
					, credentials
					, listOf()
					, batch)
		}

		val webRequest = "/UpdateBatch".d()
				.l(timeout)

		val json = gson.toJson(request)

		// The middle destructured component is not needed here.
		val (webRequestResult, _, webResult) = webRequest.b(json)
				.i(UpdateBatchResponse.Deserializer())

		println(webRequestResult)

		// This branch reports the service as unavailable through the callback and returns null
		// before any response is read.
		val response = when (webResult) {
			is a_2.b_2 -> {
				println(webResult.b())
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is a_2.c_2 -> webResult.a()
		}
		println(response)

		// Only a transport failure yields null. Any parsed response is returned even when it
		// failed, so callers must check result themselves. An Error or ValidationError also fires
		// the callback; any other non-success result fires none.
		if (response.result == ResponseResultType.Success) {
			return response
		} else {
			println("Failed to UpdateBatch")
			if (response.result == ResponseResultType.Error) {
				callback.onError(response.resultMessage)
			}
			if (response.result == ResponseResultType.ValidationError) {
				// Assumes at least one validation result is present; only the last one is passed
				// to the callback.
				callback.onValidationError(response.validationResults.last())
			}
		}

		return response
	}

	override fun UpdateCustomer(request: UpdateCustomerRequest) : UpdateCustomerResponse? {
		if (mockService) {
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

		val webRequest = "/UpdateCustomer".d()
				.l(timeout)

		val json = gson.toJson(request)

		val (webRequestResult, _, webResult) = webRequest.b(json)
				.i(UpdateCustomerResponse.Deserializer())

		println(webRequestResult)

		val response = when (webResult) {
			is a_2.b_2 -> {
				println(webResult.b())
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is a_2.c_2 -> webResult.a()
		}
		println(response)

		if (response.result == ResponseResultType.Success) {
			return response
		} else {
			println("Failed to UpdateCustomer")
			if (response.result == ResponseResultType.Error) {
				callback.onError(response.resultMessage)
			}
			if (response.result == ResponseResultType.ValidationError) {
				// Assumes at least one validation result is present; only the last one is passed
				// to the callback.
				callback.onValidationError(response.validationResults.last())
			}
		}

		return response
	}

	override fun UpdateItem(request: UpdateItemRequest) : UpdateItemResponse? {
		if (mockService) {
			// The canned item is reported as deleted, with no data fields and a fixed amount of
			// 32.
			val credentials = TokenCredentials("MyToken")
			val callbackNumber = ""
			val capture = ""
			val customerId = "CC Checking:XXXXXX3333"
			val amount = BigDecimal(32)
			val error = "Nothing"
			val events = listOf(Event(Date(), "Created")
					, Event(Date(), "Check Decision Performed")
					, Event(Date(), "Deleted"))
			val routingMicrNumber = "B:YMKFSC3"
			val id = "I:7PKFSC3"
			val status = "ItemStatus05"
			val statusMessage = "Deleted"
			val number = ""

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

			return UpdateItemResponse(""
					, ResponseResultType.Success
					, ""
					, ""
					, credentials
					, listOf()
					, item)
		}

		val webRequest = "/UpdateItem".d()
				.l(timeout)

		val json = gson.toJson(request)

		val (webRequestResult, _, webResult) = webRequest.b(json)
				.i(UpdateItemResponse.Deserializer())

		println(webRequestResult)

		val response = when (webResult) {
			is a_2.b_2 -> {
				println(webResult.b())
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is a_2.c_2 -> webResult.a()
		}
		println(response)

		if (response.result == ResponseResultType.Success) {
			// A successful item response never leaves dataFields null; it is normalized to an
			// empty list so callers can iterate it without a null check.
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
				// Assumes at least one validation result is present; only the last one is passed
				// to the callback.
				callback.onValidationError(response.validationResults.last())
			}
		}

		return response
	}

	override fun UpdatePassword(request: UpdatePasswordRequest) : UpdatePasswordResponse? {
		if (mockService) {
			return UpdatePasswordResponse("", ResponseResultType.Success, "", "", TokenCredentials("MyToken"), listOf())
		}

		val webRequest = "/UpdatePassword".d()
				.l(timeout)

		val json = gson.toJson(request)

		val (webRequestResult, _, webResult) = webRequest.b(json)
				.i(UpdatePasswordResponse.Deserializer())

		println(webRequestResult)

		val response = when (webResult) {
			is a_2.b_2 -> {
				println(webResult.b())
				callback.onError("Service is unavailable. Check your connection and try again.")
				return null
			}
			is a_2.c_2 -> webResult.a()
		}
		println(response)

		if (response.result == ResponseResultType.Success) {
			return response
		} else {
			println("Failed to UpdatePassword")
			if (response.result == ResponseResultType.Error) {
				callback.onError(response.resultMessage)
			}
			if (response.result == ResponseResultType.ValidationError) {
				// Assumes at least one validation result is present; only the last one is passed
				// to the callback.
				callback.onValidationError(response.validationResults.last())
			}
		}

		return response
	}

	companion object {
		var merchantServicesPath = ""
		/**
		 * One Gson instance serializes the requests of every service instance.
		 */
		internal val gson = Gson()
	}
}
