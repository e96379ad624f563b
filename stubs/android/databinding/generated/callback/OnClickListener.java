// Stand-in for the data binding compiler's generated click callback (not served by any registry).
package android.databinding.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick();
    }

    private final Listener listener;

    public OnClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Drops the view and source id the real callback passes.
        listener._internalCallbackOnClick();
    }
}
