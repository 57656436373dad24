// Stand-in for the data-binding runtime's ViewDataBinding: the base of the generated bindings, which
// finds a layout's views (mapBindings) and runs the binding's executeBindings after a change.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    // A binding whose layout declares no variables keeps these: it has nothing to bind.
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public boolean hasPendingBindings() {
        return false;
    }

    public void invalidateAll() {
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
    }

    // the root view takes slot 0; each view whose id is in viewsWithIds takes the slot given there
    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        return mapBindings(component, new View[]{root}, numBindings, includes, viewsWithIds);
    }

    /**
     * Ignores includes and the library's binding_N view tags; only the root and views listed by id
     * get slots.
     */
    protected static Object[] mapBindings(DataBindingComponent component, View[] roots, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = roots[0];
        for (View root : roots) {
            mapViews(root, bindings, viewsWithIds);
        }
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = viewsWithIds == null ? 0 : viewsWithIds.get(view.getId());
        if (index > 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(this);
        }
    }

    // the binding runs on the next frame
    protected void requestRebind() {
        root.post(() -> {
            if (hasPendingBindings()) {
                executeBindings();
            }
        });
    }
}
