// Stand-in for the data binding runtime's text setter (not served by any registry).
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public final class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /** Sets the text only when it differs, so an unchanged rebind does not relayout the view. */
    public static void setText(TextView view, CharSequence text) {
        // Ignores span changes, unlike the real adapter.
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
