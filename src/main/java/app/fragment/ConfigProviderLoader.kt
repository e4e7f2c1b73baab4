package app.fragment

import androidx.fragment.app.Fragment

// Instantiates the ConfigProvider whose class name is passed in the arguments and asks it for the config.
internal class ConfigProviderLoader(val fragment: Fragment) : () -> Any {

    /**
     * With no class name this fails with "Missing config"; an unknown or wrong class throws from
     * forName or the cast instead.
     */
    override fun invoke(): Any = fragment.requireArguments().getString("config_provider_class_name")
        ?.let { Class.forName(it).newInstance() as ConfigProvider<*> }
        ?.run { config(fragment) }
        ?: error("Missing config")
}
