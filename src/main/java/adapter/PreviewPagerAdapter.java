package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.theme.preview.ThemePreviewDrawable;

import com.welrovan.theme.store.ThemeDownloadActivity;

import java.util.ArrayList;

/**
 * The detail screen's preview pages; a page whose picture has not arrived yet (a null slot) shows
 * the preview placeholder.
 */
public final class PreviewPagerAdapter extends PagerAdapter {
    public final ThemeDownloadActivity activity;
    /**
     * A null entry means that page's picture has not arrived yet.
     */
    public final ArrayList<View> pages;

    public PreviewPagerAdapter(ThemeDownloadActivity activity, ArrayList<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A null slot gets a new placeholder each time the page is created, and the list entry
        // stays null.
        if (page == null) {
            ImageView placeholder = new ImageView(activity);
            placeholder.setImageDrawable(new ThemePreviewDrawable(activity));
            page = placeholder;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes whichever view instantiateItem added, whether placeholder or real page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    /** Pages are rebuilt after each notifyDataSetChanged, so a loaded picture replaces its placeholder. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
