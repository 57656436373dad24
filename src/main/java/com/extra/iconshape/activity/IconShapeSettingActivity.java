/*
 * Adds one radio button per entry of icon_shape_names, with ids starting at 1 so that id minus one
 * indexes the array, and checks the first. Done maps the checked id back to a shape name and
 * returns it with the switch state as result extras, then finishes. The fill-all row and the close
 * button use listeners that get this activity.
 */
package com.extra.iconshape.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;

import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.MultiActionClickListener2;

/**
 * Picks the icon shape for a theme (action com.welrovan.theme.Iconshape.ACTION, extras
 * temp_theme_pkg or temp_theme_file). Done answers EXTRA_THEME_ICONSHAPE (the shape's name) and
 * EXTRA_THEME_ICONSHAPE_FILL_ALL (whether every icon takes the shape).
 */
public class IconShapeSettingActivity extends AppCompatActivity {

    /** The screen's controls. */
    public static final class Settings {
        public RadioGroup shapeGroup;
        public CompoundButton shapeSwitch;
    }

    public final Settings settings = new Settings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_shape_setting_activity);
        settings.shapeGroup = findViewById(R.id.icon_shape_group);
        settings.shapeSwitch = findViewById(R.id.icon_shape_fill_all);
        String[] shapes = getResources().getStringArray(R.array.icon_shape_names);
        for (int i = 0; i < shapes.length; i++) {
            RadioButton button = new RadioButton(this);
            // Id is index plus one. The third shape gets id 3, and done maps it back to shapes[2].
            button.setId(i + 1);
            button.setText(shapes[i]);
            settings.shapeGroup.addView(button);
        }
        // Preselects the first shape, whose id is 1.
        settings.shapeGroup.check(1);
        findViewById(R.id.icon_shape_fill_all_row).setOnClickListener(new MultiActionClickListener2(this, 3));
        findViewById(R.id.icon_shape_close).setOnClickListener(new ActionClickListener2(this, 5));
        findViewById(R.id.icon_shape_done).setOnClickListener(v -> {
            // Inverse of the id offset: checked id 2 gives shapes[1].
            String shape = shapes[settings.shapeGroup.getCheckedRadioButtonId() - 1];
            // The result carries two extras: the shape name and whether every icon takes the
            // shape.
            setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_THEME_ICONSHAPE", shape)
                    .putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", settings.shapeSwitch.isChecked()));
            finish();
        });
    }
}
