/*
 * Drawer state: loading with a provider, or content items with optional footer.
 */
package drawer

sealed class DrawerState {
    data class Loading(val loadingViewProvider: Any) : DrawerState()
    data class Content(val items: List<String>, val footerViewProvider: String?) : DrawerState()
}
