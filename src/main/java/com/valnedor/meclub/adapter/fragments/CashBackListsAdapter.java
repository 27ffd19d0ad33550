/*
 * Feeds a RecyclerView one row per cashback record, each inflated from cashback_list_item and
 * filled with the record's date, activity, state and amount. The amount is passed through
 * AppUtils.convertToSDollar. It is coloured blue when the state reads "approved" in any letter
 * case, and light black otherwise. The adapter keeps the list it is given and reports that list's
 * size as the item count, so the caller changes rows by changing that list.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui2.AppUtils;
import com.valnedor.meclub.model.CashBackLists;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class CashBackListsAdapter extends RecyclerView.Adapter<CashBackListsAdapter.MyViewHolder> {
    private Context mContext;
    private List<CashBackLists> cashBackLists;
    /**
     * Last position bound by onBindViewHolder, or -1 until the first bind; only the log line in
     * onCreateViewHolder reads it.
     */
    int position = -1;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate,tvActivity,tvCashbackState,tvCashbackAmount;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvActivity = view.findViewById(R.id.tvActivity);
            tvCashbackAmount = view.findViewById(R.id.tvCashbackAmount);
            tvCashbackState = view.findViewById(R.id.tvCashbackState);
        }
    }
    public CashBackListsAdapter(Context mContext, List<CashBackLists> cashBackLists1) {
        this.mContext = mContext;
        this.cashBackLists = cashBackLists1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("PATH","2 ----- "+position);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cashback_list_item, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CashBackLists cashBack = cashBackLists.get(position);
        this.position = position;
        holder.tvDate.setText(cashBack.getDate());
        holder.tvActivity.setText(cashBack.getActivity());
        holder.tvCashbackState.setText(cashBack.getCashbackState());

        // The state must be non-null, since equalsIgnoreCase is called on it; a null state throws
        // a NullPointerException here.
        if(cashBack.getCashbackState().equalsIgnoreCase("approved")) {
            holder.tvCashbackAmount.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.tvCashbackAmount.setText(AppUtils.convertToSDollar(cashBack.getCashbackAmount()));
        } else {
            holder.tvCashbackAmount.setTextColor(mContext.getResources().getColor(R.color.light_black));
            holder.tvCashbackAmount.setText(AppUtils.convertToSDollar(cashBack.getCashbackAmount()));
        }
    }
    @Override
    public int getItemCount() {
        return cashBackLists.size();
    }


}
