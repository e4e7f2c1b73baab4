/*
 * Abstract base for a layout with one label TextView and a MaintenanceDialogState item that a
 * subclass binds through setItem; it asks ViewDataBinding for no local observers.
 */
package ui.binding;

public abstract class TextFieldBinding extends androidx.databinding.ViewDataBinding {

    public TextFieldBinding(Object component, android.view.View rootView, android.widget.TextView labelView) { super(component, rootView, 0); this.labelView = labelView; }


    public abstract void setItem(@androidx.annotation.Nullable() dk.brarono.sikkertspil.MaintenanceDialogState item);

    public dk.brarono.sikkertspil.MaintenanceDialogState item;
    @androidx.annotation.NonNull
    public final android.widget.TextView labelView;
}
