/*
 * Gives typed access to the first notifications dialog layout: a yes button, a top icon, title and
 * content texts, and background and divider views. It also holds the
 * NotificationFirstScreenViewModel bound to it. The factories build an instance by inflating the
 * layout or by binding an existing root view. setViewModel is left abstract for a subclass that
 * writes the model's values into these views.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationFirstScreenViewModel;

public abstract class DsShapeDkPamNotificationsFirstDialogBinding extends ViewDataBinding {
  public final MaterialButton buttonYes;

  public final ImageView imageViewTopIcon;

  public final TextView textViewContent;

  public final TextView textViewTitle;

  public final View viewBackground;

  public final View viewDivider;

  /**
   * Null until the subclass's setViewModel assigns a model.
   */
  protected NotificationFirstScreenViewModel mViewModel;

  public DsShapeDkPamNotificationsFirstDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonYes, ImageView imageViewTopIcon,
      TextView textViewContent, TextView textViewTitle, View viewBackground, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonYes = buttonYes;
    this.imageViewTopIcon = imageViewTopIcon;
    this.textViewContent = textViewContent;
    this.textViewTitle = textViewTitle;
    this.viewBackground = viewBackground;
    this.viewDivider = viewDivider;
  }

  public abstract void setViewModel(NotificationFirstScreenViewModel viewModel);

  public NotificationFirstScreenViewModel getViewModel() {
    return mViewModel;
  }

  public static DsShapeDkPamNotificationsFirstDialogBinding inflate(
      LayoutInflater inflater) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Resolves to the overload that takes the inflater and a component, here null, so the layout
    // is inflated with no parent and is not attached.
    return inflate(inflater, null);
  }

  public static DsShapeDkPamNotificationsFirstDialogBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Passes a null component; when attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static DsShapeDkPamNotificationsFirstDialogBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // Inflates the first-dialog layout by its resource id and returns the binding created for its
    // root.
    return ViewDataBinding.<DsShapeDkPamNotificationsFirstDialogBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_first_dialog, root, attachToRoot, component);
  }

  @Deprecated
  public static DsShapeDkPamNotificationsFirstDialogBinding inflate(
      LayoutInflater inflater, Object component) {
    // No parent is given and the view is not attached, so the caller must add the returned root to
    // a view tree itself.
    return ViewDataBinding.<DsShapeDkPamNotificationsFirstDialogBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_first_dialog, null, false, component);
  }

  public static DsShapeDkPamNotificationsFirstDialogBinding bind(View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Delegates with a null component.
    return bind(view, null);
  }

  /**
   * This method receives component Object. Prefer usage of {@link #bind(View)} over this method.
   */
  @Deprecated
  public static DsShapeDkPamNotificationsFirstDialogBinding bind(View view,
      Object component) {
    // The view must be the root of the first-dialog layout for the lookup to return this binding
    // type.
    return (DsShapeDkPamNotificationsFirstDialogBinding)bind(component, view, R.layout.ds_shape_dk_pam_notifications_first_dialog);
  }
}
