/*
 * Maps this module's one data-bound layout, status_message, to its generated binding class, and
 * answers the reverse lookups the data binding runtime asks of a mapper. getDataBinder first turns
 * a layout resource id into a local index through layoutIds. It then requires the view's tag to
 * equal "layout/status_message_0" before building StatusMessageBindingImpl. The two static holder
 * classes keep the binding-id names and the tag-to-layout map, which convertBrIdToString and
 * getLayoutId read.
 */
package dk.brarono.games.statusmessages;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.storelocator.status.StatusMessageBindingImpl;

import ds.danskespil.sikkertspil.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import textutil.StringConcat;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static final class StatusBrIds {
    public static final SparseArray<String> brIds = new SparseArray<>(3);

    static {
      brIds.put(0, "_all");
      brIds.put(ds.shape.dk.pam.BR.viewModel, "viewModel");
    }
  }

  public static final class StatusLayoutTags {
    public static final HashMap<String, Integer> layoutTags = new HashMap<>(1);

    static {
      layoutTags.put("layout/status_message_0", R.layout.status_message);
    }
  }
  /**
   * Resource id to the case number used by the switch in getDataBinder; SparseIntArray reads back
   * 0 for a missing id, which getDataBinder treats as a layout it does not own.
   */
  public static final SparseIntArray layoutIds;

  static {
    int tag = 1;
    layoutIds = new SparseIntArray(tag);
    layoutIds.put(R.layout.status_message, 1);

  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result =
        new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact tag string is accepted; any other non-null tag throws with the received
          // value in the message instead of falling through to null.
          if("layout/status_message_0".equals(tag)) {
            return new StatusMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for status_message is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root views are not mapped here: every path returns null, after checking that the first
    // view has a tag when the id is registered.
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
    // Null and unknown tags both yield 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = StatusLayoutTags.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = StatusBrIds.brIds.get(localId);
    return tmpVal;
  }
}
