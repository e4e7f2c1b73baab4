/*
 * Turns layout resource ids and view tags from this package into concrete ViewDataBinding
 * instances, and BR ids into their property names, for the Android data binding runtime. A static
 * table first translates each R.layout id into a local code from 1 to 11. getDataBinder switches
 * on that code and then checks the root view's tag string to pick the binding class, so the layout
 * id and the tag must agree. getLayoutId maps in the other direction, from tag to layout id. The
 * nested lookup classes hold the tag and BR tables, filled once in static initializers.
 */
package ds.shape.dk.pam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.databinding.DsShapeDkPamComplianceHeaderBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamComplianceHeaderTextLinksOnlyBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamComplianceHeaderTextLinksOnlyBindingLandImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamDialogAutoLoginV2BindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamDialogNotificationConsentBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamFragmentMarketingPermissionSheetBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamFragmentQuickLoginSheetBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamNotificationDialogBottomButtonsBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamNotificationsConsentBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamNotificationsErrorScreenBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamNotificationsFirstDialogBindingImpl;
import ds.shape.dk.pam.databinding.DsShapeDkPamNotificationsRejectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout it does not handle; each code is also a case label in
   * getDataBinder.
   */
  private static final int LAYOUT_DSSHAPEDKPAMCOMPLIANCEHEADER = 1;

  private static final int LAYOUT_DSSHAPEDKPAMCOMPLIANCEHEADERTEXTLINKSONLY = 2;

  private static final int LAYOUT_DSSHAPEDKPAMDIALOGAUTOLOGINV2 = 3;

  private static final int LAYOUT_DSSHAPEDKPAMDIALOGNOTIFICATIONCONSENT = 4;

  private static final int LAYOUT_DSSHAPEDKPAMFRAGMENTMARKETINGPERMISSIONSHEET = 5;

  private static final int LAYOUT_DSSHAPEDKPAMFRAGMENTQUICKLOGINSHEET = 6;

  private static final int LAYOUT_DSSHAPEDKPAMNOTIFICATIONDIALOGBOTTOMBUTTONS = 7;

  private static final int LAYOUT_DSSHAPEDKPAMNOTIFICATIONSCONSENT = 8;

  private static final int LAYOUT_DSSHAPEDKPAMNOTIFICATIONSERRORSCREEN = 9;

  private static final int LAYOUT_DSSHAPEDKPAMNOTIFICATIONSFIRSTDIALOG = 10;

  private static final int LAYOUT_DSSHAPEDKPAMNOTIFICATIONSREJECTION = 11;

  /**
   * Keyed by R.layout id and valued with the local codes above; a layout without an entry here
   * gets code 0, so getDataBinder returns null for it even if a switch case exists.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Adding a layout needs a new code constant, an entry here, a case in getDataBinder and its
    // tag strings in InnerLayoutIdLookup, all kept in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_compliance_header, LAYOUT_DSSHAPEDKPAMCOMPLIANCEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_compliance_header_text_links_only, LAYOUT_DSSHAPEDKPAMCOMPLIANCEHEADERTEXTLINKSONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_dialog_auto_login_v2, LAYOUT_DSSHAPEDKPAMDIALOGAUTOLOGINV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_dialog_notification_consent, LAYOUT_DSSHAPEDKPAMDIALOGNOTIFICATIONCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_fragment_marketing_permission_sheet, LAYOUT_DSSHAPEDKPAMFRAGMENTMARKETINGPERMISSIONSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_fragment_quick_login_sheet, LAYOUT_DSSHAPEDKPAMFRAGMENTQUICKLOGINSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons, LAYOUT_DSSHAPEDKPAMNOTIFICATIONDIALOGBOTTOMBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_consent, LAYOUT_DSSHAPEDKPAMNOTIFICATIONSCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_error_screen, LAYOUT_DSSHAPEDKPAMNOTIFICATIONSERRORSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_first_dialog, LAYOUT_DSSHAPEDKPAMNOTIFICATIONSFIRSTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_rejection, LAYOUT_DSSHAPEDKPAMNOTIFICATIONSREJECTION);
  }

  /**
   * Returns a one-element list holding the mapper of the androidx base adapters library, so
   * binding ids this mapper does not recognise can be resolved there as well.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up a BR id in InnerBrLookup; an id missing from that table yields null, since
   * SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for a single root view. Example: layoutId
   * R.layout.ds_shape_dk_pam_dialog_auto_login_v2 maps to code 3, and a view tagged
   * "layout/ds_shape_dk_pam_dialog_auto_login_v2_0" yields a
   * DsShapeDkPamDialogAutoLoginV2BindingImpl; any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout outside the table gives code 0 and goes straight to the null return without reading
    // the tag.
    if(localizedLayoutId > 0) {
      // The tag is compared by calling equals on String literals, so only a string of exactly the
      // expected form matches; a tag of any other type never matches and ends in
      // IllegalArgumentException.
      final Object tag = view.getTag();
      // A missing tag fails with a RuntimeException before any case is tried, so an untagged view
      // fails here instead of inside a binding constructor.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DSSHAPEDKPAMCOMPLIANCEHEADER: {
          if ("layout/ds_shape_dk_pam_compliance_header_0".equals(tag)) {
            return new DsShapeDkPamComplianceHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_compliance_header is invalid. Received: " + tag);
        }
        // This layout has two variants: the layout-land tag is tested first and yields the Land
        // implementation, the plain layout tag yields the default one, so one layout id can
        // produce either class depending on the tag's folder prefix.
        case  LAYOUT_DSSHAPEDKPAMCOMPLIANCEHEADERTEXTLINKSONLY: {
          if ("layout-land/ds_shape_dk_pam_compliance_header_text_links_only_0".equals(tag)) {
            return new DsShapeDkPamComplianceHeaderTextLinksOnlyBindingLandImpl(component, view);
          }
          if ("layout/ds_shape_dk_pam_compliance_header_text_links_only_0".equals(tag)) {
            return new DsShapeDkPamComplianceHeaderTextLinksOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_compliance_header_text_links_only is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMDIALOGAUTOLOGINV2: {
          if ("layout/ds_shape_dk_pam_dialog_auto_login_v2_0".equals(tag)) {
            return new DsShapeDkPamDialogAutoLoginV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_dialog_auto_login_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMDIALOGNOTIFICATIONCONSENT: {
          if ("layout/ds_shape_dk_pam_dialog_notification_consent_0".equals(tag)) {
            return new DsShapeDkPamDialogNotificationConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_dialog_notification_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMFRAGMENTMARKETINGPERMISSIONSHEET: {
          if ("layout/ds_shape_dk_pam_fragment_marketing_permission_sheet_0".equals(tag)) {
            return new DsShapeDkPamFragmentMarketingPermissionSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_fragment_marketing_permission_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMFRAGMENTQUICKLOGINSHEET: {
          if ("layout/ds_shape_dk_pam_fragment_quick_login_sheet_0".equals(tag)) {
            return new DsShapeDkPamFragmentQuickLoginSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_fragment_quick_login_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMNOTIFICATIONDIALOGBOTTOMBUTTONS: {
          if ("layout/ds_shape_dk_pam_notification_dialog_bottom_buttons_0".equals(tag)) {
            return new DsShapeDkPamNotificationDialogBottomButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_notification_dialog_bottom_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMNOTIFICATIONSCONSENT: {
          if ("layout/ds_shape_dk_pam_notifications_consent_0".equals(tag)) {
            return new DsShapeDkPamNotificationsConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_notifications_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMNOTIFICATIONSERRORSCREEN: {
          if ("layout/ds_shape_dk_pam_notifications_error_screen_0".equals(tag)) {
            return new DsShapeDkPamNotificationsErrorScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_notifications_error_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMNOTIFICATIONSFIRSTDIALOG: {
          if ("layout/ds_shape_dk_pam_notifications_first_dialog_0".equals(tag)) {
            return new DsShapeDkPamNotificationsFirstDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_notifications_first_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSHAPEDKPAMNOTIFICATIONSREJECTION: {
          if ("layout/ds_shape_dk_pam_notifications_rejection_0".equals(tag)) {
            return new DsShapeDkPamNotificationsRejectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_shape_dk_pam_notifications_rejection is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every known code either
    // returns a binding or throws.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout id through a HashMap; a null or unknown tag returns 0,
   * the same not-found value that INTERNAL_LAYOUT_ID_LOOKUP uses. The landscape and default tags
   * of the text-links-only header both return the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for several root views: a null or empty array returns null, and for a known layout it
   * throws when the first view lacks a tag. No branch here builds a binding, so every call that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps BR ids to property names for convertBrIdToString; id 0 is the catch-all name "_all", and
   * the other three entries come from the BR constants.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.dialog, "dialog");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.complianceVewModel, "complianceVewModel");
    }

    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout table for getLayoutId, holding 12 tags for 11 layouts because the
   * text-links-only header has both a layout-land and a layout tag pointing to the same id. Its
   * tag strings must match the literals tested in getDataBinder, or getLayoutId and getDataBinder
   * will disagree about a view.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/ds_shape_dk_pam_compliance_header_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_compliance_header);
      sKeys.put("layout-land/ds_shape_dk_pam_compliance_header_text_links_only_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_compliance_header_text_links_only);
      sKeys.put("layout/ds_shape_dk_pam_compliance_header_text_links_only_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_compliance_header_text_links_only);
      sKeys.put("layout/ds_shape_dk_pam_dialog_auto_login_v2_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_dialog_auto_login_v2);
      sKeys.put("layout/ds_shape_dk_pam_dialog_notification_consent_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_dialog_notification_consent);
      sKeys.put("layout/ds_shape_dk_pam_fragment_marketing_permission_sheet_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_fragment_marketing_permission_sheet);
      sKeys.put("layout/ds_shape_dk_pam_fragment_quick_login_sheet_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_fragment_quick_login_sheet);
      sKeys.put("layout/ds_shape_dk_pam_notification_dialog_bottom_buttons_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons);
      sKeys.put("layout/ds_shape_dk_pam_notifications_consent_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_consent);
      sKeys.put("layout/ds_shape_dk_pam_notifications_error_screen_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_error_screen);
      sKeys.put("layout/ds_shape_dk_pam_notifications_first_dialog_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_first_dialog);
      sKeys.put("layout/ds_shape_dk_pam_notifications_rejection_0", ds.shape.dk.pam.R.layout.ds_shape_dk_pam_notifications_rejection);
    }

    private InnerLayoutIdLookup() {}
  }
}
