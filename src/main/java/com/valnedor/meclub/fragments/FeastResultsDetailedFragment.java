/*
 * Shows one dining offer's details and lets a member redeem its vouchers. On view creation the
 * fragment reads an item id from its arguments, builds its views and an empty voucher list in
 * initiate, then posts to the details endpoint. response parses the reply into fields, the
 * facilities rows, the image carousel and the deal list. Tapping a deal's redeem button stores its
 * position in dealItemPosition and opens confirmDialog, which checks a four-part passcode against
 * the redeemed_code from the details reply before voucherRequest posts the redemption.
 * voucher_response then updates that same list entry with the server's redeemed flag and refreshes
 * the adapter.
 */
package com.valnedor.meclub.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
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
import com.android.volley.Response;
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
 * Acts as click listener only for the share icon and the terms heading, both registered in
 * initiate; the voucher buttons and dialog buttons use their own lambdas.
 */
public class FeastResultsDetailedFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private SplashActivity sa;
    private SharedPreferencesHelper sp;
    private ImageView ivShare;
    private LinearLayout llScroll, llFacilities;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager mFragmentManager;
    private Fragment fragment;
    private MainActivity ma;
    private View snackbarView;

    private TextView tvRestaurantName, tvOfferTitle, tvSynopsis, tvSpending, tvType, tvOpeningTime, tvContact,
            tvLocation, tvOfferHighlight, tvTermsHead, tvCuisines,tvExpiryDate,tvExpiryDateHead;
    private CarouselView carouselView;
    private int quantity = 1;
    /**
     * Path appended to AppGlobalUrl.BASE_URL when sharing; it stays empty until the details reply
     * sets it from offer_link.
     */
    private String offerUrl = "";

    /**
     * One non-cancelable spinner shared by both requests: each request shows it, and both the
     * success and error paths dismiss it.
     */
    private ProgressDialog pd;

    private FlexboxLayout fbl;


    public FeastResultsDetailedFragment() {
    }

    // Image URLs shown in the carousel
    private String[] sampleNetworkImageURLs;

    // Placeholder and error images for the carousel
    private int[] sampleImages = new int[]{
            R.drawable.common_no_image1,
            R.drawable.common_no_image1
    };

    // Store the result passed from previous fragment
    private String feastResultItemId = "";

    /**
     * Filled from the details reply in response. t_c, synopsis, location and opening_hours are
     * stored with their paragraph tags already turned into line breaks, and redeemed_code is the
     * value confirmDialog compares the entered passcode with.
     */
    String feast_id,restaurant_name,spending,
            offerHighlight,t_c,offertitle,synopsis,opening_hours,
            contact,expiry_date = "",redeemed_code,location,
            deal_id = "",
            cuisines;

    /**
     * Adapter position of the deal being redeemed. It is set from the tapped button's id before
     * confirmDialog and read again by voucher_response, so the reply always updates whichever row
     * was tapped last.
     */
    int dealItemPosition = 0;

    /**
     * Overwritten by each request with that request's endpoint.
     */
    String JSON_URL = "";

    /**
     * Filled by response and consumed two at a time by addItemHorizontalScrollView.
     */
    ArrayList<Facilities> al_facilities;


    RecyclerView rvVouchers;
    private DealListAdapter dealListAdapter;
    /**
     * This same list object is handed to dealListAdapter, so response and voucher_response change
     * it in place and only need notifyDataSetChanged afterwards.
     */
    private ArrayList<Deals> dealList;
    String offer_id = "";


    /**
     * Builds each carousel page on demand for positions below the count passed to setPageCount, so
     * sampleNetworkImageURLs must already hold that many entries when the count is set.
     */
    ViewListener viewListener = new ViewListener() {

        @Override
        public View setViewForPosition(int position) {

            // Defining a layout for the specified position
            View customView = getActivity().getLayoutInflater().inflate(R.layout.offer_detail_item, null);

            // Getting views from the item layout
            TextView textView = (TextView) customView.findViewById(R.id.tvTitles);
            final ImageView fruitImageView = (ImageView) customView.findViewById(R.id.fruitImageView);

            // Setting the data to views
            textView.setText("Testing " + position);

            // Glide loads the page image with a center crop, showing sampleImages[0] while loading
            // and sampleImages[1] if the load fails.
            Glide.with(getActivity())
                    .load(sampleNetworkImageURLs[position])
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(sampleImages[0])
                            .error(sampleImages[1]))
                    .into(fruitImageView);


            // Return the view
            return customView;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        // Inflated before initiate runs, because initiate looks up every view from rootView.
        rootView = inflater.inflate(R.layout.feast_result_detailed_fragment, container, false);

        // Checking for the argument passed
        if (getArguments() != null) {

            // Storing the data passed in string variable
            feastResultItemId = getArguments().getString("feast_result_item_id");

        }

        // initiate must run before request: request needs pd and sp, and its reply needs the
        // views, dealList and dealListAdapter created there.
        initiate();
        request();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Creates the helpers, the progress dialog and the view references, registers the click
     * listeners, configures the carousel and finally attaches the empty voucher list.
     */
    public void initiate() {
        mFragmentManager = getFragmentManager();
        context = getActivity();
        // The activity's content root, used as the anchor for error snackbars from both requests.
        snackbarView = getActivity().findViewById(android.R.id.content);
        // Supplies the SSO id and the access token read by both requests and by the redeem button.
        sp = new SharedPreferencesHelper(context);
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait...");
        pd.setIndeterminate(true);
        // Together with the line above, this keeps the spinner on screen until a callback
        // dismisses it, so taps cannot reach the page during a request.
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

        tvTermsHead.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // Set the waiting time between two slides
        // 4000 i.e. 4 sec
        carouselView.setSlideInterval(4000);
        // The listener is attached now, but pages appear only after response sets the page count.
        carouselView.setViewListener(viewListener);

        redeemVouchers();

    }

    /**
     * Attaches an adapter over the still-empty dealList so that response can later fill the list
     * and notify it.
     */
    public void redeemVouchers()
    {
        // Define grid
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        rvVouchers = (RecyclerView) rootView.findViewById(R.id.rvVouchers);
        rvVouchers.setNestedScrollingEnabled(false);

        rvVouchers.setLayoutManager(gridLayoutManager);

        dealList = new ArrayList<>();
        dealListAdapter = new DealListAdapter(getActivity(), dealList);

        // Define grid
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 1);

        // This one-column manager replaces the two-column one set above, so the deals display in a
        // single column.
        rvVouchers.setLayoutManager(gridLayoutManager1);
        rvVouchers.setItemAnimator(new DefaultItemAnimator());
        rvVouchers.setAdapter(dealListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivShare: {
                // Before the details reply arrives, offerUrl is empty, so only the base URL is
                // shared.
                CommonUtils.shareFromIntent(context, "MeClub", AppGlobalUrl.BASE_URL + offerUrl);
            }
            break;

            case R.id.tvTermsHead: {
                Fragment fragment = new WebDetailedContentFragment();
                Bundle bundle = new Bundle();
                // The terms text is passed under the key web_url. The empty-string concatenation
                // turns a null t_c, which is the case before the reply arrives, into the text
                // "null".
                bundle.putString("web_url", ""+t_c);
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, true, getActivity(), R.id.main_fragment_container);
            }
            break;

            case R.id.btnRedeemVoucher: {

            }
            break;

        }
    }

    /**
     * Posts sso_id and offer_id as a JSON body to feast_1_for_1_details_api. On success it hands
     * the reply's text to response; on failure it dismisses the spinner and shows Volley's error
     * message in a snackbar.
     */
    private void request() {
        pd.show();

        JSON_URL = AppGlobalUrl.BASE_URL + "feast_1_for_1_details_api";
        Log.e("JSON_URL--", "" + JSON_URL);

        // Getting request parameter values
        Map<String, String> params = new HashMap<>();
        params.put("sso_id", sp.getString(Links.SSO_ID));
        // offer_id is the item id taken from the fragment arguments in onCreateView; it stays
        // empty when no arguments were passed.
        params.put("offer_id", String.valueOf(feastResultItemId));

        // Initialising Request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, JSON_URL, new JSONObject(params),
                (Response.Listener<JSONObject>) response -> {
                    response(response.toString());
                },
                (Response.ErrorListener) error -> {
                    // The spinner is closed first, so the page becomes usable again even though
                    // nothing was loaded.
                    pd.dismiss();
                    // Defining a new String variable to print the error message
                    String errorMessage = AppUtils.volleyErrorMessage(error);

                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }

                    AppUtils.showSnackbar(errorMessage, snackbarView);
                }
        ) {

            /*
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                // The stored token is trimmed and its newlines are removed, so a value saved with
                // a trailing line break still yields a single-line header. A missing token sends
                // an empty header.
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Sets a 15-second timeout with one retry. With backoff multiplier 1.0, Volley adds the
        // current timeout to itself, so the retry waits up to 30 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));

        // Adding request to request queue
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Parses the details reply into fields and lists, then fills the views. All of it runs inside
     * one try, so the first missing key stops the remaining work.
     */
    public void response(String response) {

        // Dismissed before parsing, so the spinner closes even if parsing throws below.
        pd.dismiss();

        try {

            // A JSONObject's text always starts with "{", so the reply is wrapped here. For
            // example, {"id":"7"} becomes [{"id":"7"}], and only element 0 is read.
            if (!response.substring(0, 1).equals("[")) {
                response = "[" + response + "]";
            }

            JSONArray jsonarray = new JSONArray(response);

            JSONObject jsonobject = jsonarray.getJSONObject(0);

            feast_id = jsonobject.getString("id");
            restaurant_name = jsonobject.getString("restaurant_name");
            offerHighlight = jsonobject.getString("offer_highlight");

            // offer_title is the only optional key. Every other getString throws JSONException
            // when its key is absent, which skips all later parsing and every view update.
            if(jsonobject.has("offer_title"))
                offertitle = jsonobject.getString("offer_title");

            synopsis = jsonobject.getString("synopsis");

            opening_hours = jsonobject.getString("Opening Hours");

            contact = jsonobject.getString("Contact");

            expiry_date = jsonobject.getString("expiry_date");

            redeemed_code = jsonobject.getString("redeemed_code");

            offerUrl = jsonobject.getString("offer_link");

            t_c = jsonobject.getString("T_C");

            // Each pass overwrites spending, so only the last trimmed entry of the array is kept;
            // location below behaves the same way.
            for (int j = 0; j < jsonobject.getJSONArray("spending").length(); j++) {
                spending = (jsonobject.getJSONArray("spending").getString(j)).trim();
            }

            for (int j = 0; j < jsonobject.getJSONArray("location").length(); j++) {
                location = (jsonobject.getJSONArray("location").getString(j)).trim();
            }

            // Joins the entries with " | ". For example, ["Thai", " Indian "] gives "Thai |
            // Indian" after trimming.
            for (int j = 0; j < jsonobject.getJSONArray("cuisines").length(); j++) {
                if(j == 0)
                    cuisines = (jsonobject.getJSONArray("cuisines").getString(j)).trim();
                else
                    cuisines = String.format("%s | %s",cuisines,(jsonobject.getJSONArray("cuisines").getString(j)).trim());
            }

            // Turns paragraph markup into line breaks before Html.fromHtml: "<p>A</p><p>B</p>"
            // becomes "A<br>B", and three consecutive breaks collapse to two. The joined "</p><p>"
            // pair must be replaced before the lone tags are stripped, or it would vanish without
            // leaving a break.
            t_c = t_c.replace("</p><p>","<br>");
            t_c = t_c.replace("<p>","");
            t_c = t_c.replace("</p>","");
            t_c = t_c.replace("<br><br><br>","<br><br>");

            // The same four-step cleanup as for t_c, applied to each HTML field shown below.
            synopsis = synopsis.replace("</p><p>","<br>");
            synopsis = synopsis.replace("<p>","");
            synopsis = synopsis.replace("</p>","");
            synopsis = synopsis.replace("<br><br><br>","<br><br>");

            location = location.replace("</p><p>","<br>");
            location = location.replace("<p>","");
            location = location.replace("</p>","");
            location = location.replace("<br><br><br>","<br><br>");

            opening_hours = opening_hours.replace("</p><p>","<br>");
            opening_hours = opening_hours.replace("<p>","");
            opening_hours = opening_hours.replace("</p>","");
            opening_hours = opening_hours.replace("<br><br><br>","<br><br>");

            // Sized from the images list. The carousel page count set later uses this length, and
            // viewListener indexes this array, so it must be filled before setPageCount.
            sampleNetworkImageURLs = new String[jsonobject.getJSONArray("images").length()];

            for (int k = 0; k < jsonobject.getJSONArray("images").length(); k++) {
                sampleNetworkImageURLs[k] = jsonobject.getJSONArray("images").getString(k);
            }


            al_facilities = new ArrayList<>();
            // The facilities value is read as text and reparsed. Android's getString returns an
            // array's JSON text, so this works whether the server sends a real array or the array
            // as a string; deals below is read the same way.
            JSONArray facilities = new JSONArray(jsonobject.getString("facilities"));
            for (int i = 0; i < facilities.length(); i++) {
                JSONObject json = facilities.getJSONObject(i);

                String name = json.getString("name");
                String icon = json.getString("icon");

                Facilities taList = new Facilities(name,icon);
                al_facilities.add(taList);
            }

            // Parsing json array response
            // loop through each json object
            JSONArray contacts = new JSONArray(jsonobject.getString("deals"));
            // Each deal object becomes one Deals entry appended to dealList, in server order,
            // which is also the adapter position order.
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject json = contacts.getJSONObject(i);

                // This local deal_id shadows the field, which is set only in confirmDialog.
                String deal_id = json.getString("deal_id");
                String estimated_price = json.getString("estimated_price");

                String deal_img_url;
                // A deal without an image key throws JSONException here, so the icon key is used
                // instead; if both are missing, the whole parse stops.
                try{
                    deal_img_url = json.getString("image");
                }catch (Exception e){
                    deal_img_url = json.getString("icon");
                }

                String isRedeemed = json.getString("isRedeemed");
                String name = json.getString("name");
                String validitiy_from_date = json.getString("validitiy_from_date");
                String validitiy_to_date = json.getString("validitiy_to_date");

                // Appended to the list the adapter already holds; nothing shows until
                // notifyDataSetChanged below.
                Deals deals = new Deals(deal_id,estimated_price,deal_img_url,isRedeemed,name,validitiy_from_date, validitiy_to_date);
                dealList.add(deals);
            }

            // Setting data to the textviews
            tvOfferTitle.setText(offertitle);
            tvSynopsis.setText(Html.fromHtml(synopsis));
            tvRestaurantName.setText(Html.fromHtml(restaurant_name));
            tvOfferHighlight.setText(Html.fromHtml(offerHighlight));
            tvCuisines.setText(cuisines);
            tvOpeningTime.setText(Html.fromHtml(opening_hours));
            tvContact.setText(Html.fromHtml(contact));
            tvLocation.setText(Html.fromHtml(location));
            tvExpiryDate.setText(expiry_date);
            // Runs only after al_facilities has been filled above.
            addItemHorizontalScrollView();

            // Setting the number of images
            carouselView.setPageCount(sampleNetworkImageURLs.length);


            // A single refresh after all the deals were appended.
            dealListAdapter.notifyDataSetChanged();


            // Hide the voucher list when there are no deals
            if (dealList.size() == 0) {

                // With no deals, the voucher list is removed from the layout entirely.
                rvVouchers.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any parse error is only logged. Fields parsed before the error keep their values,
            // but the screen keeps its unfilled layout.
            Log.e("Error----", "msg:" + e.toString());
        }


    }

    /**
     * Lays the facilities out two per inflated row inside llScroll. For five facilities, rows
     * start at i = 0, 2 and 4, and the last row hides its right half.
     */
    public void addItemHorizontalScrollView() {
        // No facilities hides the whole section; the loop then adds no rows.
        if(al_facilities.size() == 0)
            llFacilities.setVisibility(View.GONE);

        for (int i = 0; i < al_facilities.size(); i+=2) {
            View item_layout = LayoutInflater.from(context).inflate(R.layout.feast_result_detailed_fragment_scroll_item, null);
            final ImageView ivItemLeft = (ImageView) item_layout.findViewById(R.id.ivItemLeft);
            final TextView tvTitleLeft = (TextView) item_layout.findViewById(R.id.tvTitleLeft);
            final ImageView ivItemRight = (ImageView) item_layout.findViewById(R.id.ivItemRight);
            final TextView tvTitleRight = (TextView) item_layout.findViewById(R.id.tvTitleRight);

            // Left item data
            tvTitleLeft.setText(al_facilities.get(i).name);

            // Glide failures are caught per image, so one bad icon does not stop the remaining
            // rows from being added.
            try {
                Glide.with(getActivity())
                        .load(al_facilities.get(i).icon)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(ivItemLeft);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Right item data
            if(i+1 < al_facilities.size()){
                tvTitleRight.setText(al_facilities.get(i+1).name);

                try {
                    Glide.with(getActivity())
                            .load(al_facilities.get(i+1).icon)
                            .apply(new RequestOptions()
                                    .transforms(new CenterCrop())
                                    .placeholder(R.drawable.common_no_image1)
                                    .error(R.drawable.common_no_image1))
                            .into(ivItemRight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // INVISIBLE keeps the right slot's space in the row, unlike GONE, so a lone item
                // stays in its usual position.
                tvTitleRight.setVisibility(View.INVISIBLE);
                ivItemRight.setVisibility(View.INVISIBLE);
            }


            llScroll.addView(item_layout);
        }
    }

    // Popup window for the entering of passcode popup
    Dialog dialog;

    /**
     * Opens the passcode popup for the deal at dealItemPosition, records that deal's id for
     * voucherRequest, and wires the confirm and cancel buttons. The dialog is kept in a field so
     * the request callbacks can close it.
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
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        final TextView tvError = (TextView) dialog.findViewById(R.id.tvError);
        tvError.setVisibility(View.GONE);

        // dealItemPosition was set from the tapped button just before this call, so this reads the
        // deal the user chose.
        Deals deals = dealList.get(dealItemPosition);

        tvTitle.setText(deals.name);
        tvSubTitle.setText("Estimated Value: $" + deals.estimated_price);

        CommonUtils.setFont(context, tvSubTitle, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, tvDescription, CommonUtils.FONT_TYPE.OPEN_SANS);

        // Kept in the field because voucherRequest reads it later, from the confirm button's
        // callback.
        deal_id = deals.deal_id;

        final EditText etPartnerCodeOne = (EditText) dialog.findViewById(R.id.etPartnerCodeOne);
        final EditText etPartnerCodeTwo = (EditText) dialog.findViewById(R.id.etPartnerCodeTwo);
        final EditText etPartnerCodeThree = (EditText) dialog.findViewById(R.id.etPartnerCodeThree);
        final EditText etPartnerCodeFour = (EditText) dialog.findViewById(R.id.etPartnerCodeFour);

        etPartnerCodeOne.setFocusable(true);

        // Display keyboard when the popup is shown
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Runs 100 ms later, after dialog.show below has already put the popup on screen, when
            // the keyboard is requested for the first box.
            imm.showSoftInput(etPartnerCodeOne, InputMethodManager.SHOW_IMPLICIT);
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

        btnYes.setOnClickListener(view -> {

            // The four boxes are concatenated in order; "1", "2", "3", "4" gives "1234", which
            // must exactly equal redeemed_code from the details reply. An empty box simply makes
            // the string shorter.
            String enteredCode = etPartnerCodeOne.getText().toString() + etPartnerCodeTwo.getText().toString() + etPartnerCodeThree.getText().toString() + etPartnerCodeFour.getText().toString();
            if (enteredCode.equals(redeemed_code)) {
                tvError.setVisibility(View.GONE);
                AppUtils.hideKeyboard(getActivity());
                // The popup stays open here; the redemption's success and error paths each dismiss
                // it.
                voucherRequest();
            } else {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("Invalid passcode");
            }
        });

        btnNo.setOnClickListener(view -> {
            dialog.dismiss();
        });


        dialog.show();

    }

    /**
     * Posts sso_id, feast_id (the id from the details reply) and the chosen deal_id to
     * feast_redeem, using the same headers, timeout and retry as request.
     */
    private void voucherRequest() {
        pd.show();

        JSON_URL = AppGlobalUrl.BASE_URL + "feast_redeem";
        Log.e("JSON_URL : ", "--" + JSON_URL);

        // Getting request parameter values
        Map<String, String> params = new HashMap<>();
        params.put("sso_id", sp.getString(Links.SSO_ID));
        params.put("feast_id", feast_id);
        params.put("deal_id", deal_id);

        // Initialising Request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, JSON_URL, new JSONObject(params),
                (Response.Listener<JSONObject>) response -> {
                    voucher_response(response.toString());
                },
                (Response.ErrorListener) error -> {
                    pd.dismiss();
                    // Defining a new String variable to print the error message
                    String errorMessage = AppUtils.volleyErrorMessage(error);

                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    // The passcode popup also closes on failure, so the user must tap redeem again
                    // to retry.
                    dialog.dismiss();
                    if (error.getMessage() != null) {

                        Log.e("Error--", "" + error.getMessage());

                    }

                    AppUtils.showSnackbar(errorMessage, snackbarView);
                }
        ) {

            /*
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));

        // Adding request to request queue
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Applies the redemption reply to the deal that was tapped and refreshes the list.
     */
    public void voucher_response(String response) {
        pd.dismiss();


        try {

            // Uses the same wrapping as response: the single object becomes a one-element array,
            // so the loop body runs once.
            if (!response.substring(0, 1).equals("[")) {
                response = "[" + response + "]";
            }
            Log.e("response", "" + response);

            Log.e("Response----", "--" + response);
            JSONArray jsonarray = new JSONArray(response);

            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                String isredeemed = jsonobject.getString("isredeemed_deal");

                dialog.dismiss();

                // Updates the deal at dealItemPosition in place. The adapter shows "Redeemed" and
                // disables the button only when the server's isredeemed_deal value is exactly the
                // text "true".
                Deals deals = dealList.get(dealItemPosition);
                deals.isRedeemed = isredeemed;

                dealList.set(dealItemPosition, deals);
                AppUtils.showSnackbar("Successfully Redeemed.", tvContact);

                dealListAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // A missing isredeemed_deal key lands here before the dismiss call, so the popup stays
            // open behind the snackbar.
            AppUtils.showSnackbar("Error in getting voucher code", snackbarView);
            Log.e("Error----", "msg:" + e.toString());
        }
    }

    // Adapter for the list of deal vouchers
    public class DealListAdapter extends RecyclerView.Adapter<DealListAdapter.MyViewHolder> {

        /**
         * This is the fragment's dealList itself, so changes made there appear after
         * notifyDataSetChanged.
         */
        private List<Deals> itemlist;
        private Context mContext;

        public DealListAdapter(Context mContext, List<Deals> itemlist) {
            this.mContext = mContext;
            this.itemlist = itemlist;
        }

        @Override
        public DealListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feast_result_detailed_fragment_voucher_list_item, parent, false);

            return new DealListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final DealListAdapter.MyViewHolder holder, final int position) {
            Deals deals = itemlist.get(position);

            // Setting the views
            holder.title.setText(deals.name);
            CommonUtils.setFont(context, holder.title, CommonUtils.FONT_TYPE.OPEN_SANS_SEMIBOLD);

            holder.count.setText("$" + deals.estimated_price);
            CommonUtils.setFont(context, holder.count, CommonUtils.FONT_TYPE.OPEN_SANS);

            // Image data

            try {
                // Spaces in the image URL are encoded before loading; "a b.jpg" loads as
                // "a%20b.jpg".
                Glide.with(mContext)
                        .load(deals.image.replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.card_view.setOnClickListener(view -> {
            });

            // If this is already redeemed, disable the redeemed button
            if (deals.isRedeemed.equals("true")) {

                holder.btnTabToRedeem.setEnabled(false);
                holder.btnTabToRedeem.setTextColor(getResources().getColor(R.color.grey));
                holder.btnTabToRedeem.setText("Redeemed");
            } else {
                // Recycled holders may still show a previous "Redeemed" state, so this branch
                // restores the text and colors captured from the layout in MyViewHolder.
                holder.btnTabToRedeem.setEnabled(true);
                holder.btnTabToRedeem.setTextColor(holder.defaultRedeemTextColors);
                holder.btnTabToRedeem.setText(holder.defaultRedeemText);
            }

            // The button's id carries its adapter position, which the click handler copies into
            // dealItemPosition. It is reset on every bind, so a reused holder reports its current
            // row.
            holder.btnTabToRedeem.setId(position);

            // Redeem button action
            holder.btnTabToRedeem.setOnClickListener(view -> {
                // An empty stored SSO id shows the login alert instead of the passcode popup.
                if (sp.getString(Links.SSO_ID).equals("")) {
                    MainActivity.showAlertLogin(getActivity());
                } else {
                    dealItemPosition = view.getId();
                    confirmDialog();
                }

            });

        }

        @Override
        public int getItemCount() {
            return itemlist.size();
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
                // Captured once from the freshly inflated layout, before any bind changes the
                // button, so onBindViewHolder can restore the original look.
                defaultRedeemText = btnTabToRedeem.getText();
                defaultRedeemTextColors = btnTabToRedeem.getTextColors();
            }
        }
    }

    /**
     * Holds one facility's display name and icon URL from the details reply.
     */
    public class Facilities {

        public String name,icon;

        public Facilities(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

    }

    /**
     * Holds one voucher entry from the deals array. isRedeemed is the only field changed after
     * creation, and only by voucher_response.
     */
    public class Deals {

        public String deal_id,estimated_price,image,isRedeemed,name,validitiy_from_date,validitiy_to_date;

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
}
