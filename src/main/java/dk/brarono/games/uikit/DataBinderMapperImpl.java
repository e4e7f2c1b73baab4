/*
 * Maps twenty layouts to binding classes and back, with one layout that has two variants.
 * getDataBinder turns a resource id into a local code through layoutCodes and switches on it. It
 * builds a binding only when the root view's tag equals an expected string; amount_input_keyboard
 * accepts either of two tags and picks a different class for each. LayoutIdMap turns tags back
 * into resource ids, so it holds twenty-one entries for twenty layouts. BrIdNames names binding
 * variables, and collectDependencies supplies four further mappers. Each static table is filled
 * once, when its class is initialized.
 */
package dk.brarono.games.uikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import messages.MessageBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.SpanBinding;
import app.ui.SpanBindingV21;
import app.ui.TitleHeaderBinding;
import app.ui.DividerHeaderBinding;
import app.ui.RecyclerBinding;
import app.ui.ItemBinding;
import app.ui.FrameLayoutBinding;
import app.ui.LabeledIconBinding;
import app.ui.ProgressBarBinding;
import app.ui.SimpleLayoutBinding;
import app.ui.TextViewsBinding;
import app.ui.ActionButtonBinding;
import app.ui.ClickableFrameBinding;
import app.ui.AmountInputPresetsBindingImpl;
import app.ui.KeyboardSwitcherBinding;
import app.ui.BadgeBinding;
import app.ui.SwitcherBinding;
import app.ui.ConstraintLayoutBinding;
import app.ui.ImageViewBinding;
import app.ui.TwoLabelBinding;
import app.ui.ContainerBinding;

