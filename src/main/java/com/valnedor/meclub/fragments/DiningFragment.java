/*
 * Shows the details of one dining offer and lets a logged-in member redeem its deals. onCreateView
 * reads the offer id from the arguments, initiate wires the views and an empty deal list, and
 * request posts to the details endpoint. response parses the reply into fields, fills the text
 * views, the image carousel and the shared dealList, then refreshes DealListAdapter. Tapping a
 * deal's redeem button stores its position in dealItemPosition and opens confirmDialog, which
 * checks a four-part passcode against redeemed_code from the details reply before voucherRequest
 * posts the redemption. voucher_response writes the returned redeemed flag back into that same
 * deal and rebinds the list.
 */
package com.valnedor.meclub.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SplashActivity;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the share icon and the terms heading; the deal
 * buttons get their listeners from the adapter instead.
 */
public class DiningFragment extends Fragment implements View.OnClickListener {

    private View rootView,snackbarView;
    private Context context;
    private MainActivity ma;
    private FragmentManager mFragmentManager;
    private Fragment fragment;
    private ProgressDialog pd;
    private SharedPreferencesHelper sp;
    private LinearLayout llFacilities,llScroll;
    private TextView tvRestaurantName, tvOfferTitle,tvOfferHighlight,tvCuisines,tvSynopsis,tvSpending,tvType,tvOpeningTime,tvContact,tvLocation,tvExpiryDate,tvExpiryDateHead,tvTermsHead;
    private FlexboxLayout fbl;
    private ImageView ivShare;
    private FragmentTransaction fragmentTransaction;

    private int quantity = 1;
    /**
     * Stays empty until response stores offer_link, so a share tapped before the reply arrives
     * sends only BASE_URL.
     */
    private String offerUrl = "";
    ArrayList<Facilities> al_facilities;
    /**
     * Filled by response from the images array, and the carousel page count is set from its length
     * only after it is filled.
     */
    private String[] sampleNetworkImageURLs;
    /**
     * Index 0 is the carousel placeholder and index 1 its error image; both refer to the same
     * drawable.
     */
    private int[] sampleImages = {R.drawable.common_no_image1, R.drawable.common_no_image1};

    private CarouselView carouselView;
    private SplashActivity sa;
    private String feastResultItemId = "";

    /**
     * All of these are set by response. redeemed_code is the passcode confirmDialog compares
     * against, and feast_id is sent back by voucherRequest.
     */
    String feast_id, restaurant_name, offerHighlight, offertitle, synopsis, t_c, opening_hours, contact, location, cuisines, spending, redeemed_code;

    RecyclerView rvVouchers;
    Dialog dialog;

    private ArrayList<Deals> dealList;
    private DealListAdapter dealListAdapter;

    /**
     * Shared by three steps: the deal button's click sets it, confirmDialog reads the deal at that
     * index, and voucher_response updates the same index.
     */
    int dealItemPosition = 0;

    String JSON_URL = "";

