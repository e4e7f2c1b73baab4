/*
 * Maps this module's layout resources to their Android Data Binding classes. A layout resource id
 * is first turned by layoutIds into a local number from 1 to 30, which getDataBinder switches on.
 * The root view's tag must then equal that layout's "layout/<name>_0" string before the matching
 * binding class is built. LayoutTags does the reverse, from tag string back to resource id, for
 * getLayoutId, and BrIdNames turns binding-variable ids 0 to 7 into names. collectDependencies
 * lists mappers from other modules so layouts missing from these tables can be resolved elsewhere,
 * and all tables are static, filled once when their class is first loaded.
 */
package dk.brarono.sikkertspil;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import ui.binding.BarcodeViewBinding;
import ui.binding.BetItemBinding;
import ui.binding.ButtonRowBinding;
import ui.binding.ButtonsBindingImpl;
import ui.binding.DetailCardBinding;
import ui.binding.FragmentQrScannerBinding;
import ui.binding.FrameBinding;
import ui.binding.GameDetailBinding;
import ui.binding.HistoryScreenBinding;
import ui.binding.IdentificationFragmentBinding;
import ui.binding.ImageTextBinding;
import ui.binding.LoginButtonBinding;
import ui.binding.ListItemBinding;
import ui.binding.MainActivityBindingImpl;
import ui.binding.MoreFragmentBinding;
import ui.binding.OddsBannerBinding;
import ui.binding.PrimaryListBinding;
import ui.binding.ProfileFragmentBindingImpl;
import ui.binding.ProgressPopupBinding;
import ui.binding.QrBindingImpl;
import ui.binding.SecondaryListBinding;
import ui.binding.SignupScreenBinding;
import ui.binding.SingleTextBinding;
import ui.binding.PlayCardBinding;
import ui.binding.TicketBindingImpl;
import ui.binding.TitleCardBinding;
import ui.binding.TwoTextBinding;
import ui.binding.TwoViewBinding;
import ui.binding.WebLayoutBinding;
import ui.binding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override is final and keeps no instance state, so instances are interchangeable and all
 * lookups go through the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the local case numbers used in getDataBinder's
   * switch. The two must stay in step: adding a layout needs a put here, a switch case with the
   * same number, and a LayoutTags entry. The initial capacity of 30 matches the number of entries.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(30);

  static {
    // Numbers run 1 to 30 with none repeated and none zero, because SparseIntArray.get returns 0
    // for a missing key and getDataBinder treats 0 as "not a layout of this module".
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.dialog_create_username, 2);
    layoutIds.put(R.layout.dialog_qr_enlarged, 3);
    layoutIds.put(R.layout.dialog_qr_scanner_identification_state, 4);
    layoutIds.put(R.layout.fragment_history, 5);
    layoutIds.put(R.layout.fragment_identification, 6);
    layoutIds.put(R.layout.fragment_more, 7);
    layoutIds.put(R.layout.fragment_onboarding, 8);
    layoutIds.put(R.layout.fragment_profile, 9);
    layoutIds.put(R.layout.fragment_qr_scanner, 10);
    layoutIds.put(R.layout.fragment_signup, 11);
    layoutIds.put(R.layout.fragment_splash, 12);
    layoutIds.put(R.layout.fragment_web_view, 13);
    layoutIds.put(R.layout.fragment_web_view_modal, 14);
    layoutIds.put(R.layout.identification_item_manage_play_card, 15);
    layoutIds.put(R.layout.identification_item_nudge, 16);
    layoutIds.put(R.layout.identification_item_other_services, 17);
    layoutIds.put(R.layout.identification_item_user_name, 18);
    layoutIds.put(R.layout.item_onboarding_step, 19);
    layoutIds.put(R.layout.profile_item_action_button, 20);
    layoutIds.put(R.layout.profile_item_header, 21);
    layoutIds.put(R.layout.profile_item_info_group, 22);
    layoutIds.put(R.layout.profile_tab_app_settings, 23);
    layoutIds.put(R.layout.profile_tab_user_information, 24);
    layoutIds.put(R.layout.view_kill_switch, 25);
    layoutIds.put(R.layout.view_login_overlay, 26);
    layoutIds.put(R.layout.view_play_card, 27);
    layoutIds.put(R.layout.view_play_card_pending, 28);
    layoutIds.put(R.layout.view_qr_scanner_camera, 29);
    layoutIds.put(R.layout.view_question_popup, 30);
  }

  /**
   * Each call builds a fresh list of new mapper instances, one per dependency module or library,
   * so nothing is shared between calls. The data binding framework can ask these mappers for
   * layouts this class does not handle.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 equals the number of mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.games.dsservice.status.DataBinderMapperImpl());
    result.add(new dk.brarono.games.dsservice.status.style.DataBinderMapperImpl());
    result.add(new dk.brarono.games.mocking.DataBinderMapperImpl());
    result.add(new dk.brarono.games.retail_customer_identification.DataBinderMapperImpl());
    result.add(new dk.brarono.games.statusmessages.DataBinderMapperImpl());
    result.add(new dk.brarono.games.storelocator.DataBinderMapperImpl());
    result.add(new dk.brarono.games.toolbox_library.DataBinderMapperImpl());
    result.add(new dk.brarono.games.uikit.DataBinderMapperImpl());
    result.add(new ds.shape.dk.pam.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single inflated root view. It returns null when layoutId is not one
   * of this module's layouts. It throws when the layout is known but the view has no tag, or a tag
   * that does not match that layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Translates the resource id into a local number, for example R.layout.fragment_more gives 7,
    // while an id from another module gives 0 and falls through to the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other modules
      // are never checked for a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact string for its own layout, so a view inflated
      // from one layout cannot be bound with another layout's class even if the resource id passed
      // in points there.
      switch(localizedLayoutId) {
        // Case numbers match the values stored in layoutIds, for example case 1 pairs with
        // R.layout.activity_main and builds MainActivityBindingImpl.
        case  1: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(bindingComponent, view);
          }
          // A tag that is present but differs from the expected string is rejected with the
          // received value in the message, so a wrong layout or a stale tag shows up at inflation
          // time instead of as a wrong binding.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/dialog_create_username_0".equals(tag)) {
            return new ButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_username is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/dialog_qr_enlarged_0".equals(tag)) {
            return new QrBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_qr_enlarged is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/dialog_qr_scanner_identification_state_0".equals(tag)) {
            return new BetItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_qr_scanner_identification_state is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_history_0".equals(tag)) {
            return new HistoryScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_identification_0".equals(tag)) {
            return new IdentificationFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_identification is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_more_0".equals(tag)) {
            return new MoreFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_onboarding_0".equals(tag)) {
            return new GameDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_qr_scanner_0".equals(tag)) {
            return new FragmentQrScannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_scanner is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_signup_0".equals(tag)) {
            return new SignupScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_splash_0".equals(tag)) {
            return new FrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_web_view_0".equals(tag)) {
            return new WebLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_web_view_modal_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view_modal is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/identification_item_manage_play_card_0".equals(tag)) {
            return new ButtonRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for identification_item_manage_play_card is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/identification_item_nudge_0".equals(tag)) {
            return new TicketBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for identification_item_nudge is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/identification_item_other_services_0".equals(tag)) {
            return new OddsBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for identification_item_other_services is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/identification_item_user_name_0".equals(tag)) {
            return new TwoTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for identification_item_user_name is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/item_onboarding_step_0".equals(tag)) {
            return new ImageTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_onboarding_step is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/profile_item_action_button_0".equals(tag)) {
            return new LoginButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_item_action_button is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/profile_item_header_0".equals(tag)) {
            return new SingleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_item_header is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/profile_item_info_group_0".equals(tag)) {
            return new DetailCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_item_info_group is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/profile_tab_app_settings_0".equals(tag)) {
            return new PrimaryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_tab_app_settings is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/profile_tab_user_information_0".equals(tag)) {
            return new SecondaryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_tab_user_information is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/view_kill_switch_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_kill_switch is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/view_login_overlay_0".equals(tag)) {
            return new ProgressPopupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_login_overlay is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/view_play_card_0".equals(tag)) {
            return new PlayCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_play_card is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/view_play_card_pending_0".equals(tag)) {
            return new TitleCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_play_card_pending is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/view_qr_scanner_camera_0".equals(tag)) {
            return new BarcodeViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_qr_scanner_camera is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/view_question_popup_0".equals(tag)) {
            return new TwoViewBinding(bindingComponent, view);
          }
          // The last case covers local number 30, the highest value in layoutIds, so every
          // positive number from the table has a case and the switch needs no default.
          throw new IllegalArgumentException("The tag for view_question_popup is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds returned 0, meaning the layout is not listed here.
    return null;
  }

  /**
   * Turns a root view tag string into its layout resource id by way of LayoutTags, for example
   * "layout/fragment_more_0" gives R.layout.fragment_more.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer objects, so a missing tag comes back as null and is turned into 0
    // below instead of failing on unboxing.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable id from BrIdNames, for example 7 gives "viewModel". An
   * id outside 0 to 7 gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Overload for layouts whose root is a set of views. It checks only the first view's tag and
   * builds no binding here, so it returns null both for unknown layouts and for known ones whose
   * first view has a tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always a valid
    // index.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same layoutIds translation as the single-view overload, where 0 means the layout is
    // not one of this module's layouts.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view in the array is inspected, and a missing tag on it fails with the same
      // message as the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the names of binding variables, keyed by their int ids, and is used only by
   * convertBrIdToString.
   */
  public static final class BrIdNames {
    /**
     * Keys run from 0 to 7 with one name each, and the capacity of 8 matches that count.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(8);

    static {
      // Id 0 maps to "_all", the first and lowest entry in the table.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "activity");
      brIdNames.put(2, "complianceVewModel");
      brIdNames.put(3, "contentEntry");
      brIdNames.put(4, "dialog");
      brIdNames.put(5, "fragment");
      brIdNames.put(6, "sectionTitle");
      brIdNames.put(7, "viewModel");
    }
  }

  /**
   * Reverse index from a root view's tag string to its layout resource id, used by getLayoutId.
   * Its 30 entries name the same layouts as layoutIds, each under the exact string that
   * getDataBinder compares against.
   */
  public static final class LayoutTags {
    /**
     * A HashMap is used here because the keys are strings, while layoutIds can use a
     * SparseIntArray because its keys are ints.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(30);

    static {
      // Every key has the form "layout/" plus the layout name plus "_0", the same text the
      // matching case in getDataBinder expects, so changing one requires changing the other.
      layoutTags.put("layout/activity_main_0", R.layout.activity_main);
      layoutTags.put("layout/dialog_create_username_0", R.layout.dialog_create_username);
      layoutTags.put("layout/dialog_qr_enlarged_0", R.layout.dialog_qr_enlarged);
      layoutTags.put("layout/dialog_qr_scanner_identification_state_0", R.layout.dialog_qr_scanner_identification_state);
      layoutTags.put("layout/fragment_history_0", R.layout.fragment_history);
      layoutTags.put("layout/fragment_identification_0", R.layout.fragment_identification);
      layoutTags.put("layout/fragment_more_0", R.layout.fragment_more);
      layoutTags.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      layoutTags.put("layout/fragment_profile_0", R.layout.fragment_profile);
      layoutTags.put("layout/fragment_qr_scanner_0", R.layout.fragment_qr_scanner);
      layoutTags.put("layout/fragment_signup_0", R.layout.fragment_signup);
      layoutTags.put("layout/fragment_splash_0", R.layout.fragment_splash);
      layoutTags.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      layoutTags.put("layout/fragment_web_view_modal_0", R.layout.fragment_web_view_modal);
      layoutTags.put("layout/identification_item_manage_play_card_0", R.layout.identification_item_manage_play_card);
      layoutTags.put("layout/identification_item_nudge_0", R.layout.identification_item_nudge);
      layoutTags.put("layout/identification_item_other_services_0", R.layout.identification_item_other_services);
      layoutTags.put("layout/identification_item_user_name_0", R.layout.identification_item_user_name);
      layoutTags.put("layout/item_onboarding_step_0", R.layout.item_onboarding_step);
      layoutTags.put("layout/profile_item_action_button_0", R.layout.profile_item_action_button);
      layoutTags.put("layout/profile_item_header_0", R.layout.profile_item_header);
      layoutTags.put("layout/profile_item_info_group_0", R.layout.profile_item_info_group);
      layoutTags.put("layout/profile_tab_app_settings_0", R.layout.profile_tab_app_settings);
      layoutTags.put("layout/profile_tab_user_information_0", R.layout.profile_tab_user_information);
      layoutTags.put("layout/view_kill_switch_0", R.layout.view_kill_switch);
      layoutTags.put("layout/view_login_overlay_0", R.layout.view_login_overlay);
      layoutTags.put("layout/view_play_card_0", R.layout.view_play_card);
      layoutTags.put("layout/view_play_card_pending_0", R.layout.view_play_card_pending);
      layoutTags.put("layout/view_qr_scanner_camera_0", R.layout.view_qr_scanner_camera);
      layoutTags.put("layout/view_question_popup_0", R.layout.view_question_popup);
    }
  }
}
