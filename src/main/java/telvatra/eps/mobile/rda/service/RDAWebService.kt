/*
 * Implements IRDAWebService over HTTP with Fuel. Each method serializes its request with the
 * shared gson from the companion object and posts it to a path relative to the base path that init
 * stores in FuelManager.instance. It then blocks until Fuel returns a triple of request, HTTP
 * response and Result, and turns the Result into null or the parsed response object, printing the
 * request and then the error or parsed value to standard output. Construction must come before any
 * call, since init is what points Fuel at the service. All instances share both the gson object
 * and the global Fuel base path.
 */
package telvatra.eps.mobile.rda.service

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import telvatra.eps.mobile.rda.models.AddItemRequest
import telvatra.eps.mobile.rda.models.AddItemResponse
import telvatra.eps.mobile.rda.models.AuthenticateRequest
import telvatra.eps.mobile.rda.models.AuthenticateResponse
import telvatra.eps.mobile.rda.models.CreateBatchRequest
import telvatra.eps.mobile.rda.models.CreateBatchResponse
import telvatra.eps.mobile.rda.models.CustomerCredentials
import telvatra.eps.mobile.rda.models.DeviceTracking
import telvatra.eps.mobile.rda.models.GetAccountsRequest
import telvatra.eps.mobile.rda.models.GetAccountsResponse
import telvatra.eps.mobile.rda.models.GetBatchesRequest
import telvatra.eps.mobile.rda.models.GetBatchesResponse
import telvatra.eps.mobile.rda.models.GetItemImagesRequest
import telvatra.eps.mobile.rda.models.GetItemImagesResponse
import telvatra.eps.mobile.rda.models.GetItemsRequest
import telvatra.eps.mobile.rda.models.GetItemsResponse
import telvatra.eps.mobile.rda.models.GetSettingsRequest
import telvatra.eps.mobile.rda.models.GetSettingsResponse
import telvatra.eps.mobile.rda.models.GetTermsAndConditionsRequest
import telvatra.eps.mobile.rda.models.GetTermsAndConditionsResponse
import telvatra.eps.mobile.rda.models.GetVelocityRequest
import telvatra.eps.mobile.rda.models.GetVelocityResponse
import telvatra.eps.mobile.rda.models.LogoutRequest
import telvatra.eps.mobile.rda.models.LogoutResponse
import telvatra.eps.mobile.rda.models.ProcessTermsAndConditionsRequest
import telvatra.eps.mobile.rda.models.ProcessTermsAndConditionsResponse
import telvatra.eps.mobile.rda.models.ResponseResultType
import telvatra.eps.mobile.rda.models.UpdateBatchCriteriaCloseBatch
import telvatra.eps.mobile.rda.models.UpdateBatchCriteriaDeleteBatch
import telvatra.eps.mobile.rda.models.UpdateBatchRequest
import telvatra.eps.mobile.rda.models.UpdateBatchResponse
import telvatra.eps.mobile.rda.models.UpdateItemCriteriaDeleteItem
import telvatra.eps.mobile.rda.models.UpdateItemRequest
import telvatra.eps.mobile.rda.models.UpdateItemResponse
import telvatra.eps.mobile.rda.models.UpdatePasswordRequest
import telvatra.eps.mobile.rda.models.UpdatePasswordResponse
import telvatra.eps.mobile.utilities.DateDeserialzer
import telvatra.eps.mobile.utilities.DateSerializer

import java.util.Date

import com.github.kittinunf.fuel.httpPost

import com.github.kittinunf.fuel.core.FuelManager

import com.github.kittinunf.fuel.core.extensions.jsonBody

import java.lang.IllegalStateException

import com.github.kittinunf.result.Result

/**
 * Sends each request model as JSON to the operation path named after the method and parses the
 * reply with that response type's own Deserializer. basePath is not kept on this object; only init
 * uses it. timeout is in milliseconds (240000 ms = 4 minutes), and only Authenticate applies it.
 * AddItem pins the same number, and the remaining calls set no timeout, so they take whatever
 * Fuel gives by default.
 */
class RDAWebService(basePath: String = "https://qa.ws.service.example/mobile/RDCWebService.svc", val timeout: Int = 240000):IRDAWebService{


