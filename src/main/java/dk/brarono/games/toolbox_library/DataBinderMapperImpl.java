/*
 * Resolves which binding class to build for each of seventeen layouts, and answers the reverse
 * lookups a data binding mapper must provide. getDataBinder turns a layout resource id into a
 * small local code through layoutCodes and switches on that code. It builds a binding from the
 * component and view only when the root view's tag equals the one string expected for that layout.
 * LayoutIdMap maps those tag strings back to resource ids, BrIdNames maps binding variable ids to
 * names, and collectDependencies lists six further mappers. Each table is filled in a static
 * initializer, so it is complete before any method reads it.
 */
package dk.brarono.games.toolbox_library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import messages.MessageBuilder;

import app.binding.row.ServiceInterruptionItemBinding;
import app.binding.row.SectionItemBinding;
import app.binding.row.TileItemBinding;
import app.binding.row.ButtonItemBinding;
import app.binding.row.ScanUserQrMessageBindingImpl;
import app.binding.row.BarcodeScannerBinding;
import app.binding.row.BarcodeScanViewBinding;
import app.binding.row.SettingsScreenBinding;
import app.binding.row.TalviFenBinding;
import app.binding.row.CardItemBinding;
import app.binding.row.RecyclerBinding;
import app.binding.row.HiddenTextBinding;
import app.binding.row.RowTipBinding;
import app.binding.row.RowInfoBinding;
import app.binding.row.ViewSwitcherBinding;
import app.binding.row.FrameContainerBinding;
import app.binding.row.TwoTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A null or 0 result from this class marks a layout or tag it does not recognize. A recognized
 * layout whose root view has no tag, or the wrong tag, throws instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean that the resource id is not one of these layouts.
   */
  private static final int LAYOUT_CHECKLISTITEM = 1;

  private static final int LAYOUT_DIALOGINFOBOX = 2;

  private static final int LAYOUT_LEGACYDIALOGINFOBOX = 3;

  private static final int LAYOUT_LEGACYTOOLBOXINFOBOXCONTENTHEADER = 4;

  private static final int LAYOUT_SETTINGSBUTTON = 5;

  private static final int LAYOUT_TOOLBOXCAMERAVIEWBARCODESCANNER = 6;

  private static final int LAYOUT_TOOLBOXCAMERAVIEWLOYALTYBARCODESCANNER = 7;

  private static final int LAYOUT_TOOLBOXCAMERAVIEWLOYALTYSCANUSERQRMESSAGE = 8;

  private static final int LAYOUT_TOOLBOXCAMERAVIEWPERMISSION = 9;

  private static final int LAYOUT_TOOLBOXFRAGMENTQUICKTERMSDIALOG = 10;

  private static final int LAYOUT_TOOLBOXINFOBOXCONTENTBUTTONENTRY = 11;

  private static final int LAYOUT_TOOLBOXINFOBOXCONTENTCHECKLIST = 12;

  private static final int LAYOUT_TOOLBOXINFOBOXCONTENTHEADER = 13;

  private static final int LAYOUT_TOOLBOXINFOBOXCONTENTIMAGE = 14;

  private static final int LAYOUT_TOOLBOXINFOBOXCONTENTTEXT = 15;

  private static final int LAYOUT_TOOLBOXQRSCANNER = 16;

  private static final int LAYOUT_TOOLBOXQRSCANNERLOADING = 17;

  /**
   * Keyed by the R.layout resource id, with the local code as the value. The initial capacity of
   * 17 matches the number of entries put below.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(17);

  static {
    // Each layout gets a distinct code, and getDataBinder needs a switch case for every code put
    // here; a code without a case would fall through the switch and return null.
    layoutCodes.put(R.layout.checklist_item, LAYOUT_CHECKLISTITEM);
    layoutCodes.put(R.layout.dialog_info_box, LAYOUT_DIALOGINFOBOX);
    layoutCodes.put(R.layout.legacy_dialog_info_box, LAYOUT_LEGACYDIALOGINFOBOX);
    layoutCodes.put(R.layout.legacy_toolbox_info_box_content_header, LAYOUT_LEGACYTOOLBOXINFOBOXCONTENTHEADER);
    layoutCodes.put(R.layout.settings_button, LAYOUT_SETTINGSBUTTON);
    layoutCodes.put(R.layout.toolbox_camera_view_barcode_scanner, LAYOUT_TOOLBOXCAMERAVIEWBARCODESCANNER);
    layoutCodes.put(R.layout.toolbox_camera_view_loyalty_barcode_scanner, LAYOUT_TOOLBOXCAMERAVIEWLOYALTYBARCODESCANNER);
    layoutCodes.put(R.layout.toolbox_camera_view_loyalty_scan_user_qr_message, LAYOUT_TOOLBOXCAMERAVIEWLOYALTYSCANUSERQRMESSAGE);
    layoutCodes.put(R.layout.toolbox_camera_view_permission, LAYOUT_TOOLBOXCAMERAVIEWPERMISSION);
    layoutCodes.put(R.layout.toolbox_fragment_quick_terms_dialog, LAYOUT_TOOLBOXFRAGMENTQUICKTERMSDIALOG);
    layoutCodes.put(R.layout.toolbox_info_box_content_button_entry, LAYOUT_TOOLBOXINFOBOXCONTENTBUTTONENTRY);
    layoutCodes.put(R.layout.toolbox_info_box_content_checklist, LAYOUT_TOOLBOXINFOBOXCONTENTCHECKLIST);
    layoutCodes.put(R.layout.toolbox_info_box_content_header, LAYOUT_TOOLBOXINFOBOXCONTENTHEADER);
    layoutCodes.put(R.layout.toolbox_info_box_content_image, LAYOUT_TOOLBOXINFOBOXCONTENTIMAGE);
    layoutCodes.put(R.layout.toolbox_info_box_content_text, LAYOUT_TOOLBOXINFOBOXCONTENTTEXT);
    layoutCodes.put(R.layout.toolbox_qr_scanner, LAYOUT_TOOLBOXQRSCANNER);
    layoutCodes.put(R.layout.toolbox_qr_scanner_loading, LAYOUT_TOOLBOXQRSCANNERLOADING);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.settings_button gives 5 and reaches the CardItemBinding case, while an
    // id not put in layoutCodes gives 0 and goes straight to the final null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these seventeen, so views of
      // other layouts are never checked and never cause the exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string of the form layout/<name>_0. Because
      // equals is called on the literal, a tag of a type other than String just fails the match
      // rather than throwing a ClassCastException.
      switch (localizedLayoutId) {
        case  LAYOUT_CHECKLISTITEM: {
          // A root view whose tag is exactly this string is bound as
          // ServiceInterruptionItemBinding; any other tag on a checklist_item view ends in the
          // exception below.
          if ("layout/checklist_item_0".equals(tag)) {
            return new ServiceInterruptionItemBinding(component, view);
          }
          // Reached when the layout id is known but the root view carries a different tag, such as
          // one for another layout or resource folder. The view is not bound, and the caller gets
          // an IllegalArgumentException.
          throw new IllegalArgumentException(MessageBuilder.build("The tag for checklist_item is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGINFOBOX: {
          if ("layout/dialog_info_box_0".equals(tag)) {
            return new SectionItemBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for dialog_info_box is invalid. Received: ", tag));
        }
        case  LAYOUT_LEGACYDIALOGINFOBOX: {
          if ("layout/legacy_dialog_info_box_0".equals(tag)) {
            return new TileItemBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for legacy_dialog_info_box is invalid. Received: ", tag));
        }
        case  LAYOUT_LEGACYTOOLBOXINFOBOXCONTENTHEADER: {
          if ("layout/legacy_toolbox_info_box_content_header_0".equals(tag)) {
            return new TwoTextBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for legacy_toolbox_info_box_content_header is invalid. Received: ", tag));
        }
        case  LAYOUT_SETTINGSBUTTON: {
          if ("layout/settings_button_0".equals(tag)) {
            return new CardItemBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for settings_button is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXCAMERAVIEWBARCODESCANNER: {
          if ("layout/toolbox_camera_view_barcode_scanner_0".equals(tag)) {
            return new BarcodeScannerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_camera_view_barcode_scanner is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXCAMERAVIEWLOYALTYBARCODESCANNER: {
          if ("layout/toolbox_camera_view_loyalty_barcode_scanner_0".equals(tag)) {
            return new BarcodeScanViewBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_camera_view_loyalty_barcode_scanner is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXCAMERAVIEWLOYALTYSCANUSERQRMESSAGE: {
          if ("layout/toolbox_camera_view_loyalty_scan_user_qr_message_0".equals(tag)) {
            return new ScanUserQrMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_camera_view_loyalty_scan_user_qr_message is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXCAMERAVIEWPERMISSION: {
          if ("layout/toolbox_camera_view_permission_0".equals(tag)) {
            return new SettingsScreenBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_camera_view_permission is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXFRAGMENTQUICKTERMSDIALOG: {
          if ("layout/toolbox_fragment_quick_terms_dialog_0".equals(tag)) {
            return new TalviFenBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_fragment_quick_terms_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXINFOBOXCONTENTBUTTONENTRY: {
          if ("layout/toolbox_info_box_content_button_entry_0".equals(tag)) {
            return new ButtonItemBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_info_box_content_button_entry is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXINFOBOXCONTENTCHECKLIST: {
          if ("layout/toolbox_info_box_content_checklist_0".equals(tag)) {
            // This RecyclerBinding is app.binding.row.RecyclerBinding. The uikit mapper uses
            // app.ui.RecyclerBinding under the same simple name.
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_info_box_content_checklist is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXINFOBOXCONTENTHEADER: {
          if ("layout/toolbox_info_box_content_header_0".equals(tag)) {
            return new HiddenTextBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_info_box_content_header is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXINFOBOXCONTENTIMAGE: {
          if ("layout/toolbox_info_box_content_image_0".equals(tag)) {
            return new RowTipBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_info_box_content_image is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXINFOBOXCONTENTTEXT: {
          if ("layout/toolbox_info_box_content_text_0".equals(tag)) {
            return new RowInfoBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_info_box_content_text is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXQRSCANNER: {
          if ("layout/toolbox_qr_scanner_0".equals(tag)) {
            return new ViewSwitcherBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_qr_scanner is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBOXQRSCANNERLOADING: {
          if ("layout/toolbox_qr_scanner_loading_0".equals(tag)) {
            return new FrameContainerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for toolbox_qr_scanner_loading is invalid. Received: ", tag));
        }
      }
    }
    // Null here means only that layoutId is absent from layoutCodes, because each of the seventeen
    // codes has a case that either returns a binding or throws.
    return null;
  }

  /**
   * Runs the switch in reverse: each of the seventeen tag strings tested in getDataBinder maps
   * back to its R.layout id, and getLayoutId reads this map.
   */
  public static final class LayoutIdMap {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(17);

    static {
      layoutTags.put("layout/checklist_item_0", R.layout.checklist_item);
      layoutTags.put("layout/dialog_info_box_0", R.layout.dialog_info_box);
      layoutTags.put("layout/legacy_dialog_info_box_0", R.layout.legacy_dialog_info_box);
      layoutTags.put("layout/legacy_toolbox_info_box_content_header_0", R.layout.legacy_toolbox_info_box_content_header);
      layoutTags.put("layout/settings_button_0", R.layout.settings_button);
      layoutTags.put("layout/toolbox_camera_view_barcode_scanner_0", R.layout.toolbox_camera_view_barcode_scanner);
      layoutTags.put("layout/toolbox_camera_view_loyalty_barcode_scanner_0", R.layout.toolbox_camera_view_loyalty_barcode_scanner);
      layoutTags.put("layout/toolbox_camera_view_loyalty_scan_user_qr_message_0", R.layout.toolbox_camera_view_loyalty_scan_user_qr_message);
      layoutTags.put("layout/toolbox_camera_view_permission_0", R.layout.toolbox_camera_view_permission);
      layoutTags.put("layout/toolbox_fragment_quick_terms_dialog_0", R.layout.toolbox_fragment_quick_terms_dialog);
      layoutTags.put("layout/toolbox_info_box_content_button_entry_0", R.layout.toolbox_info_box_content_button_entry);
      layoutTags.put("layout/toolbox_info_box_content_checklist_0", R.layout.toolbox_info_box_content_checklist);
      layoutTags.put("layout/toolbox_info_box_content_header_0", R.layout.toolbox_info_box_content_header);
      layoutTags.put("layout/toolbox_info_box_content_image_0", R.layout.toolbox_info_box_content_image);
      layoutTags.put("layout/toolbox_info_box_content_text_0", R.layout.toolbox_info_box_content_text);
      layoutTags.put("layout/toolbox_qr_scanner_0", R.layout.toolbox_qr_scanner);
      layoutTags.put("layout/toolbox_qr_scanner_loading_0", R.layout.toolbox_qr_scanner_loading);
    }
  }

  /**
   * Names for binding variable ids, read by convertBrIdToString. The ids come from the BR class of
   * ds.shape.dk.pam rather than from this package, and the uikit mapper lists the same four names.
   */
  public static final class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      // Id 0 is registered as "_all", the data binding library's id for all variables at once. The
      // other three keys take whatever int values that BR class assigns.
      brIdNames.put(0, "_all");
      brIdNames.put(ds.shape.dk.pam.BR.contentEntry, "contentEntry");
      brIdNames.put(ds.shape.dk.pam.BR.sectionTitle, "sectionTitle");
      brIdNames.put(ds.shape.dk.pam.BR.viewModel, "viewModel");
    }
  }

  /**
   * Overload for a binding that spans several root views. No layout here has a case in it, so
   * every path that does not throw ends in null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, which would otherwise throw.
    if (views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, an unknown layout id maps to 0 and goes straight to null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout. A missing tag throws,
      // and a present one leads to the same null as an unknown layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put, so any id other than the four
    // registered ones yields null.
    return BrIdNames.brIdNames.get(localId);
  }

  /**
   * Lists the mappers used alongside this one. Each call builds a new list of six new mapper
   * instances in a fixed order.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.danskespil.module.DataBinderMapperImpl());
    result.add(new dk.brarono.games.statusmessages.DataBinderMapperImpl());
    // Adds the uikit mapper. Its own collectDependencies returns new instances of the other four
    // mapper classes added here, not including this module's mapper, so those four are reached by
    // more than one path.
    result.add(new dk.brarono.games.uikit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; 0 is also the value returned for any
    // unregistered tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
    // The Integer is unboxed only when found. For example, "layout/toolbox_qr_scanner_0" yields
    // R.layout.toolbox_qr_scanner, while "layout-v21/toolbox_qr_scanner_0" is not registered and
    // yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }
}
