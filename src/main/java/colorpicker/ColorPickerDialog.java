package colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

/** A palette of colours to pick from; its last swatch asks for any colour as "#RRGGBB". */
public class ColorPickerDialog extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public int[] colors;
    public int selectedColor;
    public OnColorSelectedListener listener;

    public static ColorPickerDialog newInstance(int[] colors, int selectedColor) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.colors = colors;
        dialog.selectedColor = selectedColor;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ColorPickerPalette palette = new ColorPickerPalette(getActivity(), null);
        palette.pickerDialog = this;
        palette.setColors(colors, selectedColor);
        return new MaterialAlertDialogBuilder(getActivity()).setTitle(R.string.pick_color).setView(palette).create();
    }

    public void onColorSelected(int color) {
        selectedColor = color;
        // listener may be null. The colour is still recorded and the dialog still closes.
        if (listener != null) {
            listener.onColorSelected(color);
        }
        dismiss();
    }

    /** Asks for a colour in "#RRGGBB" form; a colour that does not parse is ignored. */
    public static void showPicker(Activity activity, int color, PickerCallback callback) {
        EditText input = new EditText(activity);
        // Alpha is masked off, so the field shows six hex digits. Example: 0x80FF8800 shows
        // "#FF8800".
        input.setText(String.format("#%06X", color & 0xFFFFFF));
        // There is no cancel button. Dismissing the dialog by back or an outside tap picks
        // nothing.
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.custom_color).setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // A typed "#AARRGGBB" loses its alpha to colors[0]'s, so colors must not be
                    // empty. Example: colors[0] alpha 0x80 and "#00FF00" give 0x8000FF00.
                    try {
                        // the colour typed gets the palette's transparency, so the tint stays see-through
                        callback.onColorPicked(callback.dialog.colors[0] & 0xFF000000
                                | Color.parseColor(input.getText().toString().trim()) & 0xFFFFFF);
                    } catch (IllegalArgumentException e) {
                        // not a colour
                    }
                }).show();
    }
}
