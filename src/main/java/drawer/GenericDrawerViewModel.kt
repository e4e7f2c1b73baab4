/*
 * Data holder: starting item strings, loading provider and an optional footer.
 */
package drawer

data class GenericDrawerViewModel(
    val initialContent: List<String>,
    val loadingViewProvider: Any,

    val footerViewProvider: String?
) {
}
