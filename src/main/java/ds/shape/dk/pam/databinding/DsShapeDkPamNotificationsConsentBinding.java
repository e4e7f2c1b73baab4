/*
 * Gives typed access to the notifications consent layout and the
 * NotificationConsentScreenViewModel it reads. There is one final field for each view that the
 * layout binds or gives an id, plus the nested binding of the bottom-buttons layout. Static
 * inflate and bind factories build an instance from the layout resource or from an existing root
 * view. The subclass supplies setViewModel and the work of copying model values into these views.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.ChangeProfileElementsView;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationConsentScreenViewModel;
import ds.shape.dk.pam.utils.customtextview.RoundedBgTextView;

public abstract class DsShapeDkPamNotificationsConsentBinding extends ViewDataBinding {
  public final Button buttonShowMore;

  public final ChangeProfileElementsView changeProfileItems;

  /**
   * Binding of the included bottom-buttons layout; this screen's model hands it a
   * BottomButtonsViewModel during each rebind.
   */
  public final DsShapeDkPamNotificationDialogBottomButtonsBinding layoutBottomButtons;

  public final ScrollView scrollViewBody;

  public final TextView textViewContactTitle;

  public final RoundedBgTextView textViewContent;

  public final TextView textViewHeader;

  public final TextView textViewTitle;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null until a model is set,
   * and null may also be set explicitly.
   */
  protected NotificationConsentScreenViewModel mViewModel;

  public DsShapeDkPamNotificationsConsentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonShowMore, ChangeProfileElementsView changeProfileItems,
      DsShapeDkPamNotificationDialogBottomButtonsBinding layoutBottomButtons,
      ScrollView scrollViewBody, TextView textViewContactTitle, RoundedBgTextView textViewContent,
      TextView textViewHeader, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonShowMore = buttonShowMore;
    this.changeProfileItems = changeProfileItems;
    this.layoutBottomButtons = layoutBottomButtons;
    // Makes this binding the container of the included one, so rebind requests from the
    // bottom-buttons layout are routed through this binding.
    setContainedBinding(this.layoutBottomButtons);
    this.scrollViewBody = scrollViewBody;
    this.textViewContactTitle = textViewContactTitle;
    this.textViewContent = textViewContent;
    this.textViewHeader = textViewHeader;
    this.textViewTitle = textViewTitle;
  }

  public abstract void setViewModel(NotificationConsentScreenViewModel viewModel);

  public NotificationConsentScreenViewModel getViewModel() {
    return mViewModel;
  }

  public static DsShapeDkPamNotificationsConsentBinding inflate(LayoutInflater inflater) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // inflate(inflater, null) resolves to the two-argument overload that takes a component, so the
    // layout is inflated with no parent and is not attached.
    return inflate(inflater, null);
  }

  public static DsShapeDkPamNotificationsConsentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Same inflation with a null component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static DsShapeDkPamNotificationsConsentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout resource id fixes which layout is inflated; the result is the binding created for
    // its root view.
    return ViewDataBinding.<DsShapeDkPamNotificationsConsentBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_consent, root, attachToRoot, component);
  }

  @Deprecated
  public static DsShapeDkPamNotificationsConsentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DsShapeDkPamNotificationsConsentBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_notifications_consent, null, false, component);
  }

  public static DsShapeDkPamNotificationsConsentBinding bind(View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Delegates with a null component.
    return bind(view, null);
  }

  /**
   * This method receives component Object. Prefer usage of {@link #bind(View)} over this method.
   */
  @Deprecated
  public static DsShapeDkPamNotificationsConsentBinding bind(View view,
      Object component) {
    // The view must be the root of the consent layout for the lookup to yield this binding type.
    return (DsShapeDkPamNotificationsConsentBinding)bind(component, view, R.layout.ds_shape_dk_pam_notifications_consent);
  }
}
