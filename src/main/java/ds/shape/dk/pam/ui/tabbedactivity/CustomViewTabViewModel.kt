/*
 * Tab model that pairs TabViewModel's id and title with a View.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.view.View

class CustomViewTabViewModel(id: String, title: String, val view: View) : TabViewModel(id, title)
