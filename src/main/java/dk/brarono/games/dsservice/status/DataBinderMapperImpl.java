/*
 * Maps this module's two data-bound layouts to their binding classes. getDataBinder turns an
 * R.layout id into a private constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag, and builds the binding; getLayoutId maps a tag back to a layout id. Layouts this mapper
 * does not know give null or 0, leaving them to other mappers such as the one collectDependencies
 * returns.
 */
package dk.brarono.games.dsservice.status;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindings.ContactFormBinding;
import app.bindings.DetailBindingBaseImpl;

import ds.danskespil.sikkertspil.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the service-status module, as the data-binding compiler generates it: it binds the
 * service-status popup and its subscription form.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean "not this module's layout".
   */
  private static final int LAYOUT_DSSERVICESTATUSPOPUPNOTIFICATIONSUBSCRIPTION = 1;

  private static final int LAYOUT_DSSERVICESTATUSPOPUPSERVICESTATUS = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ds_service_status_popup_notification_subscription, LAYOUT_DSSERVICESTATUSPOPUPNOTIFICATIONSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ds_service_status_popup_service_status, LAYOUT_DSSERVICESTATUSPOPUPSERVICESTATUS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. another module's layout id yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names which layout file and variant the root came from; without it the binding
      // class cannot be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DSSERVICESTATUSPOPUPNOTIFICATIONSUBSCRIPTION: {
          // Only the "_0" variant tag is accepted; a root carrying any other tag for this layout
          // throws rather than being bound with the wrong class.
          if ("layout/ds_service_status_popup_notification_subscription_0".equals(tag)) {
            return new ContactFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_service_status_popup_notification_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_DSSERVICESTATUSPOPUPSERVICESTATUS: {
          if ("layout/ds_service_status_popup_service_status_0".equals(tag)) {
            return new DetailBindingBaseImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ds_service_status_popup_service_status is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Array form, for layouts inflated as several root views; its tag is read from the first view.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case covers this module's layouts, so after the tag check they also end in null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0 rather than null, the same "no layout" value getDataBinder's lookup
    // uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id except 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned so that layouts and binding ids this mapper does not know can be looked up in the
    // adapters library's mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the "_all" entry, which stands for every variable at once.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/ds_service_status_popup_notification_subscription_0", R.layout.ds_service_status_popup_notification_subscription);
      sKeys.put("layout/ds_service_status_popup_service_status_0", R.layout.ds_service_status_popup_service_status);
    }
  }
}
