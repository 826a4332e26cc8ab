package app.check.review

/**
 * Handed by CheckImageFragment to CheckActivity.setFragment when it comes on screen, so that the
 * activity shows the image's header until Back returns to the check.
 */
class CheckActivityCallback
