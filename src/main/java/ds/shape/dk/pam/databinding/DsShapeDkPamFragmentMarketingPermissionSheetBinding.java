/*
 * Holds typed references to the marketing permission sheet's views: the button barrier, the close
 * image, the negative and positive buttons, the consent text, the subtitle and the title. A
 * concrete subclass fills these through the constructor. The static inflate and bind overloads all
 * resolve to ViewDataBinding.inflateInternal or bind with this layout's id. The short overloads
 * first read DataBindingUtil.sMapper so the mapper is set up, then pass a null component.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.utils.customtextview.RoundedBgTextView;

public abstract class DsShapeDkPamFragmentMarketingPermissionSheetBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final MaterialButton buttonNegative;

  @NonNull
  public final MaterialButton buttonPositive;

  @NonNull
  public final RoundedBgTextView textConsent;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Each view reference is final and assigned once here. _localFieldCount tells the base class how
   * many observable slots the subclass watches.
   */
  public DsShapeDkPamFragmentMarketingPermissionSheetBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Barrier barrierButtons, ImageView buttonClose,
      MaterialButton buttonNegative, MaterialButton buttonPositive, RoundedBgTextView textConsent,
      TextView textSubtitle, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierButtons = barrierButtons;
    this.buttonClose = buttonClose;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.textConsent = textConsent;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  /**
   * Passes a null component to the four-argument overload, keeping the caller's root and
   * attachToRoot.
   */
  @NonNull
  public static DsShapeDkPamFragmentMarketingPermissionSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // initialises DataBindingUtil and its mapper
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Uses no parent and a null component, which leads to inflateInternal with a null root and
   * attachToRoot false.
   */
  @NonNull
  public static DsShapeDkPamFragmentMarketingPermissionSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // initialises DataBindingUtil and its mapper
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamFragmentMarketingPermissionSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout by its resource id and returns the binding for it, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<DsShapeDkPamFragmentMarketingPermissionSheetBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_fragment_marketing_permission_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DsShapeDkPamFragmentMarketingPermissionSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates without a parent and without attaching.
    return ViewDataBinding.<DsShapeDkPamFragmentMarketingPermissionSheetBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_fragment_marketing_permission_sheet, null, false, component);
  }

  /**
   * Binds to a view that is already inflated rather than inflating a new one, using a null
   * component.
   */
  public static DsShapeDkPamFragmentMarketingPermissionSheetBinding bind(@NonNull View view) {
    // initialises DataBindingUtil and its mapper
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return bind(view, null);
  }

  @Deprecated
  public static DsShapeDkPamFragmentMarketingPermissionSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from this sheet's layout.
    return (DsShapeDkPamFragmentMarketingPermissionSheetBinding)bind(component, view, R.layout.ds_shape_dk_pam_fragment_marketing_permission_sheet);
  }
}
