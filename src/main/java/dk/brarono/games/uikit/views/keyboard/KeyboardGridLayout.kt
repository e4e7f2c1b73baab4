package dk.brarono.games.uikit.views.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout

/**
 * The grid that lays out the keys of the amount-input keyboard.
 */
class KeyboardGridLayout(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs)
