/*
 * Shows past orders one row each, with the status colored by success, amounts formatted to two
 * decimals and the product image loaded through Glide. parseAmount turns the cost and cashback
 * strings into numbers, falling back to 0 for null or unparseable text. The row's Enquiry button
 * first logs a tracking event holding the order's details joined by colons. It then opens a mail
 * chooser whose subject names the order number and product.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.OrderModel;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    private Context mContext;
    private List<OrderModel> orderModels;

    /**
     * Looks up each child view once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvCategory,tvCost, tvHighlight, tvQty, tvOrderNo, tvDate,tvCashbackRedeemed;
        public ImageView thumbnail, ivCross;
        public CardView card_view;
        public LinearLayout rlRelay1;
        private Button btnBuy;

        public MyViewHolder(View view) {
            super(view);
            btnBuy = view.findViewById(R.id.btnCategory2);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvOrderNo = view.findViewById(R.id.tvOrderNo);
            tvDate = view.findViewById(R.id.tvDate);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvCashbackRedeemed = view.findViewById(R.id.tvCashbackRedeemed);
            tvHighlight = view.findViewById(R.id.tvHighlight);
            tvCost = view.findViewById(R.id.tvCost);
            tvQty = view.findViewById(R.id.tvQty);
            thumbnail = view.findViewById(R.id.thumbnail);
            ivCross = view.findViewById(R.id.ivCross);
            card_view = view.findViewById(R.id.card_view);
            rlRelay1 = view.findViewById(R.id.rlRelay1);
        }
    }


    public OrderListAdapter(Context mContext, List<OrderModel> orderModels) {
        this.mContext = mContext;
        this.orderModels = orderModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final OrderModel orderModel = orderModels.get(position);

        // Visibility is reset on every bind because a recycled holder may carry the state of
        // another row.
        holder.tvCategory.setVisibility(View.VISIBLE);
        holder.tvHighlight.setVisibility(View.VISIBLE);

        holder.ivCross.setColorFilter(mContext.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

        // The cross icon is tinted black and then hidden, and nothing in this adapter shows it
        // again.
        holder.ivCross.setVisibility(View.GONE);

        holder.tvHighlight.setText(orderModel.success);
        // The comparison ignores case, so "Successful" or "SUCCESSFUL" gives green (22, 188, 74)
        // and anything else, such as "Failed", gives red; a null success throws, since nothing
        // here catches it.
        int successColor = orderModel.success.toLowerCase().equals("successful") ? Color.rgb(22,188,74) : Color.RED;

        holder.tvHighlight.setTextColor(successColor);
        holder.tvTitle.setText(orderModel.name);
        holder.tvOrderNo.setText(orderModel.order_no);
        holder.tvDate.setText(orderModel.order_date);

        // A null cost, or text that is not a number, becomes 0.
        // Double.valueOf never returns null, so the null branch on the next line is never taken.
        Double cost = parseAmount(orderModel.cost);

        // For a cost string "12.5" the row shows "$12.50"; String.format uses the default locale,
        // so some locales print a comma as the decimal separator.
        holder.tvCategory.setText("$" + (cost != null ? String.format("%.2f",cost) : 0.00));

        Double cashbackRedeemed = parseAmount(orderModel.cashback_redeemed);

        holder.tvCashbackRedeemed.setText("Cashback Redeemed: $" + (cashbackRedeemed != null ? String.format("%.2f",cashbackRedeemed) : 0.00));

        holder.tvCost.setVisibility(View.GONE);
        // The quantity line is built from the raw cost string and then hidden on the next line,
        // along with tvCost above.
        holder.tvQty.setText("Qty - " + orderModel.quantity + ", Cost $" + orderModel.cost);
        holder.tvQty.setVisibility(View.GONE);

        holder.btnBuy.setText("Enquiry");

        try {
            Log.e("PATH", "Trans1 " + orderModel.images);
            Glide.with(mContext).load(orderModel.images).apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1)).into(holder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.rlRelay1.setId(position);

        holder.btnBuy.setOnClickListener(view -> {
            // The tracking value joins five fields with colons: order number, name, order date
            // reformatted from "yyyy-MM-dd'T'HH:mm:ss" to "yyyyMMdd", cost converted by
            // AppUtils.convertToSDollar, and status, each passed through
            // MainActivity.validateTrackingValue.
            String data = MainActivity.validateTrackingValue(orderModel.order_no)
                    + ":" + MainActivity.validateTrackingValue(orderModel.name) + ":" +
                    MainActivity.validateTrackingValue(AppUtils.convertDateFormat(orderModel.order_date,"yyyy-MM-dd'T'HH:mm:ss","yyyyMMdd"))
                    + ":" +MainActivity.validateTrackingValue(AppUtils.convertToSDollar(orderModel.cost))
                    + ":" + MainActivity.validateTrackingValue(orderModel.success);

            // The event is logged before the mail app is opened, so it is recorded even when no
            // mail client exists.
            MainActivity.trackSimpleEvent("account:transaction",data,"Enquiry",new SharedPreferencesHelper(mContext));

            String subject = "Enquiry: Order No. "+orderModel.order_no+" - "+orderModel.name;
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:contact@members.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            try {
                mContext.startActivity(Intent.createChooser(intent, "Send mail..."));
            }
            catch (ActivityNotFoundException e) {
                // Without this catch a device with no mail app would crash on the tap.
                Toast.makeText(mContext, "There is no email clients to mail.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Double.valueOf trims surrounding whitespace, so " 12.5 " gives 12.5, while "12,50" or ""
     * throws NumberFormatException and gives 0.0; null is parsed as "0".
     */
    private static Double parseAmount(String value) {
        try {
            return Double.valueOf(value != null ? value : "0");
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @Override
    public int getItemCount() {
        return orderModels.size();
    }


}
