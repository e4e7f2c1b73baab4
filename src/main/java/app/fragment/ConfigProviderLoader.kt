package app.fragment

import androidx.fragment.app.Fragment

// Instantiates the ConfigProvider whose class name is passed in the arguments and asks it for the config.
internal class ConfigProviderLoader<T : Any>(val fragment: Fragment) : () -> T {

    /**
     * With no class name this fails with "Missing config"; an unknown or wrong class throws from
     * forName or the cast instead.
     */
    override fun invoke(): T = fragment.requireArguments().getString("config_provider_class_name")
        ?.let { Class.forName(it).newInstance() as ConfigProvider<T> }
        ?.run { config(fragment) }
        ?: error("Missing config")
}
