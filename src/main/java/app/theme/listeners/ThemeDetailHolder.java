/*
 * BaseAdapter over themeList with two view types: a theme cell for each list entry and, in
 * latestMode, one trailing "more" cell. The like count and liked state are read from
 * ThemeLikeManager at bind time, keyed by theme name. A LikeClickListener receives the count and
 * icon views so it can update them. The image, name and prime badge are filled by
 * ThemeDownloadHolder.bindCell, so both grids show the same card.
 */
package app.theme.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeLikeManager;

import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.LaunchClickListener;
import model.ThemeItem;

import java.util.ArrayList;

/**
 * Grid of online themes with their likes: a card opens the theme's detail screen, its heart
 * toggles the like. In latestMode a last cell leads on to the categories page.
 */
public final class ThemeDetailHolder extends BaseAdapter {
    public Activity activity;
    public ArrayList themeList;
    public boolean latestMode;
    public int likeNum;
    public boolean isLike;

    public ThemeDetailHolder(Activity activity, ArrayList themeList) {
        this.activity = activity;
        this.themeList = themeList;
    }

    @Override
    public int getCount() {
        if (themeList == null) {
            return 0;
        }
        // The extra cell is added only in latestMode with a non-empty list; for example 8 themes
        // give 9 positions, and an empty list gives 0.
        return themeList.size() + (latestMode && !themeList.isEmpty() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The trailing "more" position has no theme, so it returns null.
        return position < themeList.size() ? themeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep the ListView from passing a "more" cell as convertView for a theme
        // position, or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < themeList.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            View more = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.theme_more_item, parent, false);
            // A new listener is set on every bind, including on reused views.
            more.setOnClickListener(new ActionClickListener2(this, 3));
            return more;
        }
        View cell = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.theme_grid_item, parent, false);
        ThemeItem item = (ThemeItem) themeList.get(position);
        ThemeDownloadHolder.bindCell(activity, cell, item);
        TextView countView = cell.findViewById(R.id.theme_item_like_num);
        ImageView likeIcon = cell.findViewById(R.id.theme_item_like_icon);
        // The config's likeNum and the theme name both go in; the returned number is what the cell
        // shows and what the like listener's count view starts from.
        int num = ThemeLikeManager.getThemeLikeNum(activity, item.likeNum, item.name);
        countView.setText(String.valueOf(num));
        likeIcon.setImageResource(ThemeLikeManager.getThemeIsLike(activity, item.name) ? R.drawable.ic_love_selected : R.drawable.ic_love);
        View likeLayout = cell.findViewById(R.id.theme_item_like);
        // The like area is made visible on every theme-cell bind.
        likeLayout.setVisibility(View.VISIBLE);
        likeLayout.setOnClickListener(new LikeClickListener(this, item, countView, likeIcon));
        cell.setOnClickListener(new LaunchClickListener(2, this, item));
        return cell;
    }
}
