/*
 * Declares the typed view holder for the notification dialog's bottom-button layout: two
 * MaterialButtons, two progress bars, a background view, a divider view and a
 * BottomButtonsViewModel slot. The static inflate and bind methods obtain an instance from the
 * layout resource through ViewDataBinding. A concrete subclass receives the views in the
 * constructor and implements setViewModel. The view fields are final and assigned once, so callers
 * can keep references to them for the binding's lifetime.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel;

public abstract class DsShapeDkPamNotificationDialogBottomButtonsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonNo;

  @NonNull
  public final MaterialButton buttonYes;

  @NonNull
  public final ProgressBar dsShapeDkPamPositiveProgressbar;

  @NonNull
  public final ProgressBar dsShapeDkPamProgressbar;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewDivider;

  /**
   * The field is protected so the subclass's setViewModel can write it. getViewModel returns
   * whatever was last set, or null before any set.
   */
  protected BottomButtonsViewModel mViewModel;

  public DsShapeDkPamNotificationDialogBottomButtonsBinding(Object _bindingComponent,
      View _root, int _localFieldCount, MaterialButton buttonNo, MaterialButton buttonYes,
      ProgressBar dsShapeDkPamPositiveProgressbar, ProgressBar dsShapeDkPamProgressbar,
      View viewBackground, View viewDivider) {
    // _localFieldCount tells the base class how many observable slots to track; the subclass
    // passes 6.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.dsShapeDkPamPositiveProgressbar = dsShapeDkPamPositiveProgressbar;
    this.dsShapeDkPamProgressbar = dsShapeDkPamProgressbar;
    this.viewBackground = viewBackground;
    this.viewDivider = viewDivider;
  }

  public abstract void setViewModel(@Nullable BottomButtonsViewModel viewModel);

  @Nullable
  public BottomButtonsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DsShapeDkPamNotificationDialogBottomButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component, while the
    // deprecated overloads take one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DsShapeDkPamNotificationDialogBottomButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DsShapeDkPamNotificationDialogBottomButtonsBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static DsShapeDkPamNotificationDialogBottomButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DsShapeDkPamNotificationDialogBottomButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view comes back unattached, and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<DsShapeDkPamNotificationDialogBottomButtonsBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast in the overload below relies on the view
   * having come from this layout.
   */
  public static DsShapeDkPamNotificationDialogBottomButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DsShapeDkPamNotificationDialogBottomButtonsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DsShapeDkPamNotificationDialogBottomButtonsBinding)bind(component, view, R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons);
  }
}
