/*
 * Outcomes a URL handler can resolve to; only PamCheck carries data, and the others are
 * singletons.
 */
package webview

sealed interface NavigationAction {
    object DialAction : NavigationAction
    object StoreLocatorAction : NavigationAction
    object FlowCompleteAction : NavigationAction
    object LoginAction : NavigationAction
    data class PamCheck(val shouldOverride: Boolean) : NavigationAction
}
