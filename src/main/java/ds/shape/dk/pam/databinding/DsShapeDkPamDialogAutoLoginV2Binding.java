/*
 * Holds typed references to the views of the auto-login dialog layout and one bindable dialog
 * variable. Static factories build an instance either by inflating that layout or by binding a
 * view that is already inflated. The short inflate and bind overloads pass a null component down
 * to the longer ones, which hand the layout id to ViewDataBinding. The concrete subclass supplies
 * the views to the constructor and implements setDialog.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.AutoLoginDialogV2;

/**
 * Subclasses must implement setDialog. All view fields are final and assigned once in the
 * constructor, so a binding cannot later be pointed at different views.
 */
public abstract class DsShapeDkPamDialogAutoLoginV2Binding extends ViewDataBinding {

  @NonNull
  public final LinearLayout v2ActionableContainer;

  @NonNull
  public final CardView v2Card;

  @NonNull
  public final FrameLayout v2IconBackground;

  @NonNull
  public final LinearLayout v2LayoutContainer;

  @NonNull
  public final FrameLayout v2NegativeButtonAction;

  @NonNull
  public final TextView v2NegativeButtonText;

  @NonNull
  public final FrameLayout v2PositiveButtonAction;

  @NonNull
  public final TextView v2PositiveButtonText;

  @NonNull
  public final TextView v2TextDescription;

  @NonNull
  public final TextView v2TextTitle;

  @NonNull
  public final AppCompatImageView v2ViewFingerprint;

  /**
   * Read by getDialog and written through the subclass's setDialog; it stays null until that is
   * called.
   */
  @Bindable
  protected AutoLoginDialogV2 mDialog;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
   * each view argument is stored as given in the field of the same name.
   */
  public DsShapeDkPamDialogAutoLoginV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout v2ActionableContainer, CardView v2Card,
      FrameLayout v2IconBackground, LinearLayout v2LayoutContainer,
      FrameLayout v2NegativeButtonAction, TextView v2NegativeButtonText,
      FrameLayout v2PositiveButtonAction, TextView v2PositiveButtonText,
      TextView v2TextDescription, TextView v2TextTitle, AppCompatImageView v2ViewFingerprint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.v2ActionableContainer = v2ActionableContainer;
    this.v2Card = v2Card;
    this.v2IconBackground = v2IconBackground;
    this.v2LayoutContainer = v2LayoutContainer;
    this.v2NegativeButtonAction = v2NegativeButtonAction;
    this.v2NegativeButtonText = v2NegativeButtonText;
    this.v2PositiveButtonAction = v2PositiveButtonAction;
    this.v2PositiveButtonText = v2PositiveButtonText;
    this.v2TextDescription = v2TextDescription;
    this.v2TextTitle = v2TextTitle;
    this.v2ViewFingerprint = v2ViewFingerprint;
  }

  public abstract void setDialog(@Nullable AutoLoginDialogV2 dialog);

  @Nullable
  public AutoLoginDialogV2 getDialog() {
    return mDialog;
  }

  @NonNull
  public static DsShapeDkPamDialogAutoLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // touches the data binding utility so its mapper is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Delegates with a null component, so the deprecated four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DsShapeDkPamDialogAutoLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    // touches the data binding utility so its mapper is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // With two arguments this resolves to the overload taking a component, which inflates with no
    // parent, without attaching, and with a null component.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamDialogAutoLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates and binds from this layout id, passing root and attachToRoot
    // through unchanged.
    return ViewDataBinding.<DsShapeDkPamDialogAutoLoginV2Binding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_dialog_auto_login_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamDialogAutoLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false here, so the view is returned unattached and no
    // parent's layout parameters apply to it.
    return ViewDataBinding.<DsShapeDkPamDialogAutoLoginV2Binding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_dialog_auto_login_v2, null, false, component);
  }

  public static DsShapeDkPamDialogAutoLoginV2Binding bind(@NonNull View view) {
    // touches the data binding utility so its mapper is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Passes a null component to the two-argument bind.
    return bind(view, null);
  }

  @Deprecated
  public static DsShapeDkPamDialogAutoLoginV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; bind returns a generic ViewDataBinding for the
    // layout id, which is cast to this type.
    return (DsShapeDkPamDialogAutoLoginV2Binding)bind(component, view, R.layout.ds_shape_dk_pam_dialog_auto_login_v2);
  }
}
