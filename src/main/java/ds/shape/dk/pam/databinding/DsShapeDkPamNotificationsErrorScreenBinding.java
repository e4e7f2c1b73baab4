/*
 * Gives typed access to the notifications error-screen layout: a yes button, a top icon, title and
 * content texts, and background and divider views. It also holds the
 * NotificationErrorScreenViewModel that the layout reads. Static inflate and bind factories build
 * an instance from the layout resource or from an existing root view. The subclass implements
 * setViewModel and the view updates.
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
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationErrorScreenViewModel;

public abstract class DsShapeDkPamNotificationsErrorScreenBinding extends ViewDataBinding {
  public final MaterialButton buttonYes;

  public final ImageView imageViewTopIcon;

  public final TextView textViewContent;

  public final TextView textViewTitle;

  public final View viewBackground;

  public final View viewDivider;

  /**
   * Null until the subclass's setViewModel assigns a model.
   */
  protected NotificationErrorScreenViewModel mViewModel;

  public DsShapeDkPamNotificationsErrorScreenBinding(Object _bindingComponent, View _root,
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

  public abstract void setViewModel(NotificationErrorScreenViewModel viewModel);

  public NotificationErrorScreenViewModel getViewModel() {
    return mViewModel;
  }

  public static DsShapeDkPamNotificationsErrorScreenBinding inflate(
      LayoutInflater inflater) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Resolves to the overload that takes the inflater and a component, here null, so the layout
    // has no parent and is not attached.
    return inflate(inflater, null);
  }

  public static DsShapeDkPamNotificationsErrorScreenBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Passes a null component; when attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static DsShapeDkPamNotificationsErrorScreenBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // Inflates the error-screen layout by its resource id and returns the binding for its root.
    return ViewDataBinding.<DsShapeDkPamNotificationsErrorScreenBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_error_screen, root, attachToRoot, component);
  }

  @Deprecated
  public static DsShapeDkPamNotificationsErrorScreenBinding inflate(
      LayoutInflater inflater, Object component) {
    return ViewDataBinding.<DsShapeDkPamNotificationsErrorScreenBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_error_screen, null, false, component);
  }

  public static DsShapeDkPamNotificationsErrorScreenBinding bind(View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Delegates with a null component.
    return bind(view, null);
  }

  /**
   * This method receives component Object. Prefer usage of {@link #bind(View)} over this method.
   */
  @Deprecated
  public static DsShapeDkPamNotificationsErrorScreenBinding bind(View view,
      Object component) {
    // The view must be the root of the error-screen layout for the lookup to return this binding
    // type.
    return (DsShapeDkPamNotificationsErrorScreenBinding)bind(component, view, R.layout.ds_shape_dk_pam_notifications_error_screen);
  }
}