    /**
     * Every method in this class follows the same pattern. It logs the request context, then
     * branches on the Result. Failure prints the error and yields null. Success prints the value
     * and returns it even when its result is not ResponseResultType.Success, with only a "Failed
     * to ..." line logged. Result has no other type, so the throw after it is never reached. A
     * change to this handling has to be repeated in each method to keep the calls consistent.
     */
    override fun AddItem(request: AddItemRequest): AddItemResponse? {
        // AddItem always uses a fixed 240000 ms timeout rather than the configured one
        val serviceRequest = "/AddItem".httpPost()
        .timeout(240000)
        // Uses the companion gson, so a request reaches the wire through the adapters registered
        // there for its exact class, or through Gson's default reflective field mapping when none
        // is registered. AddItemRequest has no adapter of its own in gson.
        val json = gson.toJson(request)
        // jsonBody attaches the JSON string as the request body. The responseObject overload
        // without a handler is blocking and returns a Triple once the reply has been read and
        // handed to AddItemResponse.Deserializer, or once Fuel gives up.
        val result = serviceRequest.jsonBody(json)
            .responseObject(AddItemResponse.Deserializer())
        // first is the Fuel Request that was sent; printing it records the URL the call was
        // resolved to. second, the raw HTTP response, is not read in any method here, so status
        // and headers are not inspected.
        val requestContext = result.first
        // third is the Result, holding either the parsed AddItemResponse or the FuelError that
        // stopped the call.
        val response = result.third
        System.out.println(requestContext);
        // Whatever error Fuel reports for the call ends up here and is turned into a plain null,
        // so the caller cannot tell one kind of error from another through the return value.
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            // The cast only narrows the type argument; erasure means it is not checked at
            // runtime here.
            val success = response as Result.Success<AddItemResponse>
            System.out.println(success.get());
            // The safe call covers a deserializer that yields null: with get() null, null !=
            // Success holds, so "Failed to AddItem" is printed and null is returned, which looks
            // the same to the caller as a Failure.
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to AddItem");
            // A response whose result is not Success is still returned unchanged, so its error
            // details stay with the caller.
            return success.get();
        }
        // Never reached: Result is either a Failure or a Success.
        throw IllegalStateException();
    }

    /**
     * The only method that reads the constructor's timeout. For example, RDAWebService(timeout =
     * 30000) shortens this call to 30000 ms while AddItem keeps 240000 ms and the rest keep Fuel's
     * default.
     */
    override fun Authenticate(request: AuthenticateRequest): AuthenticateResponse? {
        val serviceRequest = "/Authenticate".httpPost()
        .timeout(timeout)
        // gson has AuthenticateRequest.Serializer registered, so the request body is shaped by
        // that serializer rather than by Gson's field mapping. CustomerCredentials and
        // DeviceTracking values inside it go through their own registered serializers only when
        // the request serializer hands them back to Gson.
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(AuthenticateResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<AuthenticateResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to Authenticate");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * No timeout here or in any method below, so these calls use the default from
     * Fuel rather than the constructor's timeout.
     */
    override fun CreateBatch(request: CreateBatchRequest): CreateBatchResponse? {
        // Sent through the shared FuelManager.instance, whose base path is whatever the most
        // recently constructed RDAWebService set.
        val serviceRequest = "/CreateBatch".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(CreateBatchResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<CreateBatchResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to CreateBatch");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * GetAccountsRequest has no adapter in gson, so its JSON keys follow Gson's default mapping of
     * the request's fields.
     */
    override fun GetAccounts(request: GetAccountsRequest): GetAccountsResponse? {
        val serviceRequest = "/GetAccounts".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(GetAccountsResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<GetAccountsResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetAccounts");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * The response is parsed by GetBatchesResponse.Deserializer, not by the companion gson; gson
     * is only used to write the request.
     */
    override fun GetBatches(request: GetBatchesRequest): GetBatchesResponse? {
        val serviceRequest = "/GetBatches".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(GetBatchesResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<GetBatchesResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetBatches");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * Same flow as the calls above, with the reply read by GetItemImagesResponse.Deserializer and
     * the parsed object printed whole by the success branch.
     */
    override fun GetItemImages(request: GetItemImagesRequest): GetItemImagesResponse? {
        val serviceRequest = "/GetItemImages".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(GetItemImagesResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<GetItemImagesResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetItemImages");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * With no timeout set, a reply that never arrives keeps the calling thread blocked for as long
     * as Fuel's own default allows.
     */
    override fun GetItems(request: GetItemsRequest): GetItemsResponse? {
        val serviceRequest = "/GetItems".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(GetItemsResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<GetItemsResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetItems");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * Like every method, a Fuel error is logged via response.error and returns null, while a
     * parsed reply is returned whatever its result.
     */
    override fun GetSettings(request: GetSettingsRequest): GetSettingsResponse? {
        val serviceRequest = "/GetSettings".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(GetSettingsResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<GetSettingsResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetSettings");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * Fetch counterpart of ProcessTermsAndConditions; the two calls share no state in this class,
     * so any ordering between them is up to the caller.
     */
    override fun GetTermsAndConditions(request: GetTermsAndConditionsRequest): GetTermsAndConditionsResponse? {
        val serviceRequest = "/GetTermsAndConditions".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(GetTermsAndConditionsResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<GetTermsAndConditionsResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetTermsAndConditions");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * GetVelocityRequest has no adapter in gson, so it is written with Gson's default field
     * mapping, and the reply goes through GetVelocityResponse.Deserializer.
     */
    override fun GetVelocity(request: GetVelocityRequest): GetVelocityResponse? {
        val serviceRequest = "/GetVelocity".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(GetVelocityResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<GetVelocityResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetVelocity");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * Holds nothing on this object to clear: the only state these methods touch is the shared gson
     * and FuelManager.instance, and this call changes neither.
     */
    override fun Logout(request: LogoutRequest): LogoutResponse? {
        val serviceRequest = "/Logout".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(LogoutResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<LogoutResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to Logout");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * The request is written by Gson's default mapping, as ProcessTermsAndConditionsRequest has no
     * registered adapter.
     */
    override fun ProcessTermsAndConditions(request: ProcessTermsAndConditionsRequest): ProcessTermsAndConditionsResponse? {
        val serviceRequest = "/ProcessTermsAndConditions".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(ProcessTermsAndConditionsResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<ProcessTermsAndConditionsResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to ProcessTermsAndConditions");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * gson holds serializers for UpdateBatchCriteriaCloseBatch and UpdateBatchCriteriaDeleteBatch;
     * registerTypeAdapter matches exact classes, so they shape any value of those two classes
     * found in the request, while the request itself uses the default mapping.
     */
    override fun UpdateBatch(request: UpdateBatchRequest): UpdateBatchResponse? {
        val serviceRequest = "/UpdateBatch".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(UpdateBatchResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<UpdateBatchResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to UpdateBatch");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * UpdateItemCriteriaDeleteItem values inside the request go through their registered
     * serializer; the rest of UpdateItemRequest uses Gson's default mapping.
     */
    override fun UpdateItem(request: UpdateItemRequest): UpdateItemResponse? {
        val serviceRequest = "/UpdateItem".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(UpdateItemResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<UpdateItemResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to UpdateItem");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * Like the other calls from CreateBatch on, it uses Fuel's default timeout, and the "Failed to
     * UpdatePassword" line is the only sign of a reply whose result is not Success.
     */
    override fun UpdatePassword(request: UpdatePasswordRequest): UpdatePasswordResponse? {
        val serviceRequest = "/UpdatePassword".httpPost()
        val json = gson.toJson(request)
        val result = serviceRequest.jsonBody(json)
            .responseObject(UpdatePasswordResponse.Deserializer())
        val requestContext = result.first
        val response = result.third
        System.out.println(requestContext);
        if (response is Result.Failure<*>) {
            System.out.println(response.error);
            return null
        } else if (response is Result.Success<*>) {
            val success = response as Result.Success<UpdatePasswordResponse>
            System.out.println(success.get());
            if(success.get()?.result != ResponseResultType.Success)
                System.out.println("Failed to UpdatePassword");
            return success.get();
        }
        throw IllegalStateException();
    }

    /**
     * init runs at construction even though it sits after the methods. It hands basePath to
     * FuelManager.instance rather than keeping it here. Two RDAWebService objects built with
     * different paths therefore both write to that same FuelManager.instance.
     */
    init {
       // httpPost in every method resolves paths such as "/GetItems" against this base path, so it
       // must be set before any call; constructing the object guarantees that. Example: build A
       // with path X, then B with path Y, and A's later calls also go to Y.
       FuelManager.instance.basePath = basePath
    }

    /**
     * Members here are shared by every RDAWebService instance rather than being rebuilt per
     * object.
     */
    companion object {

        /**
         * Created once and reused by all instances. Gson objects can be shared across threads once
         * built. Date values are written through DateSerializer and read through DateDeserialzer,
         * both registered on the same builder. Each registration matches only its exact class, so
         * a subclass of one of these request types would fall back to default reflection.
         */
        val gson: Gson = GsonBuilder()
                      .registerTypeAdapter(Date::class.java, DateSerializer())
                      .registerTypeAdapter(Date::class.java, DateDeserialzer())

                      .registerTypeAdapter(AuthenticateRequest::class.java, AuthenticateRequest.Serializer())
                      .registerTypeAdapter(CustomerCredentials::class.java, CustomerCredentials.Serializer())
                      .registerTypeAdapter(DeviceTracking::class.java, DeviceTracking.Serializer())
                      .registerTypeAdapter(UpdateBatchCriteriaCloseBatch::class.java, UpdateBatchCriteriaCloseBatch.Serializer())
                      .registerTypeAdapter(UpdateBatchCriteriaDeleteBatch::class.java, UpdateBatchCriteriaDeleteBatch.Serializer())
                      .registerTypeAdapter(UpdateItemCriteriaDeleteItem::class.java, UpdateItemCriteriaDeleteItem.Serializer())
                      .create()
    }
}
