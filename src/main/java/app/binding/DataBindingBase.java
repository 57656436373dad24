/*
 * Abstract binding for the storage and memory panel. It holds an icon and two message views for
 * memory, the same for storage, and a storage text view. A subclass finds these in the root and
 * passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The storage and memory panel's binding base: the views that the panel fills in. */
public abstract class DataBindingBase extends ViewDataBinding {
    public final ImageView memoryIv;
    public final TextView memoryMessage;
    public final TextView memoryMessage2;
    public final ImageView storageIv;
    public final TextView storageMessage;
    public final TextView storageMessage2;
    public final TextView storageTv;

    protected DataBindingBase(DataBindingComponent bindingComponent, View root, ImageView memoryIv, TextView memoryMessage,
            TextView memoryMessage2, ImageView storageIv, TextView storageMessage, TextView storageMessage2, TextView storageTv) {
        // The 0 tells ViewDataBinding that there are no observable fields to track; the views are
        // only stored.
        super(bindingComponent, root, 0);
        this.memoryIv = memoryIv;
        this.memoryMessage = memoryMessage;
        this.memoryMessage2 = memoryMessage2;
        this.storageIv = storageIv;
        this.storageMessage = storageMessage;
        this.storageMessage2 = storageMessage2;
        this.storageTv = storageTv;
    }
}
