/*
 * Only setText and setTextWatcher are kept, and neither carries the @BindingAdapter annotation
 * that the runtime class puts on it.
 */
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.WeakHashMap;

/**
 * Stand-in for the androidx data-binding adapters' TextViewBindingAdapter: sets a text view's
 * text only when it differs, and reports text edits to the layout's listeners.
 */
public class TextViewBindingAdapter {
  /**
   * Watchers are kept in this shared map, weakly keyed by view, whereas the runtime class stores
   * each one on its view as a keyed tag through ListenerUtil.
   */
  private static final WeakHashMap<TextView, TextWatcher> sWatchers = new WeakHashMap<>();

  private TextViewBindingAdapter() {
  }

  /** Sets the text unless the view already shows the same characters. */
  public static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    if (text instanceof Spanned) {
      if (text.equals(oldText)) {
        return;
      }
    } else if (!hasTextChanged(text, oldText)) {
      return;
    }
    view.setText(text);
  }

  private static boolean hasTextChanged(CharSequence oldText, CharSequence newText) {
    if (oldText == newText) {
      return false;
    }
    if (oldText == null || newText == null || oldText.length() != newText.length()) {
      return true;
    }
    for (int i = 0; i < oldText.length(); i++) {
      if (oldText.charAt(i) != newText.charAt(i)) {
        return true;
      }
    }
    return false;
  }

  /** Replaces the view's watcher with one that calls the given listeners; all null removes it. */
  public static void setTextWatcher(TextView view, final BeforeTextChanged before,
      final OnTextChanged on, final AfterTextChanged after,
      final InverseBindingListener textAttrChanged) {
    TextWatcher newValue = null;
    if (before != null || on != null || after != null || textAttrChanged != null) {
      newValue = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after1) {
          if (before != null) {
            before.beforeTextChanged(s, start, count, after1);
          }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before1, int count) {
          if (on != null) {
            on.onTextChanged(s, start, before1, count);
          }
          if (textAttrChanged != null) {
            textAttrChanged.onChange();
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
          if (after != null) {
            after.afterTextChanged(s);
          }
        }
      };
    }
    TextWatcher oldValue = newValue == null ? sWatchers.remove(view) : sWatchers.put(view, newValue);
    if (oldValue != null) {
      view.removeTextChangedListener(oldValue);
    }
    if (newValue != null) {
      view.addTextChangedListener(newValue);
    }
  }

  public interface BeforeTextChanged {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
  }

  public interface OnTextChanged {
    void onTextChanged(CharSequence s, int start, int before, int count);
  }

  public interface AfterTextChanged {
    void afterTextChanged(Editable s);
  }
}
