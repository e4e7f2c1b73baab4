/*
 * Holds typed references to the quick login sheet's views: the activate and cancel buttons, the
 * description and header text, and the icon container. It also holds one bindable view model.
 * Subclasses implement setViewModel, and getViewModel returns whatever was last stored in
 * mViewModel. The static inflate and bind overloads resolve to ViewDataBinding.inflateInternal or
 * bind with this layout's id. The short overloads first read DataBindingUtil.sMapper and then pass
 * a null component.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.quickloginsheet.QuickLoginSheetViewModel;

public abstract class DsShapeDkPamFragmentQuickLoginSheetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton activateButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * Written by a subclass's setViewModel. Until then it is null, and getViewModel returns null.
   */
  @Bindable
  protected QuickLoginSheetViewModel mViewModel;

  /**
   * The view references are final and set once here. _localFieldCount is the number of observable
   * slots the subclass watches.
   */
  public DsShapeDkPamFragmentQuickLoginSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton activateButton, MaterialButton cancelButton,
      TextView descriptionText, TextView headerText, FrameLayout iconContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateButton = activateButton;
    this.cancelButton = cancelButton;
    this.descriptionText = descriptionText;
    this.headerText = headerText;
    this.iconContainer = iconContainer;
  }

  /**
   * Concrete subclasses decide how the model is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable QuickLoginSheetViewModel viewModel);

  @Nullable
  public QuickLoginSheetViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes a null component to the four-argument overload, keeping the caller's root and
   * attachToRoot.
   */
  @NonNull
  public static DsShapeDkPamFragmentQuickLoginSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // initialises DataBindingUtil and its mapper
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DsShapeDkPamFragmentQuickLoginSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // initialises DataBindingUtil and its mapper
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Uses no parent and a null component, so the view is inflated without attaching.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamFragmentQuickLoginSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the quick login sheet layout by resource id and returns its binding.
    return ViewDataBinding.<DsShapeDkPamFragmentQuickLoginSheetBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_fragment_quick_login_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamFragmentQuickLoginSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DsShapeDkPamFragmentQuickLoginSheetBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_fragment_quick_login_sheet, null, false, component);
  }

  /**
   * Binds to a view that is already inflated rather than inflating a new one.
   */
  public static DsShapeDkPamFragmentQuickLoginSheetBinding bind(@NonNull View view) {
    // initialises DataBindingUtil and its mapper
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return bind(view, null);
  }

  @Deprecated
  public static DsShapeDkPamFragmentQuickLoginSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from the quick login sheet layout.
    return (DsShapeDkPamFragmentQuickLoginSheetBinding)bind(component, view, R.layout.ds_shape_dk_pam_fragment_quick_login_sheet);
  }
}
