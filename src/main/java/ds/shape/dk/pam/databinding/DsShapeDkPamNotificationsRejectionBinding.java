/*
 * Declares the typed view references and the view-model slot for the rejection layout, plus static
 * factories that inflate that layout or bind an already inflated view. The non-deprecated inflate
 * and bind overloads supply DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those pass the layout id to ViewDataBinding's inflateInternal or bind and cast the
 * result. Storing the view model is left to the subclass's setViewModel, which writes mViewModel.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationRejectionScreenViewModel;

public abstract class DsShapeDkPamNotificationsRejectionBinding extends ViewDataBinding {

    /**
     * Each view reference is assigned once in the constructor from a slot the subclass resolves,
     * and it never changes afterwards.
     */
    public final MaterialButton buttonNo;
    @NonNull
    public final MaterialButton buttonYes;
    @NonNull
    public final ImageView imageViewInstructionImage;
    @NonNull
    public final TextView textViewContent;
    @NonNull
    public final TextView textViewTitle;
    @NonNull
    public final View viewBackground;
    @NonNull
    public final View viewDivider;

    /**
     * Written by the subclass's setViewModel; read back by getViewModel and by the subclass when
     * it binds text or handles clicks.
     */
    protected NotificationRejectionScreenViewModel mViewModel;

    public DsShapeDkPamNotificationsRejectionBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton buttonNo,
                                                        MaterialButton buttonYes, ImageView imageViewInstructionImage, TextView textViewContent,
                                                        TextView textViewTitle, View viewBackground, View viewDivider) {
        // _localFieldCount tells the base class how many observable fields it must track for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNo = buttonNo;
        this.buttonYes = buttonYes;
        this.imageViewInstructionImage = imageViewInstructionImage;
        this.textViewContent = textViewContent;
        this.textViewTitle = textViewTitle;
        this.viewBackground = viewBackground;
        this.viewDivider = viewDivider;
    }

    public abstract void setViewModel(@Nullable NotificationRejectionScreenViewModel viewModel);

    @Nullable
    public NotificationRejectionScreenViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DsShapeDkPamNotificationsRejectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DsShapeDkPamNotificationsRejectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DsShapeDkPamNotificationsRejectionBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from ds_shape_dk_pam_notifications_rejection.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DsShapeDkPamNotificationsRejectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The fixed layout id ties every factory to ds_shape_dk_pam_notifications_rejection; the
        // cast relies on that layout producing this binding type.
        return (DsShapeDkPamNotificationsRejectionBinding)inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_rejection, null,
                false, component);
    }

    @NonNull
    @Deprecated
    public static DsShapeDkPamNotificationsRejectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                    boolean attachToRoot, @Nullable Object component) {
        return (DsShapeDkPamNotificationsRejectionBinding)inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_rejection, root,
                attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DsShapeDkPamNotificationsRejectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (DsShapeDkPamNotificationsRejectionBinding)bind(component, view, R.layout.ds_shape_dk_pam_notifications_rejection);
    }
}
