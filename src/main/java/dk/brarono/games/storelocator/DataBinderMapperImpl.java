/*
 * Maps the store locator's eight data-bound layouts to their generated binding classes, and
 * answers the data binding runtime's reverse lookups. getDataBinder turns a layout resource id
 * into a local index from 1 to 8 via layoutIds, checks the view's tag against that layout's "_0"
 * tag string, and builds the matching binding. Ids it does not own yield null. collectDependencies
 * names seven other mappers, among them the status messages mapper. getLayoutId and
 * convertBrIdToString read the tag map and the binding-id names held in the two static holder
 * classes.
 */
package dk.brarono.games.storelocator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LayoutTagsHelper;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.storelocator.binding.ContentBindingImpl;
import app.storelocator.binding.ImageBindingImpl;
import app.storelocator.binding.LoadingBindingImpl;
import app.storelocator.binding.RecyclerBindingImpl;
import app.storelocator.binding.StoreItemBinding;
import app.storelocator.binding.StoreLocatorFragmentBinding;
import app.storelocator.binding.StoresBindingImpl;
import storelocatorbinding.VirtualsLocationOverlayBinding;

import ds.danskespil.sikkertspil.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import textutil.StringConcat;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Same two binding-id names as the status messages mapper, keyed by the same ids.
   */
  public static final class StoreBrIds {
    public static final SparseArray<String> brIds = new SparseArray<>(2);

    static {
      brIds.put(0, "_all");
      brIds.put(ds.shape.dk.pam.BR.viewModel, "viewModel");
    }
  }

  public static final class StoreLayoutTags {
    /**
     * Keys are the tag strings expected on each layout's root view; values are the layout resource
     * ids that getLayoutId returns.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<>(8);

    // each call registers four layout id / tag pairs
    static {
      LayoutTagsHelper.putFourLayoutTags(R.layout.store_locator_item_retail_store, layoutTags, "layout/store_locator_item_retail_store_0",
          R.layout.store_locator_item_retail_store_divider,
          "layout/store_locator_item_retail_store_divider_0", R.layout.store_locator_list_stores,
          "layout/store_locator_list_stores_0", R.layout.store_locator_list_stores_loading,
          "layout/store_locator_list_stores_loading_0");
      LayoutTagsHelper.putFourLayoutTags(R.layout.store_locator_main_view, layoutTags, "layout/store_locator_main_view_0",
          R.layout.store_locator_stores_map_view, "layout/store_locator_stores_map_view_0",
          R.layout.store_locator_toolbar, "layout/store_locator_toolbar_0",
          R.layout.store_locator_virtuals_location_overlay_view,
          "layout/store_locator_virtuals_location_overlay_view_0");
    }
  }
  /**
   * Each resource id maps to the case number of its branch in getDataBinder, so adding a layout
   * needs an entry here, a pair in the tag map and a new case.
   */
  public static final SparseIntArray layoutIds;

  static {
    int tag = 8;
    layoutIds = new SparseIntArray(tag);
    layoutIds.put(R.layout.store_locator_item_retail_store, 1);
    layoutIds.put(R.layout.store_locator_item_retail_store_divider, 2);
    layoutIds.put(R.layout.store_locator_list_stores, 3);
    layoutIds.put(R.layout.store_locator_list_stores_loading, 4);
    layoutIds.put(R.layout.store_locator_main_view, 5);
    layoutIds.put(R.layout.store_locator_stores_map_view, 6);
    layoutIds.put(R.layout.store_locator_toolbar, 7);
    layoutIds.put(R.layout.store_locator_virtuals_location_overlay_view, 8);

  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds new mapper instances on every call.
    ArrayList<DataBinderMapper> result =
        new ArrayList<>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.danskespil.module.DataBinderMapperImpl());
    result.add(new dk.brarono.games.statusmessages.DataBinderMapperImpl());
    result.add(new dk.brarono.games.uikit.DataBinderMapperImpl());
    result.add(new dk.brarono.viewswitcher.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // SparseIntArray.get gives 0 for an id not registered in layoutIds, so such ids skip straight
    // to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag on a registered layout is an error, not a miss: it throws instead of
        // returning null.
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only its own exact tag string and otherwise throws with the received
          // tag in the message, so a mismatched tag never falls through to another case.
          if("layout/store_locator_item_retail_store_0".equals(tag)) {
            // Binding classes are not named after their layouts; for example, the divider layout
            // builds ContentBindingImpl and the toolbar builds ImageBindingImpl.
            return new StoreItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_item_retail_store is invalid. Received: ", tag));
        }
        case  2: {
          if("layout/store_locator_item_retail_store_divider_0".equals(tag)) {
            return new ContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_item_retail_store_divider is invalid. Received: ", tag));
        }
        case  3: {
          if("layout/store_locator_list_stores_0".equals(tag)) {
            return new RecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_list_stores is invalid. Received: ", tag));
        }
        case  4: {
          if("layout/store_locator_list_stores_loading_0".equals(tag)) {
            return new LoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_list_stores_loading is invalid. Received: ", tag));
        }
        case  5: {
          if("layout/store_locator_main_view_0".equals(tag)) {
            return new StoreLocatorFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_main_view is invalid. Received: ", tag));
        }
        case  6: {
          if("layout/store_locator_stores_map_view_0".equals(tag)) {
            return new StoresBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_stores_map_view is invalid. Received: ", tag));
        }
        case  7: {
          if("layout/store_locator_toolbar_0".equals(tag)) {
            return new ImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_toolbar is invalid. Received: ", tag));
        }
        case  8: {
          if("layout/store_locator_virtuals_location_overlay_view_0".equals(tag)) {
            return new VirtualsLocationOverlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for store_locator_virtuals_location_overlay_view is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root layouts are not handled by this mapper: every path returns null, after insisting
    // that the first view has a tag when the id is registered.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unregistered tags give 0; for example, "layout/store_locator_toolbar_0" gives
    // R.layout.store_locator_toolbar.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = StoreLayoutTags.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in brIds.
    String tmpVal = StoreBrIds.brIds.get(localId);
    return tmpVal;
  }
}
