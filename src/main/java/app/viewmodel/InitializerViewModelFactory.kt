/*
 * ViewModelProvider.Factory that builds a ViewModel by running the initializers registered for its
 * class with the given CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * The overload without extras always throws, so callers must use the CreationExtras overload.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: androidx.lifecycle.viewmodel.CreationExtras): T {
        // Every matching initializer is run; the last one decides the result.
        var viewModel: T? = null
        for (initializer in initializers) {
            // Matching uses exact Class equality, so an initializer registered for a superclass or
            // subclass is never used.
            if (initializer.clazz == modelClass) {
                viewModel = initializer.initializer(extras) as? T
            }
        }

        // Throws IllegalArgumentException naming the class when no initializer matched.
        return requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }
    }
}
