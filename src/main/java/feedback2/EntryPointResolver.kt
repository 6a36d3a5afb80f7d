package feedback2

/**
 * The offline dialog's retry: sends the fragment's form again.
 */
internal class EntryPointResolver(private val fragment: FeedbackFragment<*>) : () -> Unit {
    override fun invoke() = fragment.send()
}
