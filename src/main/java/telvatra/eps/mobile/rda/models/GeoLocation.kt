package telvatra.eps.mobile.rda.models

/**
 * The geographical location an item may carry (AddItemRequest.geoLocation). Nothing in the app
 * sets it yet, so it has no fields.
 */
class GeoLocation
