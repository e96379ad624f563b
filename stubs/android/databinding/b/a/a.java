// Stand-in for the data binding runtime's generated click callback (not served by any registry).
package android.databinding.b.a;

import android.view.View;

public final class a implements View.OnClickListener {
    public interface a_2 {
        void a();
    }

    private final a_2 listener;

    public a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.a();
    }
}
