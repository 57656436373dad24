package com.welrovan.sidebar;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppItemHolder {
    public View root;
    public TextView appName;
    public TextView appSize;
    public ImageView appIcon;
    public CompoundButton itemCheck;
    public View infoButton;
}
