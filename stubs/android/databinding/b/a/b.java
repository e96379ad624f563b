// Stand-in for the data binding runtime's generated long-click callback (not served by any
// registry).
package android.databinding.b.a;

import android.view.View;

public final class b implements View.OnLongClickListener {
    public interface a {
        boolean b();
    }

    private final a listener;

    public b(a listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        return listener.b();
    }
}
