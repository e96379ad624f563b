// Stand-in for the data binding runtime's ViewStubProxy (not served by any registry): holds a
// ViewStub of a binding until it is inflated.
package android.databinding;

import android.view.ViewStub;

public class ViewStubProxy {
    private final ViewStub viewStub;
    /** The binding of the inflated layout; null while the stub is not inflated or has none. */
    public ViewDataBinding binding;
    /** The binding that holds the stub. */
    public ViewDataBinding containingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        // No inflate listener is set, unlike the real proxy.
        this.viewStub = viewStub;
    }

    public ViewStub getViewStub() {
        return viewStub;
    }
}
