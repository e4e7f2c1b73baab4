package app.popup

import app.model2.Environment
import app.model2.Product

class ServiceStatusConfig constructor (environment: Environment, product: Product, timeOut: Long) {
    val environment: Environment
    val product: Product
    val timeout: Long

    init {
        this.environment = environment
        this.product = product
        this.timeout = timeOut
    }

}
