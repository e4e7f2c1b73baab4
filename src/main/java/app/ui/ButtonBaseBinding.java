/*
 * Base binding that holds a container frame and a button. Depending on the constructor, the button
 * is either an image button or a nested keyboard binding. Both constructors declare one observable
 * slot.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {
    public final Object button;
    public final FrameLayout container;
    public Object data;

    public ButtonBaseBinding(Object obj, View view, FrameLayout frameLayout, AppCompatImageButton appCompatImageButton) {
        super(obj, view, 1);
        this.container = frameLayout;
        this.button = appCompatImageButton;
    }

    public ButtonBaseBinding(Object obj, View view, AmountInputKeyboardBinding amountInputKeyboardBinding, FrameLayout frameLayout) {
        super(obj, view, 1);
        this.button = amountInputKeyboardBinding;
        this.container = frameLayout;
    }
}
