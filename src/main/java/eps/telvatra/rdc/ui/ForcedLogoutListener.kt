/*
 * A single callback with no arguments. Each host decides how to leave, as CheckActivity does by
 * starting the login screen.
 */
package eps.telvatra.rdc.ui

/**
 * Implemented by the activities that host screens; a screen calls it when the server ends the
 * session (Auth-5201) so that the host returns to the login screen.
 */
interface ForcedLogoutListener {
    fun onLogout()
}
