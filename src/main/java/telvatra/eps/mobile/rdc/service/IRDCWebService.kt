/*
 * Declares the contract for the remote service client: one method per service operation, each
 * taking its own request model and returning the matching response model from the models package.
 * Each result comes back as the method's return value, unlike the success and error interfaces
 * beside it, which deliver results through callbacks. Every return type is nullable, so callers
 * must handle a null response before reading any field; the interface itself does not define what
 * a null response signifies.
 */
package telvatra.eps.mobile.rdc.service

import telvatra.eps.mobile.rdc.models.AddItemRequest
import telvatra.eps.mobile.rdc.models.AddItemResponse
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.AuthenticateResponse
import telvatra.eps.mobile.rdc.models.ClearAuthTokenRequest
import telvatra.eps.mobile.rdc.models.ClearAuthTokenResponse
import telvatra.eps.mobile.rdc.models.CreateBatchRequest
import telvatra.eps.mobile.rdc.models.CreateBatchResponse
import telvatra.eps.mobile.rdc.models.CreateCustomerRequest
import telvatra.eps.mobile.rdc.models.CreateCustomerResponse
import telvatra.eps.mobile.rdc.models.GetBatchesRequest
import telvatra.eps.mobile.rdc.models.GetBatchesResponse
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsResponse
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
import telvatra.eps.mobile.rdc.models.LogoutRequest
import telvatra.eps.mobile.rdc.models.LogoutResponse
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenResponse
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest
import telvatra.eps.mobile.rdc.models.UpdateBatchResponse
import telvatra.eps.mobile.rdc.models.UpdateCustomerRequest
import telvatra.eps.mobile.rdc.models.UpdateCustomerResponse
import telvatra.eps.mobile.rdc.models.UpdateItemRequest
import telvatra.eps.mobile.rdc.models.UpdateItemResponse
import telvatra.eps.mobile.rdc.models.UpdatePasswordRequest
import telvatra.eps.mobile.rdc.models.UpdatePasswordResponse

/**
 * Adding an operation means adding its request and response models, declaring the method here and
 * overriding it in every class that implements this interface, since Kotlin requires all abstract
 * members to be implemented.
 */
interface IRDCWebService {

    /**
     * Each method takes only its request object, so any per-call data such as credentials must
     * travel inside that model. Method names are capitalised and match the request and response
     * type names, so one operation is found by one name across models and service.
     */
    fun AddItem(request: AddItemRequest): AddItemResponse?
    fun Authenticate(request: AuthenticateRequest): AuthenticateResponse?
    fun ClearAuthToken(request: ClearAuthTokenRequest): ClearAuthTokenResponse?
    fun CreateBatch(request: CreateBatchRequest): CreateBatchResponse?
    fun CreateCustomer(request: CreateCustomerRequest): CreateCustomerResponse?
    fun GetBatches(request: GetBatchesRequest): GetBatchesResponse?
    fun GetCustomerFields(request: GetCustomerFieldsRequest): GetCustomerFieldsResponse?
    fun GetCustomers(request: GetCustomersRequest): GetCustomersResponse?
    fun GetDataFields(request: GetDataFieldsRequest): GetDataFieldsResponse?
    fun GetItemImages(request: GetItemImagesRequest): GetItemImagesResponse?
    fun GetItems(request: GetItemsRequest): GetItemsResponse?
    fun GetLocations(request: GetLocationsRequest): GetLocationsResponse?
    fun GetMerchantResources(request: GetMerchantResourcesRequest): GetMerchantResourcesResponse?
    fun GetSettings(request: GetSettingsRequest): GetSettingsResponse?
    fun Logout(request: LogoutRequest): LogoutResponse?
    fun RegisterForAuthToken(request: RegisterForAuthTokenRequest): RegisterForAuthTokenResponse?
    fun UpdateBatch(request: UpdateBatchRequest): UpdateBatchResponse?
    fun UpdateCustomer(request: UpdateCustomerRequest): UpdateCustomerResponse?
    fun UpdateItem(request: UpdateItemRequest): UpdateItemResponse?
    fun UpdatePassword(request: UpdatePasswordRequest): UpdatePasswordResponse?
}
