// Stand-in for the data binding runtime's ViewDataBinding (not served by any registry), under the
// member names that the app's binding classes call.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    /** Makes the listener that observes one local field slot of a binding. */
    public interface a {
        f create(ViewDataBinding binding, int localFieldId);
    }

    /** Listens to the object in one local field slot; {@code c} is that object. */
    public static final class f extends Observable.OnPropertyChangedCallback {
        private final ViewDataBinding binding;
        private final int localFieldId;
        public Observable c;

        f(ViewDataBinding binding, int localFieldId) {
            this.binding = binding;
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            if (binding.a(localFieldId, fieldId)) {
                binding.requestRebind();
            }
        }
    }

    public static class IncludedLayouts {
    }

    protected static final a b_3 = f::new;

    /** The root view of the bound layout. */
    protected final View d;
    protected final f[] c_3;
    private boolean rebindPending;
    private final Runnable rebind = this::executePendingBindings;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        d = root;
        c_3 = new f[localFieldCount];
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object variable);

    protected abstract void executeBindings();

    /** A field of an observed object changed; true when that marks this binding dirty. */
    public abstract boolean a(int localFieldId, int fieldId);

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String && (((String) tag).startsWith("layout/") || ((String) tag).startsWith("binding_"))) {
            index = Integer.parseInt(((String) tag).substring(((String) tag).lastIndexOf('_') + 1));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View root) {
        root.setTag(this);
    }

    /** Schedules one executePendingBindings on the root view. */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        d.post(rebind);
    }

    public void executePendingBindings() {
        synchronized (this) {
            rebindPending = false;
        }
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings of a child binding. */
    protected static void a(ViewDataBinding child) {
        child.executePendingBindings();
    }

    /** Starts observing the object in slot 0. */
    protected void a(Observable observable, a listenerCreator) {
        f listener = listenerCreator.create(this, 0);
        listener.c = observable;
        observable.addOnPropertyChangedCallback(listener);
        c_3[0] = listener;
    }

    /** Stops observing the object in slot 0. */
    protected void g() {
        f listener = c_3[0];
        if (listener != null) {
            listener.c.removeOnPropertyChangedCallback(listener);
            c_3[0] = null;
        }
    }
}
