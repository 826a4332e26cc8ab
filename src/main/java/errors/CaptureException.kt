package errors

/**
 * A check image that could not be taken over from the capture (camera or gallery) into the check.
 */
class CaptureException : Exception()
