// Stand-in: the unidentified library task type that app/rdc/concurrent/CallableExtensions.kt wraps.
package tasks

fun interface Task {
    fun run(): Any?
}
