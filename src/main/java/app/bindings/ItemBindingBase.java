/*
 * Abstract base for the item binding: it holds the ClickableItem in mItem, declares setItem, and
 * reserves no observable fields.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import item.ClickableItem;

public abstract class ItemBindingBase extends ViewDataBinding {

    public ItemBindingBase(Object obj, View view) {
        super(obj, view, 0);
    }

    public static final int defaultFlags = 0;
    public ClickableItem mItem;
    public abstract void setItem(ClickableItem item);
}
