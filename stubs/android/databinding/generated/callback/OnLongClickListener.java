// Stand-in for the data binding compiler's generated long-click callback (not served by any
// registry).
package android.databinding.generated.callback;

import android.view.View;

public final class OnLongClickListener implements View.OnLongClickListener {
    public interface Listener {
        boolean _internalCallbackOnLongClick();
    }

    private final Listener listener;

    public OnLongClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        // Drops the view and source id the real callback passes.
        return listener._internalCallbackOnLongClick();
    }
}
