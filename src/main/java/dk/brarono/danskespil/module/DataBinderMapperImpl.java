/*
 * Data binding mapper for this module's single layout. `layoutCodes` turns the platform layout id
 * into a local code, and `getDataBinder` checks the root view's tag before it builds
 * `ModuleLayoutBindingImpl`. `InnerLayoutIdLookup` maps that tag string back to the layout id, and
 * `InnerBrLookup` maps binding variable ids to their names. `collectDependencies` lists the
 * mappers of the libraries this module builds on.
 */
package dk.brarono.danskespil.module;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.modulelayout.databinding.ModuleLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes must be above zero, because `SparseIntArray.get` returns 0 for a missing key and
     * 0 therefore means the layout is not handled here.
     */
    private static final int LAYOUT_DKSHAPEDANSKESPILMODULEUIMODULELAYOUT = 1;

    public static final SparseIntArray layoutCodes = new SparseIntArray(1);
    static {
        layoutCodes.put(R.layout.dk_brarono_danskespil_module_ui_module_layout, LAYOUT_DKSHAPEDANSKESPILMODULEUIMODULELAYOUT);
    }
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new dk.brarono.games.uikit.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown `layoutId` gives 0, so the method skips the tag check and returns null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // A tag is required because the tag string is the only way to tell which layout
            // variant the root view came from.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_DKSHAPEDANSKESPILMODULEUIMODULELAYOUT: {
                    // Only this exact tag builds the binding, and any other tag on a known layout
                    // throws instead of returning null.
                    if("layout/dk_brarono_danskespil_module_ui_module_layout_0".equals(tag)) {
                        return new ModuleLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dk_brarono_danskespil_module_ui_module_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before `views[0]` is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout here is bound from several root views, so after the tag check every path
            // returns null.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // `SparseArray.get` returns null for an id that was never put, so an unknown id yields
        // null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(4);
        static {
            // Id 0 is the catch-all entry named "_all".
            sKeys.put(0, "_all");
            sKeys.put(ds.shape.dk.pam.BR.contentEntry, "contentEntry");
            sKeys.put(ds.shape.dk.pam.BR.sectionTitle, "sectionTitle");
            sKeys.put(ds.shape.dk.pam.BR.viewModel, "viewModel");
        }
    }

    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
        static {
            // This key must equal the tag string that `getDataBinder` compares against, or a
            // lookup by tag will not lead back to a binding.
            sKeys.put("layout/dk_brarono_danskespil_module_ui_module_layout_0", R.layout.dk_brarono_danskespil_module_ui_module_layout);
        }
    }
}
