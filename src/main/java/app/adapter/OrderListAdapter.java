/*
 * Lists past orders, each row showing name, order number, date, a colored status, cost and
 * cashback formatted to two decimals, and an image loaded through Glide. Amounts go through
 * parseAmount, which turns missing or unparsable text into zero. The Enquiry button first records
 * a tracking event built from the order's details, then opens a chooser of email apps with a
 * subject naming the order, and shows a toast when no app can take it.
 */
package app.adapter;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.OrderModel;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    private Context context;
    private List<OrderModel> orders;

    public OrderListAdapter(Context context, List<OrderModel> orders){
        this.context = context;
        this.orders = orders;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder{
        public TextView              nameView;
        public TextView              orderNoView;
        public TextView              dateView;
        public TextView              costView;
        public TextView              cashbackView;
        public TextView              statusView;
        public ImageView             statusIcon;
        public TextView              hiddenView;
        public TextView              quantityView;
        private Button               enquiryButton;
        public ImageView             imageView;
        public CardView              cardView;
        public LinearLayout          container;

        public OrderViewHolder(View view){
            super(view);
            enquiryButton = (Button) view.findViewById(R.id.btn_enquiry);
            nameView      = (TextView) view.findViewById(R.id.tv_item_title);
            orderNoView   = (TextView) view.findViewById(R.id.tv_order_no);
            dateView      = (TextView) view.findViewById(R.id.tv_date);
            costView      = (TextView) view.findViewById(R.id.tv_subtitle);
            cashbackView  = (TextView) view.findViewById(R.id.tv_cashback);
            statusView    = (TextView) view.findViewById(R.id.tv_success);
            quantityView  = (TextView) view.findViewById(R.id.tv_quantity);
            hiddenView    = (TextView) view.findViewById(R.id.tv_hidden);
            imageView     = (ImageView) view.findViewById(R.id.iv_image);
            statusIcon    = (ImageView) view.findViewById(R.id.iv_transaction_status);
            cardView      = (CardView) view.findViewById(R.id.card);
            container     = (LinearLayout) view.findViewById(R.id.ll_order_container);
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position){

        final OrderModel order = orders.get(position);
        // Visibilities and tint are set on every bind because holders are reused; the status icon
        // is tinted and then hidden, so this adapter never shows it.
        holder.costView.setVisibility(View.VISIBLE);
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        holder.statusIcon.setVisibility(View.GONE);
        // order.success must not be null: setText accepts null, but toLowerCase in the check below
        // would throw.
        holder.statusView.setText(order.success);

        // successful orders are shown in green, all others in red
        int color = Color.RED;
        // Lowercasing first makes "Successful" and "SUCCESSFUL" both turn the status green.
        if (order.success.toLowerCase().equals("successful")) {
            color = Color.rgb(22, 188, 74);
        }
        holder.statusView.setTextColor(color);
        holder.nameView.setText(order.name);
        holder.orderNoView.setText(order.order_no);
        holder.dateView.setText(order.order_date);

        // Cost formatting for price number string
        Double cost = parseAmount(order.cost);
        // Cost text "12.5" parses to 12.5 and shows as "$12.50"; null or "abc" parses to 0 and
        // shows "$0.00".
        holder.costView.setText("$" + (cost != null ? String.format("%.2f", cost) : 0.00));

        // Cashback Redeemed formatting for price number string
        Double cashback = parseAmount(order.cashback_redeemed);
        // The same formatting with a fixed prefix, so a cashback of "3" shows "Cashback Redeemed:
        // $3.00".
        holder.cashbackView.setText("Cashback Redeemed: $" + (cashback != null ? String.format("%.2f", cashback) : 0.00));

        holder.hiddenView.setVisibility(View.GONE);
        // The quantity line uses the raw cost text, not the formatted one, and is hidden right
        // after being filled.
        holder.quantityView.setText("Qty - " + order.quantity + ", Cost $" + order.cost);
        holder.quantityView.setVisibility(View.GONE);
        holder.enquiryButton.setText("Enquiry");

        try{
            // Logs the image path at error level on every bind.
            Log.e("PATH", "Trans1 " + order.images);

            // Glide gets order.images as is, with no space encoding; the catch only logs if the
            // call throws.
            Glide
                    .with(context)
                    .load(order.images)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.gproduct_placeholder)
                            .error(R.drawable.gproduct_placeholder))
                    .into(holder.imageView);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The container's view id becomes the adapter position.
        holder.container.setId(position);

        holder.enquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order number, name, date, cost and status each pass through
                // validateTrackingValue and are joined with ":"; the date is rewritten from
                // "yyyy-MM-dd'T'HH:mm:ss" to "yyyyMMdd" and the cost goes through convertToSDollar
                // first.
                MainActivity.trackSimpleEvent(
                        "profile_transaction",
                        MainActivity.validateTrackingValue(order.order_no)  + ":" +
                                MainActivity.validateTrackingValue(order.name)  + ":" +
                                MainActivity.validateTrackingValue(AppUtils.convertDateFormat(order.order_date, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"))  + ":" +
                                MainActivity.validateTrackingValue(AppUtils.convertToSDollar(order.cost))  + ":" +
                                MainActivity.validateTrackingValue(order.success),
                        "Enquiry",
                        new SharedPreferencesHelper(context));

                // Order "A1" named "Pizza" gives the subject "Enquiry: Order No. A1 - Pizza".
                String subject = "Enquiry: Order No. " + order.order_no + " - " + order.name;

                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:help@shop.example")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                try {
                    // The chooser lists apps that accept the mailto data; if none can start, the
                    // exception is caught and a toast is shown instead.
                    context.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(context, "There is no email clients to mail.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null becomes "0" before parsing and a NumberFormatException returns 0, so every input yields
     * a number and the result is never null.
     */
    private static Double parseAmount(String value) {
        try {
            return Double.valueOf(value != null ? value : "0");
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @Override
    public int getItemCount(){
        return orders.size();
    }
}
