/*
 * Lists sizes in a flat list, with a row per PhotoSize; the row itself is built by
 * RatioListAdapter.bindSizeRow.
 */
package app.photosize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The print sizes as a list: per size its header and its description.
 */
public class SizeAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhotoSize> sizes;

    public SizeAdapter(Context context, List<PhotoSize> sizes) {
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public int getCount() {
        return sizes.size();
    }

    @Override
    public PhotoSize getItem(int position) {
        return sizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoSize size = getItem(position);
        // Same row layout as the expandable list, but it shows the description text instead of the
        // display text.
        return RatioListAdapter.bindSizeRow(context, convertView, parent, size, size.getDescText());
    }
}
