/*
 * Groups the interactor that the service status popup needs.
 */
package app.popup

data class PopupServiceStatusDependencies(
    val serviceStatusInteractor: ServiceStatusInteractor,
)
