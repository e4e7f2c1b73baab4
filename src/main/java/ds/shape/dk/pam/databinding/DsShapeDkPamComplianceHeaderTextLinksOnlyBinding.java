/*
 * Declares the typed binding for the text-links-only variant of the compliance header: it has the
 * same four view references and ComplianceHeaderViewModel variable as
 * DsShapeDkPamComplianceHeaderBinding, but its disclaimerContainer is a ConstraintLayout rather
 * than a LinearLayout. Its inflate and bind factories resolve to the
 * ds_shape_dk_pam_compliance_header_text_links_only layout, using the default binding component
 * unless one is passed, and a subclass supplies the binding logic.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel;

public abstract class DsShapeDkPamComplianceHeaderTextLinksOnlyBinding extends ViewDataBinding {
  /**
   * Code that handles both header bindings has to treat the containers separately, since only this
   * variant's container is a ConstraintLayout.
   */
  public final ConstraintLayout disclaimerContainer;

  public final LinearLayout headerLinearContainer;

  public final ImageView imgSpillemyndigheden;

  public final TextView txtGamblingDuration;

  protected ComplianceHeaderViewModel mComplianceVewModel;

  public DsShapeDkPamComplianceHeaderTextLinksOnlyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout disclaimerContainer,
      LinearLayout headerLinearContainer, ImageView imgSpillemyndigheden,
      TextView txtGamblingDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disclaimerContainer = disclaimerContainer;
    this.headerLinearContainer = headerLinearContainer;
    this.imgSpillemyndigheden = imgSpillemyndigheden;
    this.txtGamblingDuration = txtGamblingDuration;
  }

  /**
   * Left to a subclass; getComplianceVewModel returns whatever is stored in mComplianceVewModel,
   * which is null until a subclass sets it.
   */
  public abstract void setComplianceVewModel(ComplianceHeaderViewModel complianceVewModel);

  public ComplianceHeaderViewModel getComplianceVewModel() {
    return mComplianceVewModel;
  }

  public static DsShapeDkPamComplianceHeaderTextLinksOnlyBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // reading the mapper makes sure DataBindingUtil is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Pass the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DsShapeDkPamComplianceHeaderTextLinksOnlyBinding inflate(
      LayoutInflater inflater) {
    // reading the mapper makes sure DataBindingUtil is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DsShapeDkPamComplianceHeaderTextLinksOnlyBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // parameters from it.
    return ViewDataBinding.<DsShapeDkPamComplianceHeaderTextLinksOnlyBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_compliance_header_text_links_only, root, attachToRoot, component);
  }

  @Deprecated
  public static DsShapeDkPamComplianceHeaderTextLinksOnlyBinding inflate(
      LayoutInflater inflater, Object component) {
    // Inflates with no parent, so the result is detached and has no parent-derived layout
    // parameters.
    return ViewDataBinding.<DsShapeDkPamComplianceHeaderTextLinksOnlyBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_compliance_header_text_links_only, null, false, component);
  }

  public static DsShapeDkPamComplianceHeaderTextLinksOnlyBinding bind(View view) {
    // reading the mapper makes sure DataBindingUtil is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DsShapeDkPamComplianceHeaderTextLinksOnlyBinding bind(View view,
      Object component) {
    // Works on a view already inflated from this layout; the cast fixes the return type to this
    // binding.
    return (DsShapeDkPamComplianceHeaderTextLinksOnlyBinding)bind(component, view, R.layout.ds_shape_dk_pam_compliance_header_text_links_only);
  }
}
