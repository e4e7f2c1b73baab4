/*
 * Immutable holder for the environment, brand and timeout it is given; the constructor's timeOut
 * is stored as timeout.
 */
package app.popup

import app.model2.Brand
import app.model2.Environment2

class ServiceStatusConfig constructor (environment: Environment2, product: Brand, timeOut: Long) {
    val environment: Environment2
    val product: Brand
    val timeout: Long

    init {
        this.environment = environment
        this.product = product
        this.timeout = timeOut
    }

}
