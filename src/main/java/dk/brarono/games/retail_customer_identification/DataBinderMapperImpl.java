/*
 * Maps the retail identification module's one bound layout, play_update_play_id, to its binding
 * class in both directions. getDataBinder builds the binding from a layout id and the inflated
 * view's tag. getLayoutId turns a tag back into that layout id. collectDependencies chains in the
 * adapters library's mapper.
 */
package dk.brarono.games.retail_customer_identification;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.TermsButtonsBinding;

import ds.danskespil.sikkertspil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper of the retail customer identification module: its one bound layout is play_update_play_id,
 * the Play ID validation dialog.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Any other layout id is not this module's and gets null.
    if (layoutId != R.layout.play_update_play_id) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/play_update_play_id_0".equals(tag)) {
      return new TermsButtonsBinding(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for play_update_play_id is invalid. Received: " + tag);
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag maps to 0, meaning no layout.
    return "layout/play_update_play_id_0".equals(tag) ? R.layout.play_update_play_id : 0;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
