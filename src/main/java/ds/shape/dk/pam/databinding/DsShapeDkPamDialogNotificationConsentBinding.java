/*
 * Abstract binding for the notification consent dialog, whose layout includes four child layouts:
 * a first screen, a consent screen, an error screen and a rejection screen. Each included binding
 * is stored and registered as contained in this one. A single view model variable is exposed
 * through getViewModel and the abstract setViewModel. Static inflate and bind factories create an
 * instance from the layout id, and the short overloads pass a null component to the longer ones.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel;

/**
 * Holds no direct view fields; the dialog's views are reached through the four included bindings.
 */
public abstract class DsShapeDkPamDialogNotificationConsentBinding extends ViewDataBinding {

  @NonNull
  public final DsShapeDkPamNotificationsFirstDialogBinding includeFirstScreen;

  @NonNull
  public final DsShapeDkPamNotificationsConsentBinding includeNotificationsConsent;

  @NonNull
  public final DsShapeDkPamNotificationsErrorScreenBinding includeNotificationsError;

  @NonNull
  public final DsShapeDkPamNotificationsRejectionBinding includeNotificationsRejection;

  /**
   * Returned unchanged by getViewModel; it stays null until the subclass's setViewModel stores a
   * model.
   */
  @Bindable
  protected NotificationDialogViewModel mViewModel;

  /**
   * Each included binding is assigned and then registered in turn. Because the fields are final,
   * the set of child screens is fixed when the binding is built.
   */
  public DsShapeDkPamDialogNotificationConsentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DsShapeDkPamNotificationsFirstDialogBinding includeFirstScreen,
      DsShapeDkPamNotificationsConsentBinding includeNotificationsConsent,
      DsShapeDkPamNotificationsErrorScreenBinding includeNotificationsError,
      DsShapeDkPamNotificationsRejectionBinding includeNotificationsRejection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeFirstScreen = includeFirstScreen;
    // setContainedBinding records this binding as the child's container, so rebind requests made
    // by the child are routed through this parent.
    setContainedBinding(this.includeFirstScreen);
    this.includeNotificationsConsent = includeNotificationsConsent;
    setContainedBinding(this.includeNotificationsConsent);
    this.includeNotificationsError = includeNotificationsError;
    setContainedBinding(this.includeNotificationsError);
    this.includeNotificationsRejection = includeNotificationsRejection;
    setContainedBinding(this.includeNotificationsRejection);
  }

  /**
   * Only declared here; storing the value into mViewModel is left to the concrete subclass.
   */
  public abstract void setViewModel(@Nullable NotificationDialogViewModel viewModel);

  @Nullable
  public NotificationDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DsShapeDkPamDialogNotificationConsentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // touches the data binding utility so its mapper is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Delegates with a null component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DsShapeDkPamDialogNotificationConsentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // touches the data binding utility so its mapper is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // With two arguments this resolves to the overload taking a component, which inflates with no
    // parent and without attaching.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamDialogNotificationConsentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // ViewDataBinding inflates this layout id and binds the result, passing root and attachToRoot
    // through unchanged.
    return ViewDataBinding.<DsShapeDkPamDialogNotificationConsentBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_dialog_notification_consent, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamDialogNotificationConsentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root is null and attachToRoot is false here, so the inflated view is returned unattached.
    return ViewDataBinding.<DsShapeDkPamDialogNotificationConsentBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_dialog_notification_consent, null, false, component);
  }

  public static DsShapeDkPamDialogNotificationConsentBinding bind(@NonNull View view) {
    // touches the data binding utility so its mapper is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Passes a null component to the two-argument bind.
    return bind(view, null);
  }

  @Deprecated
  public static DsShapeDkPamDialogNotificationConsentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the generic binding returned for that layout id is
    // cast to this type.
    return (DsShapeDkPamDialogNotificationConsentBinding)bind(component, view, R.layout.ds_shape_dk_pam_dialog_notification_consent);
  }
}
