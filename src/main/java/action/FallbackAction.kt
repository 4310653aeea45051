package action

/** What a view does instead of its default when the screen that holds it supplies an action. */
fun interface FallbackAction {
    fun invoke()
}
