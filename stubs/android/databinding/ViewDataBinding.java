// Stand-in for the data binding runtime's ViewDataBinding (not served by any registry), under the
// member names that the app's binding classes call.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    /** Makes the listener that observes one local field slot of a binding. */
    public interface CreateWeakListener {
        WeakListener create(ViewDataBinding binding, int localFieldId);
    }

    /** Listens to the object in one local field slot; {@code target} is that object. */
    public static final class WeakListener extends Observable.OnPropertyChangedCallback {
        /**
         * Holds the binding strongly; the real listener keeps only a weak reference to it.
         */
        private final ViewDataBinding binding;
        private final int localFieldId;
        public Observable target;

        WeakListener(ViewDataBinding binding, int localFieldId) {
            this.binding = binding;
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            if (binding.onFieldChange(localFieldId, fieldId)) {
                binding.requestRebind();
            }
        }
    }

    public static class IncludedLayouts {
    }

    protected static final CreateWeakListener CREATE_PROPERTY_LISTENER = WeakListener::new;

    /** The root view of the bound layout. */
    protected final View mRoot;
    protected final WeakListener[] mLocalFieldObservers;
    private boolean rebindPending;
    private final Runnable rebind = this::executePendingBindings;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new WeakListener[localFieldCount];
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object variable);

    protected abstract void executeBindings();

    /** A field of an observed object changed; true when that marks this binding dirty. */
    public abstract boolean onFieldChange(int localFieldId, int fieldId);

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // includes is ignored; the real runtime maps included layouts.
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
        mRoot.post(rebind);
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
    protected static void executeBindingsOn(ViewDataBinding child) {
        child.executePendingBindings();
    }

    /** Starts observing the object in slot 0. */
    protected void updateRegistration(Observable observable, CreateWeakListener listenerCreator) {
        // Always slot 0 and no old listener is removed, unlike the real runtime; a null observable
        // throws.
        WeakListener listener = listenerCreator.create(this, 0);
        listener.target = observable;
        observable.addOnPropertyChangedCallback(listener);
        mLocalFieldObservers[0] = listener;
    }

    /** Stops observing the object in slot 0. */
    protected void unregisterFrom() {
        WeakListener listener = mLocalFieldObservers[0];
        if (listener != null) {
            listener.target.removeOnPropertyChangedCallback(listener);
            mLocalFieldObservers[0] = null;
        }
    }
}
