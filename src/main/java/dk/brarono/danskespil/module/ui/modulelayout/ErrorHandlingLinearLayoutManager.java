package dk.brarono.danskespil.module.ui.modulelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ChildViewClasses;

import java.util.ArrayList;

import kotlin.jvm.internal.ClassReference;

import logging.LogEvents;
import logging.Logging;

/**
 * A class for handling errors thrown during render of RecyclerViews in LinearLayoutManager
 */
public class ErrorHandlingLinearLayoutManager extends LinearLayoutManager {

    public ErrorHandlingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Wrapping {@link LinearLayoutManager#onLayoutChildren} in a try catch so that exceptions thrown
     * during layout do not crash the app. Other runtime exceptions are reported together with the
     * classes of the current child views.
     *
     * @param recycler The recycler associated with this layout manager
     * @param state    The state of the layout manager
     */
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The multi-catch must stay before RuntimeException because both types are subclasses of
        // it. These two are dropped silently. Any other runtime exception is reported and also
        // swallowed.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException | IllegalStateException e) {
            // The layout pass is skipped and the exception is swallowed.
        } catch (RuntimeException re) {
            // A nested try means a failure while inspecting the children still produces a report,
            // with an empty view list.
            try {
                ArrayList<ClassReference> views = new ArrayList<>();
                // Only the children attached at the moment of failure are included.
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Only the class of each child is reported, no view content.
                    View v = this.getChildAt(i);
                    v.getId();
                    views.add(new ClassReference(v.getClass()));
                }
                LogEvents.LayoutError log = new LogEvents.LayoutError(re, new ChildViewClasses(views));
                Logging.reporter.getValue().e(log);
            } catch (Exception e) {
                // Fail safe catching any generic exception thrown while collecting the child views
                Logging.reporter.getValue().e(new LogEvents.LayoutError(re, new ChildViewClasses(new ArrayList<>())));
            }
        }
    }
}
