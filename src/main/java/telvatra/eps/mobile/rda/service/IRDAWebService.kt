/*
 * Declares the fifteen remote operations the mobile client can call, one method per operation,
 * each taking its own request model and returning its own response model or null. RDAWebService
 * implements it by posting each request as JSON to a path that matches the method name.
 */
package telvatra.eps.mobile.rda.service

import telvatra.eps.mobile.rda.models.AddItemRequest
import telvatra.eps.mobile.rda.models.AddItemResponse
import telvatra.eps.mobile.rda.models.AuthenticateRequest
import telvatra.eps.mobile.rda.models.AuthenticateResponse
import telvatra.eps.mobile.rda.models.CreateBatchRequest
import telvatra.eps.mobile.rda.models.CreateBatchResponse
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
import telvatra.eps.mobile.rda.models.UpdateBatchRequest
import telvatra.eps.mobile.rda.models.UpdateBatchResponse
import telvatra.eps.mobile.rda.models.UpdateItemRequest
import telvatra.eps.mobile.rda.models.UpdateItemResponse
import telvatra.eps.mobile.rda.models.UpdatePasswordRequest
import telvatra.eps.mobile.rda.models.UpdatePasswordResponse

/**
 * Every method here is synchronous: in RDAWebService each one blocks until Fuel returns a reply or
 * an error, so callers should run them off any thread that must stay responsive. Code that depends
 * on this interface rather than on RDAWebService can be handed any other implementation.
 */
interface IRDAWebService {
    /**
     * In RDAWebService, null means Fuel reported an error or the parsed body was itself null. A
     * non-null response can still carry a result other than ResponseResultType.Success, so callers
     * must check result as well as null.
     */
    fun AddItem(request: AddItemRequest): AddItemResponse?
    fun Authenticate(request: AuthenticateRequest): AuthenticateResponse?
    fun CreateBatch(request: CreateBatchRequest): CreateBatchResponse?
    fun GetAccounts(request: GetAccountsRequest): GetAccountsResponse?
    fun GetBatches(request: GetBatchesRequest): GetBatchesResponse?
    fun GetItemImages(request: GetItemImagesRequest): GetItemImagesResponse?
    fun GetItems(request: GetItemsRequest): GetItemsResponse?
    fun GetSettings(request: GetSettingsRequest): GetSettingsResponse?
    fun GetTermsAndConditions(request: GetTermsAndConditionsRequest): GetTermsAndConditionsResponse?
    fun GetVelocity(request: GetVelocityRequest): GetVelocityResponse?
    fun Logout(request: LogoutRequest): LogoutResponse?
    fun ProcessTermsAndConditions(request: ProcessTermsAndConditionsRequest): ProcessTermsAndConditionsResponse?
    fun UpdateBatch(request: UpdateBatchRequest): UpdateBatchResponse?
    fun UpdateItem(request: UpdateItemRequest): UpdateItemResponse?
    fun UpdatePassword(request: UpdatePasswordRequest): UpdatePasswordResponse?
}