/**
 * Lookups in this class answer null or 0 for a layout or tag they do not recognize. A recognized
 * layout whose root view has a missing or unexpected tag makes getDataBinder throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because a lookup in layoutCodes returns 0 for unknown ids. These codes
   * are private to this class; the toolbox_library mapper reuses the same values for different
   * layouts.
   */
  private static final int LAYOUT_AMOUNTINPUTKEYBOARD = 1;

  private static final int LAYOUT_BOTTOMSHEET = 2;

  private static final int LAYOUT_CONTENTEXAMPLE = 3;

  private static final int LAYOUT_DRAWERCONTENT = 4;

  private static final int LAYOUT_DRAWERCONTENTENTRY = 5;

  private static final int LAYOUT_DRAWERLOADING = 6;

  private static final int LAYOUT_DRAWERSECTIONTITLE = 7;

  private static final int LAYOUT_GENERICLOADINGVIEW = 8;

  private static final int LAYOUT_LOADINGCONTENTEXAMPLE = 9;

  private static final int LAYOUT_SUSPENDEDCONTENTEXAMPLE = 10;

  private static final int LAYOUT_UIKITAMOUNTINPUTMETADATA = 11;

  private static final int LAYOUT_UIKITAMOUNTINPUTPRESETITEM = 12;

  private static final int LAYOUT_UIKITAMOUNTINPUTPRESETITEMKEYBOARD = 13;

  private static final int LAYOUT_UIKITAMOUNTINPUTPRESETS = 14;

  private static final int LAYOUT_VIEWAMOUNTINPUTKEYBOARD = 15;

  private static final int LAYOUT_VIEWBADGE = 16;

  private static final int LAYOUT_VIEWDRAWERGENERIC = 17;

  private static final int LAYOUT_VIEWKEYBOARDMETADATACUSTOM = 18;

  private static final int LAYOUT_VIEWLOADINGBUTTONCONTAINER = 19;

  private static final int LAYOUT_VIEWTITLEICONHEADER = 20;

  /**
   * Capacity 20 equals the number of layouts. amount_input_keyboard has one entry here even though
   * two tags belong to it, because both share one resource id.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(20);

  static {
    // The code given here must match a case label in getDataBinder; every code from 1 to 20 has
    // one.
    layoutCodes.put(R.layout.amount_input_keyboard, LAYOUT_AMOUNTINPUTKEYBOARD);
    layoutCodes.put(R.layout.bottom_sheet, LAYOUT_BOTTOMSHEET);
    layoutCodes.put(R.layout.content_example, LAYOUT_CONTENTEXAMPLE);
    layoutCodes.put(R.layout.drawer_content, LAYOUT_DRAWERCONTENT);
    layoutCodes.put(R.layout.drawer_content_entry, LAYOUT_DRAWERCONTENTENTRY);
    layoutCodes.put(R.layout.drawer_loading, LAYOUT_DRAWERLOADING);
    layoutCodes.put(R.layout.drawer_section_title, LAYOUT_DRAWERSECTIONTITLE);
    layoutCodes.put(R.layout.generic_loading_view, LAYOUT_GENERICLOADINGVIEW);
    layoutCodes.put(R.layout.loading_content_example, LAYOUT_LOADINGCONTENTEXAMPLE);
    layoutCodes.put(R.layout.suspended_content_example, LAYOUT_SUSPENDEDCONTENTEXAMPLE);
    layoutCodes.put(R.layout.uikit_amount_input_metadata, LAYOUT_UIKITAMOUNTINPUTMETADATA);
    layoutCodes.put(R.layout.uikit_amount_input_preset_item, LAYOUT_UIKITAMOUNTINPUTPRESETITEM);
    layoutCodes.put(R.layout.uikit_amount_input_preset_item_keyboard, LAYOUT_UIKITAMOUNTINPUTPRESETITEMKEYBOARD);
    layoutCodes.put(R.layout.uikit_amount_input_presets, LAYOUT_UIKITAMOUNTINPUTPRESETS);
    layoutCodes.put(R.layout.view_amount_input_keyboard, LAYOUT_VIEWAMOUNTINPUTKEYBOARD);
    layoutCodes.put(R.layout.view_badge, LAYOUT_VIEWBADGE);
    layoutCodes.put(R.layout.view_drawer_generic, LAYOUT_VIEWDRAWERGENERIC);
    layoutCodes.put(R.layout.view_keyboard_metadata_custom, LAYOUT_VIEWKEYBOARDMETADATACUSTOM);
    layoutCodes.put(R.layout.view_loading_button_container, LAYOUT_VIEWLOADINGBUTTONCONTAINER);
    layoutCodes.put(R.layout.view_title_icon_header, LAYOUT_VIEWTITLEICONHEADER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.view_badge gives 16 and ends in the BadgeBinding case; an id not put
    // in layoutCodes gives 0, skips the tag check and returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required only for layouts this mapper knows, so a tagless view of an unrelated
      // layout still gets null instead of an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case accepts exact tag strings only. Comparing from the literal side means a
      // non-String tag just fails the match.
      switch (localizedLayoutId) {
        case  LAYOUT_AMOUNTINPUTKEYBOARD: {
          // The v23 tag is tested first, but the two strings differ, so the order does not change
          // the result; only the view's tag selects SpanBinding over SpanBindingV21.
          if ("layout-v23/amount_input_keyboard_0".equals(tag)) {
            return new SpanBinding(component, view);
          }
          // A view whose tag names the layout-v21 folder is bound with SpanBindingV21. A plain
          // layout/amount_input_keyboard_0 tag matches neither test and throws below.
          if ("layout-v21/amount_input_keyboard_0".equals(tag)) {
            return new SpanBindingV21(component, view);
          }
          // The layout is known, but its tag names another resource or folder, so no binding is
          // built and an IllegalArgumentException is thrown.
          throw new IllegalArgumentException(MessageBuilder.build("The tag for amount_input_keyboard is invalid. Received: ", tag));
        }
        // From this case on, every layout has a single tag of the form layout/<name>_0 and a
        // single binding class.
        case  LAYOUT_BOTTOMSHEET: {
          if ("layout/bottom_sheet_0".equals(tag)) {
            return new ImageViewBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for bottom_sheet is invalid. Received: ", tag));
        }
        case  LAYOUT_CONTENTEXAMPLE: {
          if ("layout/content_example_0".equals(tag)) {
            return new TwoLabelBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for content_example is invalid. Received: ", tag));
        }
        case  LAYOUT_DRAWERCONTENT: {
          if ("layout/drawer_content_0".equals(tag)) {
            // app.ui.RecyclerBinding, not the app.binding.row class of the same simple name
            // used by the toolbox_library mapper.
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for drawer_content is invalid. Received: ", tag));
        }
        case  LAYOUT_DRAWERCONTENTENTRY: {
          if ("layout/drawer_content_entry_0".equals(tag)) {
            return new ItemBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for drawer_content_entry is invalid. Received: ", tag));
        }
        case  LAYOUT_DRAWERLOADING: {
          if ("layout/drawer_loading_0".equals(tag)) {
            return new FrameLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for drawer_loading is invalid. Received: ", tag));
        }
        case  LAYOUT_DRAWERSECTIONTITLE: {
          if ("layout/drawer_section_title_0".equals(tag)) {
            return new LabeledIconBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for drawer_section_title is invalid. Received: ", tag));
        }
        case  LAYOUT_GENERICLOADINGVIEW: {
          if ("layout/generic_loading_view_0".equals(tag)) {
            return new ProgressBarBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for generic_loading_view is invalid. Received: ", tag));
        }
        case  LAYOUT_LOADINGCONTENTEXAMPLE: {
          if ("layout/loading_content_example_0".equals(tag)) {
            return new SimpleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for loading_content_example is invalid. Received: ", tag));
        }
        case  LAYOUT_SUSPENDEDCONTENTEXAMPLE: {
          if ("layout/suspended_content_example_0".equals(tag)) {
            return new ConstraintLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for suspended_content_example is invalid. Received: ", tag));
        }
        case  LAYOUT_UIKITAMOUNTINPUTMETADATA: {
          if ("layout/uikit_amount_input_metadata_0".equals(tag)) {
            return new TextViewsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for uikit_amount_input_metadata is invalid. Received: ", tag));
        }
        case  LAYOUT_UIKITAMOUNTINPUTPRESETITEM: {
          if ("layout/uikit_amount_input_preset_item_0".equals(tag)) {
            return new ActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for uikit_amount_input_preset_item is invalid. Received: ", tag));
        }
        case  LAYOUT_UIKITAMOUNTINPUTPRESETITEMKEYBOARD: {
          if ("layout/uikit_amount_input_preset_item_keyboard_0".equals(tag)) {
            return new ClickableFrameBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for uikit_amount_input_preset_item_keyboard is invalid. Received: ", tag));
        }
        case  LAYOUT_UIKITAMOUNTINPUTPRESETS: {
          if ("layout/uikit_amount_input_presets_0".equals(tag)) {
            return new AmountInputPresetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for uikit_amount_input_presets is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWAMOUNTINPUTKEYBOARD: {
          if ("layout/view_amount_input_keyboard_0".equals(tag)) {
            return new KeyboardSwitcherBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for view_amount_input_keyboard is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWBADGE: {
          if ("layout/view_badge_0".equals(tag)) {
            return new BadgeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for view_badge is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWDRAWERGENERIC: {
          if ("layout/view_drawer_generic_0".equals(tag)) {
            return new SwitcherBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for view_drawer_generic is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWKEYBOARDMETADATACUSTOM: {
          if ("layout/view_keyboard_metadata_custom_0".equals(tag)) {
            return new TitleHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for view_keyboard_metadata_custom is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWLOADINGBUTTONCONTAINER: {
          if ("layout/view_loading_button_container_0".equals(tag)) {
            return new ContainerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for view_loading_button_container is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWTITLEICONHEADER: {
          if ("layout/view_title_icon_header_0".equals(tag)) {
            return new DividerHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.build("The tag for view_title_icon_header is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for ids missing from layoutCodes, because each of the twenty codes has a case
    // that either returns or throws.
    return null;
  }

  /**
   * Reverse of the switch, from tag string to R.layout id, read by getLayoutId.
   */
  public static final class LayoutIdMap {
    /**
     * Sized for twenty-one tags, one more than the number of layouts, because two tags map to
     * amount_input_keyboard.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(21);

    static {
      // Both variant tags resolve to the same resource id, so getLayoutId cannot tell them apart;
      // only getDataBinder distinguishes them.
      layoutTags.put("layout-v23/amount_input_keyboard_0", R.layout.amount_input_keyboard);
      layoutTags.put("layout-v21/amount_input_keyboard_0", R.layout.amount_input_keyboard);
      layoutTags.put("layout/bottom_sheet_0", R.layout.bottom_sheet);
      layoutTags.put("layout/content_example_0", R.layout.content_example);
      layoutTags.put("layout/drawer_content_0", R.layout.drawer_content);
      layoutTags.put("layout/drawer_content_entry_0", R.layout.drawer_content_entry);
      layoutTags.put("layout/drawer_loading_0", R.layout.drawer_loading);
      layoutTags.put("layout/drawer_section_title_0", R.layout.drawer_section_title);
      layoutTags.put("layout/generic_loading_view_0", R.layout.generic_loading_view);
      layoutTags.put("layout/loading_content_example_0", R.layout.loading_content_example);
      layoutTags.put("layout/suspended_content_example_0", R.layout.suspended_content_example);
      layoutTags.put("layout/uikit_amount_input_metadata_0", R.layout.uikit_amount_input_metadata);
      layoutTags.put("layout/uikit_amount_input_preset_item_0", R.layout.uikit_amount_input_preset_item);
      layoutTags.put("layout/uikit_amount_input_preset_item_keyboard_0", R.layout.uikit_amount_input_preset_item_keyboard);
      layoutTags.put("layout/uikit_amount_input_presets_0", R.layout.uikit_amount_input_presets);
      layoutTags.put("layout/view_amount_input_keyboard_0", R.layout.view_amount_input_keyboard);
      layoutTags.put("layout/view_badge_0", R.layout.view_badge);
      layoutTags.put("layout/view_drawer_generic_0", R.layout.view_drawer_generic);
      layoutTags.put("layout/view_keyboard_metadata_custom_0", R.layout.view_keyboard_metadata_custom);
      layoutTags.put("layout/view_loading_button_container_0", R.layout.view_loading_button_container);
      layoutTags.put("layout/view_title_icon_header_0", R.layout.view_title_icon_header);
    }
  }

  /**
   * The same four variable names as in the toolbox_library mapper, with ids taken from the BR
   * class in ds.shape.dk.pam.
   */
  public static final class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      // 0 is reserved for "_all". SparseArray keeps its keys sorted, so the order of these puts
      // does not affect lookup.
      brIdNames.put(0, "_all");
      brIdNames.put(ds.shape.dk.pam.BR.contentEntry, "contentEntry");
      brIdNames.put(ds.shape.dk.pam.BR.sectionTitle, "sectionTitle");
      brIdNames.put(ds.shape.dk.pam.BR.viewModel, "viewModel");
    }
  }

  /**
   * Multi-root overload. None of these layouts has a case here, so it either throws for a missing
   * tag or returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Protects the views[0] read below from an empty or null array.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 means the layout is not one of the twenty.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw reaches this null, including a known layout with a tagged
    // first view.
    return null;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get without a default yields null, so any id outside the four registered ones
    // returns null.
    return BrIdNames.brIdNames.get(localId);
  }

  /**
   * Returns four mappers, each created new on every call. The toolbox_library mapper lists these
   * same four classes among its six and also adds this mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.danskespil.module.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same result as an unregistered tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout-v23/amount_input_keyboard_0" and "layout-v21/amount_input_keyboard_0"
    // both return R.layout.amount_input_keyboard, while "layout/amount_input_keyboard_0" is absent
    // and returns 0.
    Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
