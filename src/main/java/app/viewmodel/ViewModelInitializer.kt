package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Description of how an instance of [ViewModel] can be created.
 *
 * @param T type of [ViewModel]
 *
 * @property clazz class of [ViewModel] that should be created by given initializer
 * @property initializer lambda that creates instance of given [ViewModel]
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
