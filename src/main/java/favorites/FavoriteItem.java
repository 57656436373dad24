package favorites;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/** A tile of the favorites card: a favorite app, or the tile that adds or edits them. */
public final class FavoriteItem {
    /**
     * App tiles leave both flags false; only the last tile sets exactly one of them.
     */
    public boolean isAdd;
    public boolean isEdit;
    public ComponentName componentName;
    public Intent intent;
    public CharSequence title;
    public Drawable icon;
}
