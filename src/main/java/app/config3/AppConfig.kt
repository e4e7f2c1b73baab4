/*
 * Holds an app's preference properties and tracks whether any selection flagged as needing a
 * restart has changed. On first access, galnoNia collects the Preference properties by reflection
 * and gives each one a RestartFlagUpdater listener. That listener sets restartRequired and
 * notifies restartListeners, and restartAction relaunches the app.
 */
package app.config3

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.galnonia.GalnoNiaView
import app.util.filterDataVars

open class AppConfig(
  val prefix: String,
  val sharedPreferences: SharedPreferences,
  val lockedSelections: List<Pair<String, String>>?
) {

  init {
    if (lockedSelections != null) {
      // A selection of "null" counts as no value, so [("a","null")] publishes nothing, while
      // [("a","null"),("b","x")] publishes the whole list.
      val selections = lockedSelections.map {
        if (it.second == "null") {
          null
        } else {
          it.second
        }
      }
      // Selections are only locked when at least one of them has a value
      if (selections.filterNotNull().isNotEmpty()) GalnoNiaView.lockedSelections = lockedSelections
    }
  }


  // Collects the preference properties of this config and keeps restartRequired up to date
  inner class GalnoNiaCollector : () -> ArrayList<Preference<*>> {
    val config get() = this@AppConfig
    override fun invoke(): ArrayList<Preference<*>> {
      val preferences = arrayListOf<Preference<*>>()
      config::class.filterDataVars()
          .filter { it.returnType.classifier == Preference::class }
          .forEach { property ->
            (property.getter.call(config) as? Preference<*>)?.let {
              preferences.add(it)
            }
          }
      // Each updater snapshots every preference's current index and runs once straight away, so
      // restartRequired starts in step; afterwards it runs on each value change.
      preferences.forEach {
        RestartFlagUpdater(this, preferences)
            .apply { invoke(it.selectedValue) }
            .also { fn -> it.valueListeners.add(fn) }
      }
      return preferences
    }
  }

  val galnoNia: List<Preference<*>> by lazy { GalnoNiaCollector().invoke() }

  var restartRequired = false

  val restartAction: (Context) -> Unit = RestartAppAction
  val restartListeners = arrayListOf<(Boolean) -> Unit>()

  object RestartAppAction : (Context) -> Unit {
    override fun invoke(context: Context) {
      // With no launch intent nothing happens; otherwise the app restarts in a fresh task and the
      // process exits.
      context.packageManager.getLaunchIntentForPackage(context.packageName)
          ?.let {
            it.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(it)
            Runtime.getRuntime().exit(0)
          }
    }
  }
}
