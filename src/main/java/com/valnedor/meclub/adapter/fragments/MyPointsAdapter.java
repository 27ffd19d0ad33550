/*
 * Binds a list of point activity records into rows showing the activity date, the activity name
 * and a point amount whose sign and colour follow the activity state. Each record's fields are
 * read directly, and any null text field is shown as empty.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnedor.meclub.model.PointDetailList;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class MyPointsAdapter extends RecyclerView.Adapter<MyPointsAdapter.MyViewHolder> {

    private Context mContext;
    private List<PointDetailList> cashBackLists;
    /**
     * Holds the index of the row bound most recently; starts at -1 before any bind.
     */
    int position = -1;

    public MyPointsAdapter(Context mContext, List<PointDetailList> cashBackLists) {
        this.mContext = mContext;
        this.cashBackLists = cashBackLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.points_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int points) {
        final PointDetailList pointDetailsLists = cashBackLists.get(points);
        position = points;


        if (pointDetailsLists.activity_date != null) {
            holder.tvDate.setText(pointDetailsLists.activity_date);
        } else {
            holder.tvDate.setText("");
        }

        if (pointDetailsLists.activity_name != null) {
            holder.tvActivity.setText(pointDetailsLists.activity_name);
        } else {
            holder.tvActivity.setText("");
        }

        // A null activity_state falls through to the last branch.
        // Matching ignores case: "Earned" gets a plus sign in black, "Spent" gets a minus sign in
        // red, and any other state shows the raw value in black.
        if ("Earned".equalsIgnoreCase(pointDetailsLists.activity_state)) {
            holder.tvCashbackAmount.setTextColor(CommonUtils.getColor(mContext, R.color.black));
            if (pointDetailsLists.activity_point != null) {
                // The sign is joined to the raw value: a point value of 50 shows as +50 when
                // earned and -50 when spent.
                holder.tvCashbackAmount.setText("+" + pointDetailsLists.activity_point);
            } else {
                holder.tvCashbackAmount.setText("");
            }
        } else if ("Spent".equalsIgnoreCase(pointDetailsLists.activity_state)) {
            holder.tvCashbackAmount.setTextColor(CommonUtils.getColor(mContext, R.color.red));
            if (pointDetailsLists.activity_point != null) {
                holder.tvCashbackAmount.setText("-" + pointDetailsLists.activity_point);
            } else {
                holder.tvCashbackAmount.setText("");
            }
        } else {
            holder.tvCashbackAmount.setTextColor(CommonUtils.getColor(mContext, R.color.black));
            if (pointDetailsLists.activity_point != null) {
                holder.tvCashbackAmount.setText(pointDetailsLists.activity_point);
            } else {
                holder.tvCashbackAmount.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given at construction, so a null list throws
        // here.
        return cashBackLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCashbackAmount, tvDate, tvActivity, tvCashbackState;

        public MyViewHolder(View view) {
            super(view);

            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvActivity = (TextView) view.findViewById(R.id.tvActivity);
            // The amount text is the view with id tvEarned, used for every state, not only earned
            // points.
            tvCashbackAmount = (TextView) view.findViewById(R.id.tvEarned);

        }
    }


}
