package colorpicker;

/** Hands the colour picked in ColorPickerDialog.showPicker on to the palette's dialog. */
public final class PickerCallback {
    public final ColorPickerDialog dialog;

    public PickerCallback(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onColorPicked(int color) {
        // Goes through onColorSelected, so the palette's listener hears the colour and the dialog
        // closes.
        dialog.onColorSelected(color);
    }
}
