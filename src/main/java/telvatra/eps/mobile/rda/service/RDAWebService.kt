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

import request.RequestFactory

import core.ServiceConfig

import caller.ServiceCaller

import common.UnexpectedResultException

import result.ApiResult

/**
 * Sends each request model as JSON to the operation path named after the method and parses the
 * reply with that response type's own Deserializer. basePath is not kept on this object; only init
 * uses it. timeout is in milliseconds (240000 ms = 4 minutes), and only Authenticate applies it.
 * AddItem pins the same number, and the remaining calls set no timeout, so they take whatever
 * RequestFactory.create gives.
 */
class RDAWebService(basePath: String = "https://qa.ws.service.example/mobile/RDCWebService.svc", val timeout: Int = 240000):IRDAWebService{


    /**
     * Every method in this class follows the same pattern. It logs the request context, then
     * branches on the ApiResult. Error prints the error and yields null. Success prints the value
     * and returns it even when its result is not ResponseResultType.Success, with only a "Failed
     * to ..." line logged. Any other ApiResult type throws UnexpectedResultException. A change to
     * this handling has to be repeated in each method to keep the calls consistent.
     */
    override fun AddItem(request: AddItemRequest): AddItemResponse? {
        // AddItem always uses a fixed 240000 ms timeout rather than the configured one
        val serviceRequest = RequestFactory.create("/AddItem")
        .withTimeout(240000)
        // The shared companion gson does the encoding, so the Serializer adapters registered there
        // shape this request's JSON.
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(AddItemResponse.Deserializer())
        // Printed before the branch, so the request context is logged for every outcome, including
        // the throw below.
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            // The second cast only narrows the type argument; erasure means it is not checked at
            // runtime here.
            val success = response as ApiResult.Success<*> as ApiResult.Success<AddItemResponse>
            System.out.println(success.value());
            // If value() is null, the comparison is still unequal to Success, so the failure line
            // prints and null is returned from a Success.
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to AddItem");
            return success.value();
        }
        // Reached only when result.result is neither ApiResult.Error nor ApiResult.Success.
        throw UnexpectedResultException();
    }

    /**
     * This is the only call that applies the constructor's timeout value.
     */
    override fun Authenticate(request: AuthenticateRequest): AuthenticateResponse? {
        val serviceRequest = RequestFactory.create("/Authenticate")
        .withTimeout(timeout)
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(AuthenticateResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<AuthenticateResponse>
            System.out.println(success.value());
            // A rejected login comes back as a non-null response with a non-Success result, not as
            // null; null here means the call or parse itself failed.
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to Authenticate");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    /**
     * No withTimeout here or in any method below, so these calls use the default from
     * RequestFactory.create rather than the constructor's timeout.
     */
    override fun CreateBatch(request: CreateBatchRequest): CreateBatchResponse? {
        val serviceRequest = RequestFactory.create("/CreateBatch")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(CreateBatchResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<CreateBatchResponse>
            System.out.println(success.value());
            // A non-Success result is only logged; the caller gets the response and must read
            // result before using it.
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to CreateBatch");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun GetAccounts(request: GetAccountsRequest): GetAccountsResponse? {
        val serviceRequest = RequestFactory.create("/GetAccounts")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(GetAccountsResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<GetAccountsResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetAccounts");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun GetBatches(request: GetBatchesRequest): GetBatchesResponse? {
        val serviceRequest = RequestFactory.create("/GetBatches")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(GetBatchesResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<GetBatchesResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetBatches");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    /**
     * Same flow as the other calls. This one also carries no timeout of its own, which matters if
     * its replies are slower than those of the smaller calls.
     */
    override fun GetItemImages(request: GetItemImagesRequest): GetItemImagesResponse? {
        val serviceRequest = RequestFactory.create("/GetItemImages")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(GetItemImagesResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<GetItemImagesResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetItemImages");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun GetItems(request: GetItemsRequest): GetItemsResponse? {
        val serviceRequest = RequestFactory.create("/GetItems")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(GetItemsResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<GetItemsResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetItems");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun GetSettings(request: GetSettingsRequest): GetSettingsResponse? {
        val serviceRequest = RequestFactory.create("/GetSettings")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(GetSettingsResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<GetSettingsResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetSettings");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun GetTermsAndConditions(request: GetTermsAndConditionsRequest): GetTermsAndConditionsResponse? {
        val serviceRequest = RequestFactory.create("/GetTermsAndConditions")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(GetTermsAndConditionsResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<GetTermsAndConditionsResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetTermsAndConditions");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun GetVelocity(request: GetVelocityRequest): GetVelocityResponse? {
        val serviceRequest = RequestFactory.create("/GetVelocity")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(GetVelocityResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<GetVelocityResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to GetVelocity");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    /**
     * A null return means the call or parse failed; it does not show whether the server received
     * the request.
     */
    override fun Logout(request: LogoutRequest): LogoutResponse? {
        val serviceRequest = RequestFactory.create("/Logout")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(LogoutResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<LogoutResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to Logout");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun ProcessTermsAndConditions(request: ProcessTermsAndConditionsRequest): ProcessTermsAndConditionsResponse? {
        val serviceRequest = RequestFactory.create("/ProcessTermsAndConditions")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(ProcessTermsAndConditionsResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<ProcessTermsAndConditionsResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to ProcessTermsAndConditions");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    /**
     * One UpdateBatch path serves different kinds of criteria. The close and delete criteria
     * classes each have a Serializer in gson that decides their JSON form.
     */
    override fun UpdateBatch(request: UpdateBatchRequest): UpdateBatchResponse? {
        val serviceRequest = RequestFactory.create("/UpdateBatch")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(UpdateBatchResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<UpdateBatchResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to UpdateBatch");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    /**
     * The delete-item criteria is written by its own registered Serializer, the same way as the
     * batch criteria.
     */
    override fun UpdateItem(request: UpdateItemRequest): UpdateItemResponse? {
        val serviceRequest = RequestFactory.create("/UpdateItem")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(UpdateItemResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<UpdateItemResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to UpdateItem");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    override fun UpdatePassword(request: UpdatePasswordRequest): UpdatePasswordResponse? {
        val serviceRequest = RequestFactory.create("/UpdatePassword")
        val json = gson.toJson(request)
        val result = ServiceCaller.send(serviceRequest, json)
            .parse(UpdatePasswordResponse.Deserializer())
        val requestContext = result.request
        val response = result.result
        System.out.println(requestContext);
        if (response is ApiResult.Error<*>) {
            val nonSuccess = response as ApiResult.Error<*>
            System.out.println(nonSuccess.error());
            return null
        } else if (response is ApiResult.Success<*>) {
            val success = response as ApiResult.Success<*> as ApiResult.Success<UpdatePasswordResponse>
            System.out.println(success.value());
            if(success.value()?.result != ResponseResultType.Success)
                System.out.println("Failed to UpdatePassword");
            return success.value();
        }
        throw UnexpectedResultException();
    }

    /**
     * init runs at construction even though it sits after the methods. It hands basePath to
     * ServiceConfig.instance rather than keeping it here. Two RDAWebService objects built with
     * different paths therefore both write to that same ServiceConfig.instance.
     */
    init {
       ServiceConfig.instance.basePath(basePath)
    }

    companion object {

        /**
         * One Gson is shared by all instances and is used only for toJson on requests; responses
         * go through each type's Deserializer. registerTypeAdapter matches the exact class only,
         * so a subclass of any type below would not pick up its Serializer. Date is registered
         * with two adapters in a row.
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
