/*
 * Declares the typed binding for the compliance header layout: it keeps references to the
 * disclaimer container, the header container, the imgSpillemyndigheden image and the
 * gambling-duration text, and holds the ComplianceHeaderViewModel variable the layout reads.
 * Callers get an instance through inflate or bind, and each of these routes to ViewDataBinding
 * with the ds_shape_dk_pam_compliance_header layout and, unless one is passed, the default binding
 * component. A concrete subclass fills the view fields and does the binding work.
 */
package ds.shape.dk.pam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel;

public abstract class DsShapeDkPamComplianceHeaderBinding extends ViewDataBinding {
  public final LinearLayout disclaimerContainer;

  public final LinearLayout headerLinearContainer;

  public final ImageView imgSpillemyndigheden;

  public final TextView txtGamblingDuration;

  /**
   * Written by the subclass's setter; the getter just returns it, so it is null until a view model
   * is set.
   */
  protected ComplianceHeaderViewModel mComplianceVewModel;

  public DsShapeDkPamComplianceHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout disclaimerContainer, LinearLayout headerLinearContainer,
      ImageView imgSpillemyndigheden, TextView txtGamblingDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disclaimerContainer = disclaimerContainer;
    this.headerLinearContainer = headerLinearContainer;
    this.imgSpillemyndigheden = imgSpillemyndigheden;
    this.txtGamblingDuration = txtGamblingDuration;
  }

  /**
   * The implementation stores the view model and schedules a rebind so the header picks up its
   * values.
   */
  public abstract void setComplianceVewModel(ComplianceHeaderViewModel complianceVewModel);

  public ComplianceHeaderViewModel getComplianceVewModel() {
    return mComplianceVewModel;
  }

  public static DsShapeDkPamComplianceHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // reading the mapper makes sure DataBindingUtil is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Pass the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DsShapeDkPamComplianceHeaderBinding inflate(LayoutInflater inflater) {
    // reading the mapper makes sure DataBindingUtil is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with the given component; with attachToRoot false, root only supplies layout
   * parameters and the view is not added to it.
   */
  @Deprecated
  public static DsShapeDkPamComplianceHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DsShapeDkPamComplianceHeaderBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_compliance_header, root, attachToRoot, component);
  }

  @Deprecated
  public static DsShapeDkPamComplianceHeaderBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent, so the view is inflated without parent layout parameters and stays detached.
    return ViewDataBinding.<DsShapeDkPamComplianceHeaderBinding>inflateInternal(inflater, R.layout.ds_shape_dk_pam_compliance_header, null, false, component);
  }

  public static DsShapeDkPamComplianceHeaderBinding bind(View view) {
    // reading the mapper makes sure DataBindingUtil is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DsShapeDkPamComplianceHeaderBinding bind(View view,
      Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (DsShapeDkPamComplianceHeaderBinding)bind(component, view, R.layout.ds_shape_dk_pam_compliance_header);
  }
}
