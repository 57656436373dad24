/*
 * Pager adapter whose pages are a list of already-built views, shown by position; it keeps no
 * saved state.
 */
package app.theme.listeners;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class ViewListPagerAdapter extends PagerAdapter
{
	public final ArrayList views;

	public ViewListPagerAdapter(ArrayList views)
	{
		this.views = views;
	}

	/**
	 * Removes the view at the page's position; this adapter does not modify the list, so the page
	 * count stays the same.
	 */
	@Override
	public final void destroyItem(ViewGroup viewGroup, int n, Object o)
	{
		((ViewPager)viewGroup).removeView((View)this.views.get(n));
	}

	@Override
	public final int getCount()
	{
		return this.views.size();
	}

	@Override
	public final Object instantiateItem(View view, int n)
	{
		((ViewGroup)((ViewPager)view)).addView((View)this.views.get(n));
		// The view itself is returned as the page key, which is why isViewFromObject can compare
		// by identity.
		return this.views.get(n);
	}

	@Override
	public final boolean isViewFromObject(View view, Object o)
	{
		return view == o;
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader loader)
	{
	}

	@Override
	public final Parcelable saveState()
	{
		return null;
	}

	@Override
	public final void startUpdate(View view)
	{
	}
}
