/*
 * Shows the preferences of an AppConfig in a list, optionally capped at maxGalnoNia rows, with a
 * button that opens the full list in a dialog. Assigning galnoNiaContext drives everything else:
 * it fills the adapter, toggles the show-more and restart buttons, and switches between the list
 * and an empty placeholder. The cap is read only inside that setter, so maxGalnoNia must be set
 * before galnoNiaContext.
 */
package app.galnonia

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppConfig
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ds.danskespil.sikkertspil.R

class GalnoNiaView(context: Context) : FrameLayout(context, null, 0) {
    var maxGalnoNia: Int? = null
        set(value) {
            field = value
        }

    companion object {
        /**
         * Shared by every instance; when it is non-null at construction time, the selection lock
         * overlay is made visible.
         */
        var lockedSelections: List<Pair<String, String>>? = null
    }

    private val adapter = GalnoNiaAdapter(emptyList())

    var galnoNiaContext: AppConfig? = null
        set(value) {
            field = value
            if (value != null) {
                val limit = maxGalnoNia
                val preferences = value.galnoNia
                // For example, with 8 preferences and a limit of 5, the first 5 are shown and
                // hasMore is true; a null limit shows all 8.
                val galnoNia = if (limit != null) preferences.take(limit) else preferences
                val hasMore = galnoNia.size < preferences.size
                findViewById<FloatingActionButton>(ds.shape.dk.pam.R.id.buttonShowMore).apply {
                    isVisible = hasMore
                }
                findViewById<FloatingActionButton>(ds.shape.dk.pam.R.id.buttonShowMore).setOnClickListener {
                    // The dialog's view is given no limit, so it lists every preference of the
                    // same config.
                    val view = GalnoNiaView(context).also {
                        it.galnoNiaContext = value
                    }
                    AlertDialog.Builder(context).setView(view).create().show()
                }
                adapter.galnoNia = galnoNia
                adapter.notifyDataSetChanged()

                val listener: (Boolean) -> Unit = {
                    val buttonRestart = findViewById<FloatingActionButton>(R.id.buttonRestart)
                    buttonRestart.isVisible = it
                }
                // Applies the current restart state straight away, then follows later changes
                // through the registered listener.
                listener(value.restartRequired)
                value.restartListeners.add(listener)
            } else {
                adapter.galnoNia = emptyList()
                adapter.notifyDataSetChanged()
            }

            if (adapter.galnoNia.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.viewGalnoNiaEmpty).isVisible = true
                findViewById<RecyclerView>(R.id.recyclerViewGalnoNia).isVisible = false
            } else {
                findViewById<LinearLayout>(R.id.viewGalnoNiaEmpty).isVisible = false
                findViewById<RecyclerView>(R.id.recyclerViewGalnoNia).isVisible = true
            }

        }

    init {
        inflate(context, R.layout.main, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewGalnoNia)
        recyclerView.adapter = this.adapter
        val buttonRestart = findViewById<FloatingActionButton>(R.id.buttonRestart)
        buttonRestart.setOnClickListener(GalnoNiaClickListener(this, context))
        if (lockedSelections != null)
            findViewById<View>(R.id.selectionLockView).isVisible = true
    }
}
