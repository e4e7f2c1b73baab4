package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for Hilt's ViewComponentManager (Hilt is not served here): only its
 * FragmentContextWrapper, the context a Hilt fragment gives its views, wrapping the fragment's
 * base context.
 */
public final class ViewComponentManager {
  private ViewComponentManager() {
  }

  public static final class FragmentContextWrapper extends ContextWrapper {
    public FragmentContextWrapper(Context base) {
      super(base);
    }
  }
}
