package vi

/**
 * Something that names itself with a tag, such as a list item's view model.
 */
interface Tagged {
    fun tag(): String
}
