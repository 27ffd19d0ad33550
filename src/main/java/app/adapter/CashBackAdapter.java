/*
 * Renders cashback entries in a RecyclerView, one row per entry in the list given to the
 * constructor. Each created view holder looks up its four text views once, and each bind fills
 * them with the entry's date, activity, state and formatted amount, coloring the amount by whether
 * the state is approved.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.CashBackLists;

import java.util.List;

public class CashBackAdapter extends RecyclerView.Adapter<CashBackAdapter.CashBackViewHolder>
{
    private Context context;
    private List<CashBackLists> items;
    /**
     * Set to each position as it is bound, so it holds the last bound position; it starts at -1,
     * and onCreateViewHolder only writes it to the log.
     */
    int selectedPosition = -1;

    public CashBackAdapter(Context context, List<CashBackLists> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(CashBackViewHolder holder, int position) {
        CashBackLists cashbackItems = items.get(position);
        selectedPosition = position;

        holder.dateView.setText(cashbackItems.getDate());
        holder.activityView.setText(cashbackItems.getActivity());
        holder.stateView.setText(cashbackItems.getCashbackState());

        // The check ignores case, so Approved and APPROVED both match; any other state, including
        // an empty one, gets the not-approved color. Both branches format the amount the same way
        // and differ only in color.
        if(cashbackItems.getCashbackState().equalsIgnoreCase("approved")) {
            holder.amountView.setTextColor(context.getResources().getColor(R.color.cashbackApproved));
            holder.amountView.setText(AppUtils.convertToSDollar(cashbackItems.getCashbackAmount()));
        } else {
            holder.amountView.setTextColor(context.getResources().getColor(R.color.cashbackNotApproved));
            holder.amountView.setText(AppUtils.convertToSDollar(cashbackItems.getCashbackAmount()));
        }
    }

    @Override
    public CashBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("PATH", "2" + " ----- " + selectedPosition);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashbackItem, parent,false);
        return new CashBackAdapter.CashBackViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes made to it elsewhere change this count.
        return items.size();
    }

    public class CashBackViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView activityView;
        public TextView amountView;
        public TextView stateView;

        public CashBackViewHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.cashbackDate);
            activityView = (TextView) itemView.findViewById(R.id.cashbackActivity);
            amountView = (TextView) itemView.findViewById(R.id.cashbackAmount);
            stateView = (TextView) itemView.findViewById(R.id.cashbackState);
        }
    }
}
