/*
 * Backs an expandable filter list in which group titles come from an ordered list, each group's
 * child labels come from a map keyed by that title, and children are drawn as checkboxes. Check
 * states live in the static mChildCheckStates of FeastFilterFragment, keyed by group position with
 * one boolean per child, so the fragment reads the same map that the checkboxes write. A group's
 * array is created the first time one of its children is drawn, and later draws and taps read or
 * write that same array.
 */
package com.valnedor.meclub.adapter.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.valnedor.meclub.fragments.FeastFilterFragment.mChildCheckStates;

@SuppressLint("UseSparseArrays")
public class FeastFilterExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private String groupText, childText;
    private ArrayList<String> mListDataGroup;
    /**
     * Every group title needs an entry here, because getChildrenCount and getChild throw
     * NullPointerException for a title that has none.
     */
    private HashMap<String, List<String>> mListDataChild;
    /**
     * Both holder fields only keep the last row handled, since each getGroupView or getChildView
     * call reassigns them.
     */
    private GroupViewHolder groupViewHolder;
    private ChildViewHolder childViewHolder;

    public FeastFilterExpandableListViewAdapter(Context mContext, ArrayList<String> mListDataGroup,
                                                HashMap<String, List<String>> mListDataChild) {

        this.mContext = mContext;
        this.mListDataGroup = mListDataGroup;
        this.mListDataChild = mListDataChild;
    }

    /**
     * Counts the true entries of the group's array, e.g. {true, false, true} gives 2, and returns
     * 0 for a group none of whose children has been drawn yet.
     */
    public int getNumberOfCheckedItemsInGroup (int groupId)
    {
        // number of checked items in a particular group
        boolean[] childStatus = mChildCheckStates.get(groupId);
        if (childStatus == null) {
            return 0;
        }

        int checkedCount = 0;
        for (boolean checked : childStatus)
        {
            if (checked) {
                ++checkedCount;
            }
        }
        return checkedCount;
    }

    @Override
    public int getGroupCount() {
        return mListDataGroup.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mListDataGroup.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they shift whenever the lists change.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        groupText = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null parent means the layout_* attributes on the XML root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.feast_filter_list_item, null);

            groupViewHolder = new GroupViewHolder();

            groupViewHolder.mGroupText = (TextView) convertView.findViewById(R.id.tvTitle);
            groupViewHolder.ivGroupIndicator = (ImageView) convertView.findViewById(R.id.ivGroupIndicator);

            convertView.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The indicator's selected state follows isExpanded, so a state-dependent drawable can
        // show whether the group is open.
        groupViewHolder.ivGroupIndicator.setSelected(isExpanded);

        groupViewHolder.mGroupText.setText(groupText);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mListDataChild.get(mListDataGroup.get(groupPosition)).size();
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mListDataChild.get(mListDataGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; taps are handled by the checkbox itself.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {

        childText = getChild(groupPosition, childPosition);

        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.feast_filter_list_item1, null);

            childViewHolder = new ChildViewHolder();
            childViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cbItem);

            // The child holder is stored under a tag keyed by the layout id, apart from the plain
            // tag that group rows use.
            convertView.setTag(R.layout.feast_filter_list_item1, childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag(R.layout.feast_filter_list_item1);
        }

        // The old listener must be removed first, because a recycled checkbox still carries the
        // listener bound to its previous group and child, and setChecked would fire it and write
        // this row's state into that other entry.
        childViewHolder.mCheckBox.setOnCheckedChangeListener(null);

        childViewHolder.mCheckBox.setText(childText);

        if (mChildCheckStates.containsKey(groupPosition)) {

            boolean getChecked[] = mChildCheckStates.get(groupPosition);
            childViewHolder.mCheckBox.setChecked(getChecked[childPosition]);

        } else {

            // one check state per child of this group
            boolean getChecked[] = new boolean[getChildrenCount(groupPosition)];
            // A new array starts all false and is sized to the group's child count at this moment.
            mChildCheckStates.put(groupPosition, getChecked);
            childViewHolder.mCheckBox.setChecked(false);

        }

        // Both branches write isChecked into the group's array in place; that array is already the
        // one in the map, so the put stores the same reference again.
        childViewHolder.mCheckBox.setOnCheckedChangeListener((arg0, isChecked) -> {
            if (isChecked) {
                boolean getChecked[] = mChildCheckStates.get(groupPosition);
                getChecked[childPosition] = isChecked;
                mChildCheckStates.put(groupPosition, getChecked);
            } else {
                boolean getChecked[] = mChildCheckStates.get(groupPosition);
                getChecked[childPosition] = isChecked;
                mChildCheckStates.put(groupPosition, getChecked);
            }

        });

        return convertView;
    }

    public final class ChildViewHolder {
        CheckBox mCheckBox;
    }

    public final class GroupViewHolder {
        TextView mGroupText;
        ImageView ivGroupIndicator;
    }
}
