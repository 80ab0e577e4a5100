/*
 * Shows the size groups as an expandable list: each group row is a title taken from groupNames,
 * and its children are the PhotoSize list stored under that title in sizeGroups. Child rows are
 * filled by bindSizeRow, which SizeAdapter also uses, so both lists share one row layout and
 * differ only in the text they pass.
 */
package app.photosize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsarix.passportphoto.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The size groups as an expandable list: a title per group, and per size its flag, its header
 * and its display text.
 */
public class RatioListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groupNames;
    /**
     * The order of the groups comes from groupNames, not from this map; every name in groupNames
     * must be a key here.
     */
    private final LinkedHashMap<String, List<PhotoSize>> sizeGroups;

    public RatioListAdapter(Context context, List<String> groupNames, LinkedHashMap<String, List<PhotoSize>> sizeGroups) {
        this.context = context;
        this.groupNames = groupNames;
        this.sizeGroups = sizeGroups;
    }

    /** Fills a size row (R.layout.size_item) with the size's flag, its header and the given text. */
    static View bindSizeRow(Context context, View row, ViewGroup parent, PhotoSize size, String text) {
        // A recycled row is refilled as it is; a new one is inflated against parent but not
        // attached, since the list attaches it.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.size_item, parent, false);
        }
        ((ImageView) row.findViewById(R.id.size_flag)).setImageResource(size.getDrawableResId(context));
        ((TextView) row.findViewById(R.id.size_head)).setText(size.getHeadText());
        ((TextView) row.findViewById(R.id.size_text)).setText(text);
        return row;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the list up by the group's name, so a name with no entry in sizeGroups makes get
        // return null and size() throw.
        return sizeGroups.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public PhotoSize getChild(int groupPosition, int childPosition) {
        return sizeGroups.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view is cast straight to TextView, so size_group_item's root must be a
        // TextView.
        TextView title = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.size_group_item, parent, false));
        title.setText(getGroup(groupPosition));
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PhotoSize size = getChild(groupPosition, childPosition);
        // Expandable rows show the display text.
        return bindSizeRow(context, convertView, parent, size, size.getDisplayText());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
