/*
 * Data-binding class for the storage and memory layout. The static table gives each view id a
 * slot. The public constructor has mapBindings fill a ten-slot array from the view tree, and the
 * private constructor hands the typed views to DataBindingBase. The layout has no variables, so
 * the dirty flag only records whether a rebind is pending: it starts set, invalidateAll sets it
 * and requests a rebind, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

public final class StorageMemoryBinding extends DataBindingBase {
    /**
     * Slot 0 is kept for the root layout, so the ids take slots 1 to 9; a new view needs a new
     * slot and a larger array size in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        sViewsWithIds = sparseintarray;
        sparseintarray.put(R.id.storage_tv, 1);
        sViewsWithIds.put(R.id.storage_iv, 2);
        sViewsWithIds.put(R.id.storage_message, 3);
        sViewsWithIds.put(R.id.storage_message_2, 4);
        sViewsWithIds.put(R.id.memory_tv, 5);
        sViewsWithIds.put(R.id.memory_iv, 6);
        sViewsWithIds.put(R.id.memory_message, 7);
        sViewsWithIds.put(R.id.memory_message_2, 8);
        sViewsWithIds.put(R.id.side_clean, 9);
    }

    public StorageMemoryBinding(View view, DataBindingComponent bindingComponent) {
        // 10 is the slot count: the root plus the nine ids in sViewsWithIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private StorageMemoryBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (ImageView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag, which mapBindings read, was cleared just above; setRootTag then ties
        // this binding to the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
