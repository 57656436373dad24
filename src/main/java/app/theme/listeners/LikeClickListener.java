/*
 * Toggles a theme's like when its like button is tapped. It first reads the stored count and liked
 * flag through ThemeLikeManager, then moves the count one step up or down and writes the new count
 * and flag to storage, to the ThemeItem and to the count text. It swaps the heart icon and plays
 * its animation.
 */
package app.theme.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeLikeManager;

import model.ThemeItem;

public final class LikeClickListener implements View.OnClickListener {
  public final ThemeDetailHolder holder;
  public final ThemeItem item;
  public final TextView countView;
  public final ImageView likeIcon;

  public LikeClickListener(ThemeDetailHolder holder, ThemeItem item, TextView countView, ImageView likeIcon) {
    this.holder = holder;
    this.item = item;
    this.countView = countView;
    this.likeIcon = likeIcon;
  }

  @Override
  public final void onClick(View view) {
    ThemeDetailHolder themeDetailHolder = this.holder;
    // The holder's count and flag are reread from storage on each tap, so the toggle goes by the
    // stored state rather than by item.isLike.
    themeDetailHolder.likeNum = ThemeLikeManager.getThemeLikeNum(themeDetailHolder.activity, this.item.likeNum, this.item.name);
    themeDetailHolder.isLike = ThemeLikeManager.getThemeIsLike(themeDetailHolder.activity, this.item.name);
    // Example: a stored count of 10, not liked, shows 11 and stores 11 with the flag true; the
    // next tap reads 11 and liked, and goes back to 10.
    if (!themeDetailHolder.isLike) {
      ThemeLikeManager.setLikeNumAdd(this.item);
      this.countView.setText("" + (themeDetailHolder.likeNum + 1));
      ThemeLikeManager.setThemeLikeNum(themeDetailHolder.activity, themeDetailHolder.likeNum + 1, this.item.name);
      this.item.likeNum = themeDetailHolder.likeNum + 1;
      this.likeIcon.setImageResource(R.drawable.ic_love_selected);
      ThemeLikeManager.setThemeIsLike(themeDetailHolder.activity, this.item.name, true);
      this.item.isLike = true;
    } else {
      ThemeLikeManager.setLikeNumMin(this.item);
      this.countView.setText("" + (themeDetailHolder.likeNum - 1));
      ThemeLikeManager.setThemeLikeNum(themeDetailHolder.activity, themeDetailHolder.likeNum - 1, this.item.name);
      this.item.likeNum = themeDetailHolder.likeNum - 1;
      this.likeIcon.setImageResource(R.drawable.ic_love);
      ThemeLikeManager.setThemeIsLike(themeDetailHolder.activity, this.item.name, false);
      this.item.isLike = false;
    }
    // The animation plays in both directions, after the icon has been swapped.
    this.likeIcon.startAnimation(AnimationUtils.loadAnimation(themeDetailHolder.activity, R.anim.like_icon_anim));
  }
}
