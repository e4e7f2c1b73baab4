package rentevo

import app.model2.Brand
import app.model2.Environment2
import app.popup.DefaultServiceStatusInteractor
import app.popup.ServiceStatusConfig
import dk.brarono.sikkertspil.SikkertSpilApp

fun createServiceStatusInteractor(): DefaultServiceStatusInteractor {
    // Debug mode always uses PRODUCTION with a polling interval of 120. Otherwise both values come
    // from the config tree.
    val service = if (SikkertSpilApp.instance.debugMode) {
        Environment2.PRODUCTION
    } else {
        SikkertSpilApp.instance.rootConfig.kvnEnvironments.selectedValue
    }
    val brand = Brand.SIKKERT_SPIL
    val pollingInterval = if (SikkertSpilApp.instance.debugMode) {
        120L
    } else {
        SikkertSpilApp.instance.rootConfig.kvnPollingInterval.selectedValue.toLong()
    }

    return DefaultServiceStatusInteractor(
        ServiceStatusConfig(
            service,
            brand,
            pollingInterval
        )
    )
}
