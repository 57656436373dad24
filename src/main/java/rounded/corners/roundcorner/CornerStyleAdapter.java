/*
 * Lists the four corner styles, one row for each entry of CornerPreviewView.RADII_DP, so a row's
 * position is its style index. A tap records that index in selectedStyle, applies it to the
 * activity's preview and rebinds the rows so that the highlight moves.
 */
package rounded.corners.roundcorner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/** The corner styles; a tap selects one and shows it in the preview. */
public final class CornerStyleAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public final CornerStyleActivity activity;
    public int selectedStyle;

    public CornerStyleAdapter(CornerStyleActivity activity, int selectedStyle) {
        this.activity = activity;
        this.selectedStyle = selectedStyle;
    }

    @Override
    public int getCount() {
        return CornerPreviewView.RADII_DP.length;
    }

    @Override
    public Object getItem(int position) {
        return CornerPreviewView.RADII_DP[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row that the list passes back; otherwise a new TextView is made.
        TextView item = convertView != null ? (TextView) convertView : new TextView(activity);
        // 16 dp converted to pixels: at density 2.0 this gives 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setText(activity.getString(R.string.corner_style_item, CornerPreviewView.RADII_DP[position]));
        // Only the selected row gets the light blue fill; 0 clears the old highlight from a reused
        // row.
        item.setBackgroundColor(position == selectedStyle ? 0xFFB3E5FC : 0);
        return item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedStyle = position;
        activity.preview.applyStyle(position);
        notifyDataSetChanged();
    }
}
