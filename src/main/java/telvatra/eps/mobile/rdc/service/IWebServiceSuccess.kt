package telvatra.eps.mobile.rdc.service

/**
 * Generic success callback
 *
 * @param T Generic data type
 */
interface IWebServiceSuccess<in T> {
    /**
     * Web server success callback
     *
     * @param data Generic data type
     */
    fun onSuccess(data: T)
}
