/*
 * Backs an expandable filter list in which each group is a heading string and its children, looked
 * up by that string in the children map, are shown as checkboxes. Checked flags are not kept in
 * the adapter but in the static FeastFilterFragment.checkedStates map, keyed by group position and
 * holding one boolean per child. A group's array is created the first time any of its children is
 * bound, and the checkbox listeners write into it afterwards. Group and child rows reuse recycled
 * views through holders stored as view tags.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;


import com.valnedor.meclub.fragments.FeastFilterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class FilterExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<String> groups;
    private HashMap<String, List<String>> children;
    /**
     * Scratch holders and texts that every bind overwrites; they carry nothing from one call to
     * the next.
     */
    private ChildViewHolder childHolder;
    private GroupViewHolder groupHolder;
    private String childText;
    private String groupText;

    public FilterExpandableAdapter(Context context, ArrayList<String> groups, HashMap<String, List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Every group name must have a list in children, or this lookup and getChildrenCount throw
        // a NullPointerException.
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        childText = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filterChildItem, null);

            childHolder = new ChildViewHolder();
            childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.childCheckBox);
            // The child holder is stored under a keyed tag, while the group holder uses the plain
            // tag.
            convertView.setTag(R.layout.filterChildItem, childHolder);
        }
        else {
            childHolder = (ChildViewHolder) convertView.getTag(R.layout.filterChildItem);
        }

        // Clearing the listener first stops the setChecked calls below from firing a recycled
        // view's old listener, which would write this row's state into another row's array.
        childHolder.checkBox.setOnCheckedChangeListener(null);
        childHolder.checkBox.setText(childText);

        // Restores the stored flag; the array is indexed by child position, so it must be at least
        // as long as the group's child count.
        if (FeastFilterFragment.checkedStates.containsKey(groupPosition)) {
            boolean getChecked[] = FeastFilterFragment.checkedStates.get(groupPosition);
            childHolder.checkBox.setChecked(getChecked[childPosition]);

        }
        else {
            // The first bind of any child in this group creates an all-false array sized to the
            // group's children and stores it for later binds and for the listener.
            boolean getChecked[] = new boolean[getChildrenCount(groupPosition)];
            FeastFilterFragment.checkedStates.put(groupPosition, getChecked);
            childHolder.checkBox.setChecked(false);
        }

        // Writes the new state into the group's array at this child's position; the array is the
        // one already in the map, so the put stores the same object again.
        childHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean getChecked[] = FeastFilterFragment.checkedStates.get(groupPosition);
                getChecked[childPosition] = isChecked;
                FeastFilterFragment.checkedStates.put(groupPosition, getChecked);

            }
            else {
                boolean getChecked[] = FeastFilterFragment.checkedStates.get(groupPosition);
                getChecked[childPosition] = isChecked;
                FeastFilterFragment.checkedStates.put(groupPosition, getChecked);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        groupText = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filterGroupItem, null);

            groupHolder = new GroupViewHolder();

            groupHolder.label = (TextView) convertView.findViewById(R.id.groupTitle);
            groupHolder.icon = (ImageView) convertView.findViewById(R.id.groupIndicator);
            convertView.setTag(groupHolder);
        }
        else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // The selected state follows expansion, so the indicator's drawable can switch between
        // open and closed looks through its state.
        groupHolder.icon.setSelected(isExpanded);
        groupHolder.label.setText(groupText);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children don't take list selection; touches go to their checkboxes.
        return false;
    }

    public final class GroupViewHolder {
        TextView label;
        ImageView icon;
    }

    public final class ChildViewHolder {
        CheckBox checkBox;
    }
}