    String offer_id = "";
    String expiry_date = "";
    /**
     * Set by confirmDialog from the chosen deal and read by voucherRequest.
     */
    String deal_id = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dining_fragment, container, false);

        // Bundle.getString returns null when the key is missing, and request then sends the text
        // "null" as offer_id.
        if (getArguments() != null) {
            feastResultItemId = getArguments().getString("feast_result_item_id");
        }

        // initiate must run before request, because request and response use pd, sp, the text
        // views and dealList, which initiate creates.
        initiate();
        request();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    public  void initiate(){
        mFragmentManager = getFragmentManager();
        context = getActivity();
        // The activity's content root anchors the error snackbars shown by both network calls.
        snackbarView = getActivity().findViewById(android.R.id.content);
        sp = new SharedPreferencesHelper(context);
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait...");
        pd.setIndeterminate(true);
        // The spinner cannot be dismissed by the user, so the screen stays blocked until a
        // response or error handler dismisses it.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        carouselView = (CarouselView) rootView.findViewById(R.id.carouselView);
        llScroll = (LinearLayout) rootView.findViewById(R.id.llScroll);


        llFacilities = (LinearLayout) rootView.findViewById(R.id.llFacilities);
        ivShare = (ImageView) rootView.findViewById(R.id.ivShare);

        tvRestaurantName = (TextView) rootView.findViewById(R.id.tvRestaurantName);
        tvOfferTitle = (TextView) rootView.findViewById(R.id.tvOfferTitle);
        tvExpiryDateHead = (TextView) rootView.findViewById(R.id.tvExpiryDateHead);
        tvExpiryDate = (TextView) rootView.findViewById(R.id.tvExpiryDate);
        tvCuisines = (TextView) rootView.findViewById(R.id.tvCuisines);
        tvSynopsis = (TextView) rootView.findViewById(R.id.tvSynopsis);
        tvSpending = (TextView) rootView.findViewById(R.id.tvSpending);
        tvType = (TextView) rootView.findViewById(R.id.tvType);
        tvOpeningTime = (TextView) rootView.findViewById(R.id.tvOpeningTime);
        tvContact = (TextView) rootView.findViewById(R.id.tvContact);
        tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);
        tvTermsHead = (TextView) rootView.findViewById(R.id.tvTermsHead);
        tvOfferHighlight = (TextView) rootView.findViewById(R.id.tvHighlight);

        tvTermsHead.setPaintFlags(tvTermsHead.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        tvTermsHead.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // Pages advance every 4000 ms; each page's view comes from viewListener.
        carouselView.setSlideInterval(4000);
        carouselView.setViewListener(viewListener);

        redeemVouchers();

    }


    /**
     * Creates dealList and binds the adapter to that same list object, so entries response adds
     * later appear after notifyDataSetChanged.
     */
    public void redeemVouchers(){
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(getActivity(), 2);

        rvVouchers = (RecyclerView) rootView.findViewById(R.id.rvVouchers);
        rvVouchers.setNestedScrollingEnabled(false);
        rvVouchers.setLayoutManager(mLayoutManager);

        dealList = new ArrayList<>();
        dealListAdapter = new DealListAdapter(getActivity(), dealList);

        // This one-column grid replaces the two-column manager set above, so deals are shown in a
        // single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rvVouchers.setLayoutManager(layoutManager);
        rvVouchers.setItemAnimator(new DefaultItemAnimator());
        rvVouchers.setAdapter(dealListAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivShare:
                // The link is BASE_URL followed by the offer_link path from the details reply.
                CommonUtils.shareFromIntent(context, "MeClub", AppGlobalUrl.BASE_URL + offerUrl);
                break;
            case R.id.tvTermsHead:
                Fragment fragment = new WebDetailedContentFragment();
                Bundle bundle = new Bundle();
                // Before the reply arrives t_c is null, and the concatenation turns it into the
                // text "null". After the reply it holds the terms with paragraph tags rewritten by
                // response.
                bundle.putString("web_url", t_c + "");
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, true, getActivity(), R.id.main_fragment_container);
                break;

            case R.id.btnRedeemVoucher:
                break;
        }
    }



    /**
     * Posts sso_id and offer_id to the details endpoint; success goes to response, failure
     * dismisses the spinner and shows Volley's error text in a snackbar.
     */
    private void request() {
        pd.show();

        JSON_URL = AppGlobalUrl.BASE_URL + "feast_1_for_1_details_api";
        Log.e("JSON_URL--", "" + JSON_URL);
        Map<String, String> params = new HashMap<>();
        params.put("sso_id", sp.getString(Links.SSO_ID));
        params.put("offer_id", feastResultItemId + "");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, JSON_URL, new JSONObject(params),
                response -> DiningFragment.this.response(response.toString()),
                error -> {
                    pd.dismiss();
                    String networkError = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null)
                        Log.e("Error--", "" + error.getMessage());
                    AppUtils.showSnackbar(networkError, snackbarView);
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String accessToken, newToken;
                accessToken = sp.getString(Links.ACCESS_TOKEN);
                // The stored token is trimmed and has its newlines removed; a null token becomes
                // an empty header value.
                newToken = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                Map<String, String> params = new HashMap<String, String>();
                params.put("accesstoken", newToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Each attempt waits up to 15000 ms, with Volley's default retry count and backoff.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built for every call, not shared between the two endpoints.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Runs on the main thread with the raw reply text. Any missing key or bad value throws, and
     * the catch at the end only logs it, so views are left unfilled from that point on.
     */
    public void response(String result) {
        pd.dismiss();

        try {
            String list = result;
            // Wrapping a bare object in brackets lets a single object and an array parse the same
            // way. An empty reply makes substring throw, which ends in the catch.
            if (!(list.substring(0, 1).equals("["))) {
                list = "[" + list + "]";
            }

            JSONArray jsonArray = new JSONArray(list);

            // Only the first element is read; any further elements are ignored.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            feast_id = jsonObject.getString("id");
            restaurant_name = jsonObject.getString("restaurant_name");
            offerHighlight = jsonObject.getString("offer_highlight");

            // offer_title is the only optional key here; each other getString throws when its key
            // is absent.
            if(jsonObject.has("offer_title")){
                offertitle = jsonObject.getString("offer_title");
            }

            synopsis = jsonObject.getString("synopsis");
            opening_hours = jsonObject.getString("Opening Hours");
            contact = jsonObject.getString("Contact");
            expiry_date = jsonObject.getString("expiry_date");
            redeemed_code = jsonObject.getString("redeemed_code");

            offerUrl = jsonObject.getString("offer_link");
            t_c = jsonObject.getString("T_C");


            // Each pass overwrites spending, so only the last element is kept, e.g. ["Level
            // 1","Level 2"] leaves "Level 2".
            int spendingCount = jsonObject.getJSONArray("spending").length();
            for (int index = 0; index < spendingCount; index++) {
                spending = jsonObject.getJSONArray("spending").getString(index).trim();
            }

            // As with spending, the last entry wins. An empty array leaves location as it was
            // (null on first load), and the replace calls below then throw.
            int locationCount = jsonObject.getJSONArray("location").length();
            for (int index = 0; index < locationCount; index++) {
                location = jsonObject.getJSONArray("location").getString(index).trim();
            }

            // Entries are joined with " | ", e.g. ["Thai"," Indian "] gives "Thai | Indian" after
            // trimming.
            int cuisineCount = jsonObject.getJSONArray("cuisines").length();
            for (int y = 0; y < cuisineCount; y++) {
                if(y == 0){
                    cuisines = jsonObject.getJSONArray("cuisines").getString(y).trim();
                }else{
                    cuisines = String.format("%s | %s", cuisines, jsonObject.getJSONArray("cuisines").getString(y).trim());
                }

            }

            // Turns paragraphs into line breaks for Html.fromHtml, e.g. "<p>a</p><p>b</p>" becomes
            // "<p>a<br>b</p>" and then "a<br>b".
            t_c = t_c.replace("</p><p>", "<br>");
            t_c = t_c.replace("<p>", "");
            t_c = t_c.replace("</p>", "");
            // This is a single left-to-right pass, so a run of three breaks becomes two, but a run
            // of four becomes three.
            t_c = t_c.replace("<br><br><br>", "<br><br>");

            synopsis = synopsis.replace("</p><p>", "<br>");
            synopsis = synopsis.replace("<p>", "");
            synopsis = synopsis.replace("</p>", "");
            synopsis = synopsis.replace("<br><br><br>", "<br><br>");

            location = location.replace("</p><p>", "<br>");
            location = location.replace("<p>", "");
            location = location.replace("</p>", "");
            location = location.replace("<br><br><br>", "<br><br>");

            opening_hours = opening_hours.replace("</p><p>", "<br>");
            opening_hours = opening_hours.replace("<p>", "");
            opening_hours = opening_hours.replace("</p>", "");
            opening_hours = opening_hours.replace("<br><br><br>", "<br><br>");


            int imagesArrayLeangth = jsonObject.getJSONArray("images").length();

            sampleNetworkImageURLs = new String[imagesArrayLeangth];

            for (int index = 0; index < imagesArrayLeangth; index++) {
                sampleNetworkImageURLs[index] = jsonObject.getJSONArray("images").getString(index);
            }



            // Facilities

            al_facilities = new ArrayList<>();
            // Reading the value as a string and parsing it again accepts both a JSON array and a
            // string that contains array text.
            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("facilities"));

            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject facilityObject = jsonArray1.getJSONObject(j);
                String name = facilityObject.getString("name");
                String icon = facilityObject.getString("icon");

                Facilities f = new Facilities(name, icon);

                al_facilities.add(f);
            }


            // Deals

            jsonArray1 = new JSONArray(jsonObject.getString("deals"));
            // Each deal object must have deal_id, estimated_price, isRedeemed, name and both
            // validity dates, or parsing stops in the outer catch.
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject dealObject = jsonArray1.getJSONObject(i);
                String deal_id = dealObject.getString("deal_id");
                String estimated_price = dealObject.getString("estimated_price");

                String image = "";
                // If "image" is absent, the deal falls back to "icon"; if both are absent, the
                // inner getString throws out to the outer catch.
                try {

                    image = dealObject.getString("image");

                } catch (Exception e) {

                    image = dealObject.getString("icon");
                }
                String isRedeemed = dealObject.getString("isRedeemed");
                String name = dealObject.getString("name");
                String validitiy_from_date = dealObject.getString("validitiy_from_date");
                String validitiy_to_date = dealObject.getString("validitiy_to_date");

                Deals deals = new Deals(deal_id, estimated_price, image, isRedeemed, name, validitiy_from_date, validitiy_to_date);
                // Deals are appended without clearing the list; initiate builds a fresh list each
                // time the view is created, so one load fills an empty list.
                dealList.add(deals);
            }



            // The views are filled only after every field above has parsed, so a failure anywhere
            // leaves all of them unchanged.
            tvOfferTitle.setText(offertitle);
            tvSynopsis.setText(Html.fromHtml(synopsis));
            tvRestaurantName.setText(Html.fromHtml(restaurant_name));
            tvOfferHighlight.setText(Html.fromHtml(offerHighlight));
            tvCuisines.setText(cuisines);
            tvOpeningTime.setText(Html.fromHtml(opening_hours));
            tvContact.setText(Html.fromHtml(contact));
            tvLocation.setText(Html.fromHtml(location));
            tvExpiryDate.setText(expiry_date);

            addItemHorizontalScrollView();

            // Setting the count after the URL array is built keeps setViewForPosition within its
            // bounds.
            carouselView.setPageCount(sampleNetworkImageURLs.length);

            dealListAdapter.notifyDataSetChanged();

            // With no deals the list is hidden; it is never shown again by this code.
            if (dealList.size() == 0) {
                rvVouchers.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            Log.e("Error----", "msg:" + e.toString());
        }
    }

    /**
     * Hides the facilities section when the parsed list is empty; otherwise the container is left
     * as laid out.
     */
    public void addItemHorizontalScrollView() {

        if (al_facilities.size() == 0) {
            llFacilities.setVisibility(View.GONE);
        }
    }

    /**
     * One facility from the details reply, holding its name and icon text.
     */
    public class Facilities {
        public String name;
        public String icon;

        public Facilities(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    /**
     * One redeemable deal, holding every value as the text received. isRedeemed is compared as the
     * string "true", and voucher_response overwrites it in place.
     */
    public class Deals {

        public String deal_id;
        public String estimated_price;
        public String image;
        public String isRedeemed;
        public String name;
        public String validitiy_from_date;
        public String validitiy_to_date;

        public Deals(String deal_id, String estimated_price, String image, String isRedeemed, String name, String validitiy_from_date, String validitiy_to_date) {
            this.deal_id = deal_id;
            this.estimated_price = estimated_price;
            this.image = image;
            this.isRedeemed = isRedeemed;
            this.name = name;
            this.validitiy_from_date = validitiy_from_date;
            this.validitiy_to_date = validitiy_to_date;
        }
    }

    /**
     * Holds the same list reference as dealList, so changes made by response and voucher_response
     * appear after a notify call.
     */
    public class DealListAdapter extends RecyclerView.Adapter<DealListAdapter.MyViewHolder> {

        private List<DiningFragment.Deals> itemlist;
        private Context mContext;

        public DealListAdapter(Context context, List<DiningFragment.Deals> list) {
            this.mContext = context;
            this.itemlist = list;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title, count, tvDate;

            public ImageView thumbnail;

            public CardView card_view;

            public Button btnTabToRedeem;

            public CharSequence defaultRedeemText;

            public ColorStateList defaultRedeemTextColors;

            public MyViewHolder(View view) {
                super(view);

                title = (TextView) view.findViewById(R.id.tvTitle);
                count = (TextView) view.findViewById(R.id.tvSubTitle);

                tvDate = (TextView) view.findViewById(R.id.tvDate);

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

                card_view = (CardView) view.findViewById(R.id.card_view);

                btnTabToRedeem = (Button) view.findViewById(R.id.btnTabToRedeem);
                // The default label and colours are captured once, when the holder is created and
                // before any binding changes the button, so an unredeemed deal can restore them.
                defaultRedeemText = btnTabToRedeem.getText();
                defaultRedeemTextColors = btnTabToRedeem.getTextColors();
            }
        }

        @Override
        public DiningFragment.DealListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feast_result_detailed_fragment_voucher_list_item, parent, false);

            return new DiningFragment.DealListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final DiningFragment.DealListAdapter.MyViewHolder holder, final int position) {
            // position indexes dealList directly; the button id set below carries the same index
            // to the click handler.
            final DiningFragment.Deals deals = itemlist.get(position);

            holder.title.setText(deals.name);

            // The price is shown as received, with a dollar sign prepended.
            holder.count.setText("Estimated price: $" + deals.estimated_price);

            holder.tvDate.setText("Valid till: " + deals.validitiy_to_date);


            try {
                // Spaces are encoded as %20 before loading; while loading, or if the load fails,
                // the no-image drawable is shown.
                Glide.with(mContext).load(deals.image.replace(" ", "%20").trim())
                        .apply(
                                new RequestOptions()
                                        .transforms(new CenterCrop())
                                        .placeholder(R.drawable.common_no_image1)
                                        .error(R.drawable.common_no_image1))
                        .into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Both branches set all three button properties because holders are recycled;
            // otherwise a holder that last showed a redeemed deal would stay disabled for an
            // unredeemed one.
            if (deals.isRedeemed.equals("true")) {
                holder.btnTabToRedeem.setEnabled(false);
                holder.btnTabToRedeem.setTextColor(getResources().getColor(R.color.grey));
                holder.btnTabToRedeem.setText("Redeemed");
            } else {
                holder.btnTabToRedeem.setEnabled(true);
                holder.btnTabToRedeem.setTextColor(holder.defaultRedeemTextColors);
                holder.btnTabToRedeem.setText(holder.defaultRedeemText);
            }


            // The button id carries the adapter position for the click handler
            holder.btnTabToRedeem.setId(position);

            holder.btnTabToRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty stored SSO id shows the login alert instead of the passcode dialog.
                    if (sp.getString(Links.SSO_ID).equals("")) {

                        MainActivity.showAlertLogin(getActivity());

                    } else {
                        // The position is read back from the clicked button's id, not captured
                        // from the bind call.
                        dealItemPosition = view.getId();

                        confirmDialog();

                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            return itemlist.size();
        }


    }

    /**
     * Supplies one inflated page per carousel position, loading that position's URL from
     * sampleNetworkImageURLs.
     */
    ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            // The page is inflated without a parent; the carousel attaches it.
            View customView = getActivity().getLayoutInflater().inflate(R.layout.offer_detail_item, null);
            TextView labelTextView = (TextView) customView.findViewById(R.id.tvTitles);
            ImageView ivFruitImage = (ImageView) customView.findViewById(R.id.fruitImageView);

            labelTextView.setText("Testing " + position);

            Glide.with(context)
                    .load(sampleNetworkImageURLs[position])
                    .apply(
                            new RequestOptions()
                                    .transforms(new CenterCrop())
                                    .placeholder(sampleImages[0])
                                    .error(sampleImages[1]))
                    .into(ivFruitImage);
            return customView;
        }
    };



    /**
     * Builds the passcode dialog for the deal at dealItemPosition. The dialog stays open on a
     * wrong code and is closed by No, by voucher_response, or by the voucher error handler.
     */
    public void confirmDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.feast_result_ask_code);

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) dialog.findViewById(R.id.tvSubTitle);
        TextView tvError = (TextView) dialog.findViewById(R.id.tvError);

        tvError.setVisibility(View.GONE);

        // dealItemPosition was set by the button click just before this call, so the title and
        // price match the tapped deal.
        final DiningFragment.Deals deals = dealList.get(dealItemPosition);
        tvTitle.setText(deals.name);
        tvSubTitle.setText("Estimated price: $" + deals.estimated_price);


        // Stored in the field so voucherRequest, which runs later from the Yes button, sends this
        // deal.
        deal_id = deals.deal_id;

        EditText etPartnerCodeOne = (EditText) dialog.findViewById(R.id.etPartnerCodeOne);
        EditText etPartnerCodeTwo = (EditText) dialog.findViewById(R.id.etPartnerCodeTwo);
        EditText etPartnerCodeThree = (EditText) dialog.findViewById(R.id.etPartnerCodeThree);
        EditText etPartnerCodeFour = (EditText) dialog.findViewById(R.id.etPartnerCodeFour);

        etPartnerCodeOne.setFocusable(true);

        // The delayed post runs after this method returns, so after dialog.show() at the end, when
        // the first code field is on screen.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(etPartnerCodeOne, InputMethodManager.SHOW_IMPLICIT);
        }, 100);


        etPartnerCodeOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        etPartnerCodeTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        etPartnerCodeThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPartnerCodeFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnYes.setOnClickListener(v -> {
            // The four fields are joined in order, e.g. "1","2","3","4" gives "1234"; empty fields
            // just contribute nothing.
            String passcode = (etPartnerCodeOne.getText().toString() + etPartnerCodeTwo.getText().toString() + etPartnerCodeThree.getText().toString() + etPartnerCodeFour.getText().toString());

            // A mismatch keeps the dialog open with an error. A match hides the keyboard and sends
            // the redemption while the dialog stays up until the reply.
            if (!passcode.equals(redeemed_code)) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("Invalid passcode");
            } else {
                tvError.setVisibility(View.GONE);
                AppUtils.hideKeyboard(getActivity());
                voucherRequest();
            }
        });

        // Closing with No leaves dealItemPosition and deal_id set; the next button click
        // overwrites them.
        btnNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }


    /**
     * Posts sso_id, feast_id from the details reply and deal_id from confirmDialog to the redeem
     * endpoint, with the same headers and retry policy as request.
     */
    private void voucherRequest() {
        pd.show();

        JSON_URL = AppGlobalUrl.BASE_URL + "feast_redeem";

        Log.e("JSON_URL : ", "--" + JSON_URL);

        Map<String, String> params = new HashMap<String, String>();
        params.put("sso_id", sp.getString(Links.SSO_ID));
        params.put("feast_id", feast_id);
        params.put("deal_id", deal_id);


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, JSON_URL,
                new JSONObject(params),
                response -> DiningFragment.this.voucher_response(response.toString()),
                error -> {
                    pd.dismiss();
                    String networkError = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    // On a network error the passcode dialog is closed too, so the member must tap
                    // the button again to retry.
                    dialog.dismiss();
                    if (error.getMessage() != null)
                        Log.e("Error--", "" + error.getMessage());
                    AppUtils.showSnackbar(networkError, snackbarView);
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String accessToken, newToken;
                accessToken = sp.getString(Links.ACCESS_TOKEN);
                newToken = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                Map<String, String> params = new HashMap<String, String>();
                params.put("accesstoken", newToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Parses the redeem reply and marks the chosen deal with the returned flag; any parse failure
     * shows an error snackbar and leaves the dialog open.
     */
    public void voucher_response(String result) {

        pd.dismiss();

        try {

            String list = result;

            // Same bracket wrapping as response, so a single object is handled as a one-element
            // array.
            if (!(list.substring(0, 1).equals("["))) {
                list = "[" + list + "]";
            }
            Log.e("response", "" + list);
            Log.e("Response----", "--" + list);
            JSONArray jsonArray = new JSONArray(list);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // This local variable shadows the field, so the passcode held in redeemed_code is
                // not changed.
                String redeemed_code = obj.getString("isredeemed_deal");
                dialog.dismiss();
                // Every element updates the same deal, so with several objects the last flag wins.
                DiningFragment.Deals deals = dealList.get(dealItemPosition);
                deals.isRedeemed = redeemed_code;

                // The same object is stored back; the change is already in place through the
                // reference.
                dealList.set(dealItemPosition, deals);

                // The snackbar is anchored to tvContact, not to snackbarView.
                AppUtils.showSnackbar("Successfully Redeemed.", tvContact);

                // Rebinding runs onBindViewHolder again, which disables the button when the new
                // flag is "true".
                dealListAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            // Reached when the reply lacks isredeemed_deal or is not valid JSON; the dialog is not
            // dismissed here.
            AppUtils.showSnackbar("Error in getting voucher code", snackbarView);
            Log.e("Error----", "msg:" + e.toString());
        }
    }

}
