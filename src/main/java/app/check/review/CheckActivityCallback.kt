package app.check.review

/**
 * Handed by CheckImageFragment to CheckActivity.showCheckImagesHeader when it comes on screen, so
 * that the activity shows the image's header until Back returns to the check.
 */
class CheckActivityCallback
