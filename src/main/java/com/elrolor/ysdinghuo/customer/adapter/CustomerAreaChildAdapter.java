/*
 * Backs a two-level area picker in an ExpandableListView: each CustomerAreaBean in groupData is a
 * group, and its getChildren() list supplies that group's child rows. A group with children acts
 * as an expandable header whose icon tracks expansion. A childless group, and each child within
 * its group, is a single-choice item whose selected flag lives on the bean itself. Taps flip those
 * flags through the two setSelect overloads, which redraw the list, and then report the position
 * to the OnItemClickListener set by the host.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdinghuo.R;

import java.util.List;

public class CustomerAreaChildAdapter extends BaseExpandableListAdapter {
    /**
     * Optional; each click path checks it for null, so taps still change selection when no
     * listener is set.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * The caller's beans are kept by reference, and the setSelect methods write selection flags
     * straight into them.
     */
    private final List<CustomerAreaBean> groupData;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public CustomerAreaChildAdapter(List<CustomerAreaBean> groupData, Context context) {
        this.groupData = groupData;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so nothing is shown.
        return groupData == null ? 0 : groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero, the same test getGroupView uses to treat a group as
        // a selectable leaf.
        return groupData.get(groupPosition).getChildren() != null ? groupData.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_area, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.textViewContent = (TextView)convertView.findViewById(R.id.tv_content);
            groupViewHolder.imageViewSelect = (ImageView)convertView.findViewById(R.id.iv_select);
            groupViewHolder.ll_area = (LinearLayout)convertView.findViewById(R.id.ll_area);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Groups with children show no icon image, and their selected state mirrors expansion
        // rather than the bean's flag.
        if (groupData.get(groupPosition).getChildren() != null && groupData.get(groupPosition).getChildren().size() > 0){
            groupViewHolder.imageViewSelect.setImageDrawable(null);
            // setOnClickListener turns clickability back on even for a null listener, so
            // setClickable(false) must come after it. The unclickable row lets the tap reach the
            // ExpandableListView to expand or collapse the group, and it also clears any listener
            // left by a recycled childless row.
            groupViewHolder.ll_area.setOnClickListener(null);
            groupViewHolder.ll_area.setClickable(false);
            if (isExpanded) {
                groupViewHolder.imageViewSelect.setSelected(true);
            } else {
                groupViewHolder.imageViewSelect.setSelected(false);
            }
        } else {
            // Childless groups show a checkbox reflecting the bean's flag and handle taps on the
            // row themselves.
            groupViewHolder.imageViewSelect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_normal_checkbox_2));
            groupViewHolder.imageViewSelect.setSelected(groupData.get(groupPosition).isSelected());
            groupViewHolder.ll_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an unselected group makes it the only selected group; tapping one
                    // already selected keeps the flags but still notifies the listener.
                    if (!groupData.get(groupPosition).isSelected()) {
                        setSelect(groupPosition);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemGroupClick(groupPosition);
                        }
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemGroupClick(groupPosition);
                        }
                    }
                }

            });
        }

        groupViewHolder.textViewContent.setText(groupData.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recv_goods_customer_filter_right, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.textViewContent = (TextView)convertView.findViewById(R.id.tv_content);
            childViewHolder.imageViewSelect = (ImageView)convertView.findViewById(R.id.iv_select);
            childViewHolder.ll_area = (LinearLayout)convertView.findViewById(R.id.ll_area);
            childViewHolder.iv_line = convertView.findViewById(R.id.v_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Captured by the click listener below, so a tap reads this bean's flag as it is at that
        // moment.
        final CustomerAreaBean customerAreachildbean = groupData.get(groupPosition).getChildren().get(childPosition);
        childViewHolder.iv_line.setVisibility(View.VISIBLE);
        childViewHolder.ll_area.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.color_fc));
        childViewHolder.textViewContent.setText(customerAreachildbean.getName());
        if (customerAreachildbean.isSelected()){
            childViewHolder.imageViewSelect.setSelected(true);
        }else {
            childViewHolder.imageViewSelect.setSelected(false);
        }
        childViewHolder.ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an unselected child selects it alone in its group. Tapping an already
                // selected child does nothing unless it is child 0, which is reselected and
                // reported again.
                if (!customerAreachildbean.isSelected()){
                    setSelect(groupPosition,childPosition);
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(groupPosition,childPosition);
                    }
                } else if (childPosition == 0) {
                    setSelect(groupPosition,childPosition);
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(groupPosition,childPosition);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Makes child index the only selected child of its group, leaving other groups untouched; e.g.
     * index 1 of 3 children gives false, true, false. An out-of-range index, such as 5 with 3
     * children, changes no flags but still refreshes the list.
     */
    public void setSelect(int groupPosition,int index) {
        if (getChildrenCount(groupPosition) > index) {
            for (int i = 0; i < groupData.get(groupPosition).getChildren().size(); i++) {
                if (i == index) {
                    groupData.get(groupPosition).getChildren().get(i).setSelected(true);
                } else {
                    groupData.get(groupPosition).getChildren().get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every group except index, without touching any children; e.g.
     * setSelect(1) over 3 groups gives false, true, false, while an index of 3 or more changes
     * nothing yet still refreshes.
     */
    public void setSelect(int index) {
        if (getGroupCount() > index) {
            for (int i = 0; i < groupData.size(); i++) {
                if (i == index) {
                    groupData.get(i).setSelected(true);
                } else {
                    groupData.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    private class ChildViewHolder {
        TextView textViewContent;
        ImageView imageViewSelect;
        LinearLayout ll_area;
        View iv_line;

    }
    private class GroupViewHolder {
        TextView textViewContent;
        ImageView imageViewSelect;
        LinearLayout ll_area;

    }
    /**
     * Called after a tap has already updated the flags; onItemGroupClick comes only from childless
     * groups.
     */
    public interface OnItemClickListener {
        void onItemClick(int groupPosition,int position);
        void onItemGroupClick(int groupPosition);
    }
}
