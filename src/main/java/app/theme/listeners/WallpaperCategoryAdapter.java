/*
 * Grid adapter listing wallpaper categories, each an icon from a fixed drawable list paired by
 * position with a name from a string array resource. Item height is worked out once from the
 * screen width, the configured column count and a 5 dp gap, and it is applied to each newly
 * inflated cell. Recycled cells keep their height and only get a new image and text.
 */
package app.theme.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;

import display.ScreenConfig;

public final class WallpaperCategoryAdapter extends BaseAdapter
{
	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * Replaced by the resource array in the constructor; names are read at the same positions as
	 * icons, so that array needs at least as many entries as there are icons.
	 */
	public String[] categoryNames = new String[19];
	public final int itemHeight;

	public WallpaperCategoryAdapter(Activity context)
	{
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int column = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
		// There are column + 1 gaps of 5 dp each, converted to pixels by the density.
		float margins = (column + 1) * 5 * ScreenConfig.density;
		// Example: 3 columns at density 2 on a 1080-pixel-wide screen give margins of 40, a cell
		// width of 1040 / 3 = 346 after truncation, and a height of 346 * 1.03 = 356.
		this.itemHeight = (int) ((int) ((ScreenConfig.screenWidth - margins) / column) * 1.03f);
		this.categoryNames = context.getResources().getStringArray(R.array.wallpaper_categories_name);
	}

	public final int[] categoryIcons = {
			R.drawable.wallpaper_categories_scenery,
			R.drawable.wallpaper_categories_animal,
			R.drawable.wallpaper_categories_plants,
			R.drawable.wallpaper_categories_people,
			R.drawable.wallpaper_categories_still_life,
			R.drawable.wallpaper_categories_sports,
			R.drawable.wallpaper_categories_city,
			R.drawable.wallpaper_categories_galaxies,
			R.drawable.wallpaper_categories_food,
			R.drawable.wallpaper_categories_dreamworld,
			R.drawable.wallpaper_categories_cartoon,
			R.drawable.wallpaper_categories_love,
			R.drawable.wallpaper_categories_arts,
			R.drawable.wallpaper_categories_simplicity,
			R.drawable.wallpaper_categories_car,
			R.drawable.wallpaper_categories_technology,
			R.drawable.wallpaper_categories_festival,
			R.drawable.wallpaper_categories_solid_color,
			R.drawable.wallpaper_categories_others };

	@Override
	public final int getCount()
	{
		return categoryIcons != null ? categoryIcons.length : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		return categoryIcons[position];
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View entry = convertView;

		if (entry == null)
		{
			entry = this.inflater.inflate(R.layout.wallpaper_category_view_item, parent, false);
			entry.getLayoutParams().height = this.itemHeight;
		}

		ImageView picImage = entry.findViewById(R.id.wallpaper_category_pic);
		TextView picName = entry.findViewById(R.id.wallpaper_category_name);

		// Glide loads the drawable resource id into the image view, so an earlier load on a
		// recycled view is replaced.
		Glide.with(this.context).load(this.categoryIcons[position]).into(picImage);
		picName.setText(this.categoryNames[position]);
		// The category name is stored as the view's tag, so it can be read back from the view.
		entry.setTag(this.categoryNames[position]);

		return entry;
	}
}
