/*
 * Shows a member's point activity: each row has the activity date, its name and a point amount
 * whose sign and color follow the activity state. Null text fields show as empty strings.
 */
package app.adapter;



import com.melvadex.oneflexi.android.member.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.PointDetailList;

import app.ui2.AppUtils;

import java.util.List;

public class PointDetailAdapter extends RecyclerView.Adapter<PointDetailAdapter.PointViewHolder>{

    private Context context;
    private List<PointDetailList> points;
    /**
     * Overwritten with the position on every bind, so it holds whichever position was bound last,
     * which follows scrolling rather than any selection.
     */
    int selectedPosition = -1;

    public PointDetailAdapter(Context context, List<PointDetailList> points){
        this.context = context;
        this.points = points;
    }

    class PointViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView dateView;
        public TextView pointsView;

        public PointViewHolder(View view){
            super(view);

            // titleView is bound to activity_date and dateView to activity_name below.
            titleView             = (TextView) view.findViewById(R.id.tv_date);
            dateView          = (TextView) view.findViewById(R.id.tv_name);
            pointsView     = (TextView) view.findViewById(R.id.tv_points);

        }
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_item, parent, false);
        return new PointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PointViewHolder holder, int position){

        // A null entry throws on the first field read below.
        final PointDetailList point = points.get(position);
        selectedPosition = position;

        holder.titleView.setText(point.activity_date != null ? point.activity_date : "");
        holder.dateView.setText(point.activity_name != null ? point.activity_name : "");

        // A null activity_state falls through to the last branch. The comparison ignores case,
        // so "earned" and "EARNED" both match.
        if("Earned".equalsIgnoreCase(point.activity_state)){
            holder.pointsView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Earned amounts get a plus sign in the primary color, so "50" shows "+50"; a null
            // amount shows nothing.
            holder.pointsView.setText(point.activity_point != null ? "+" + point.activity_point : "");

        }else if ("Spent".equalsIgnoreCase(point.activity_state)){
            holder.pointsView.setTextColor(ContextCompat.getColor(context, R.color.profile_point_red_color));
            // Spent amounts get a minus sign in red, so "50" shows "-50".
            holder.pointsView.setText(point.activity_point != null ? "-" + point.activity_point : "");

         }else{
            // any other state is shown like earned points, without a sign
            holder.pointsView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.pointsView.setText(point.activity_point != null ? point.activity_point : "");
        }
    }

    @Override
    public int getItemCount(){
        // One row per entry in the list as given.
        return points.size();
    }

}
