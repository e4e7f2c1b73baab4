package question

/**
 * The question popup's model: the text it shows and the action that closes it.
 */
class QuestionMessage(@JvmField val text: String, @JvmField val action: () -> Unit)
