/*
 * A Glide target for one preview page. It asks Glide for an image at the pager's width and height,
 * wraps the loaded drawable in a new ImageView, stores that view at index page of the activity's
 * pageViews list and tells the adapter to rebuild its pages.
 */
package listeners;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import adapter.PreviewPagerAdapter;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.theme.store.ThemeDownloadActivity;

/**
 * Loads one preview page at the pager's size and puts it in its slot of the page list.
 */
public final class PreviewPageTarget extends CustomTarget<Drawable> {
    public final ThemeDownloadActivity activity;
    public final int page;
    public final PreviewPagerAdapter adapter;

    public PreviewPageTarget(ThemeDownloadActivity activity, int page, PreviewPagerAdapter adapter, int pagerH, int pagerW, ViewPager viewPager) {
        // CustomTarget takes width and then height, so the pager's width goes first here although
        // the constructor lists the height before the width.
        super(pagerW, pagerH);
        this.activity = activity;
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(resource);
        activity.pageViews.set(page, imageView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
