/*
 * Shows one dining offer. It reads an offer id from the fragment arguments, posts it with the
 * member's sso id to a details endpoint, and fills text views, an image carousel, a two-per-row
 * facility list and a one-column deal list from the JSON reply. Tapping a deal's redeem button
 * opens a dialog whose four input fields are joined and compared with the redeem code from that
 * same reply. On a match, a second request redeems the deal, and its reply updates that deal's
 * redeemed flag so the adapter redraws the row. Both requests share one progress dialog, the same
 * header logic and a 15-second timeout, and initViews must have bound every view before either
 * reply arrives.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;

import com.bumptech.glide.Glide;
import com.synnapps.carouselview.ViewListener;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.valnedor.meclub.webservices.Links;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.synnapps.carouselview.CarouselView;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class FeastDetailFragment extends Fragment implements View.OnClickListener {

    private ImageView shareButton;
    private CarouselView imageCarousel;
    private LinearLayout facilitiesLayout, facilitiesSection;
    private TextView restaurantNameView, titleView, headerView, expiryDateView, cuisinesView, synopsisView,
            validityView, noteView, openingHoursView, contactView, locationView, termsLink, offerHighlightView;
    RecyclerView dealsRecycler;
    private DealAdapter dealAdapter;

    private View rootView, contentView;
    ArrayList<Facility> facilities;
    private ArrayList<Deal> deals;
    Dialog redeemDialog;
    private Context context;
    private FragmentManager fragmentManager;
    private SharedPreferencesHelper prefs;
    private ProgressDialog progressDialog;

    /**
     * Index 0 is the carousel's loading placeholder and index 1 its error image; both point at the
     * same drawable.
     */
    private int[] placeholderSize = {R.drawable.placeholder, R.drawable.placeholder};

    /**
     * Sent as "offer_id" in the details request. It stays empty when the fragment has no
     * arguments, and in that case the empty value is posted.
     */
    private String offerId = "";

    /**
     * Path from the details reply, appended to BASE_URL when the offer is shared. It stays empty
     * until a details reply has been parsed.
     */
    private String offerLink = "";
    String feastId;
    String restaurantName;
    String offerHighlight;
    String offerTitle;
    String synopsis;
    String openingHours;
    String contact;
    String expiryDate = "";
    /**
     * Code the passcode dialog compares against. If no details reply was parsed it is null, and
     * String.equals on null returns false, so every entry is then rejected.
     */
    String redeemedCode;
    String termsAndConditions;
    String spending;
    String location;
    String cuisines;
    private int initialCount = 1;
    /**
     * Position of the deal whose redeem button was tapped. The adapter sets it, and
     * showRedeemDialog and handleRedeemResponse both read it to find the same list entry.
     */
    int selectedDealIndex = 0;
    String requestUrl = "";
    /**
     * URLs of the carousel pages. The array is only created once a details reply is parsed, and
     * setPageCount is called only after that, so the carousel listener never indexes it earlier.
     */
    private String[] images;

    /**
     * Deal id copied from the selected deal in showRedeemDialog; redeemDeal posts it as "deal_id",
     * so the dialog must open before redeemDeal runs.
     */
    String dealId = "";
    /**
     * Builds one carousel page per position. The carousel asks for pages only after setPageCount,
     * so position always falls inside images.
     */
    ViewListener carouselListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {

            View customView = getActivity().getLayoutInflater().inflate(R.layout.banner_item_layout, null);
            TextView label = customView.findViewById(R.id.banner_text);
            ImageView view = customView.findViewById(R.id.banner_image);
            label.setText("Testing " + position);
            // Loads the URL at this position, cropped to a circle, showing the placeholder while
            // loading and the error image on failure.
            Glide.with(getActivity()).load(images[position]).apply(new RequestOptions()
                    .transform(new CircleCrop())
                    .placeholder(placeholderSize[0])
                    .error(placeholderSize[1]))
                    .into(view);

            return customView;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field because initViews and setupRecyclerView look up all
        // child views through it.
        rootView = inflater.inflate(R.layout.feast_detail_layout, container, false);
        if (getArguments() != null)
            offerId = getArguments().getString("feast_result_item_id");

        // Views must be bound before the request starts, because parseFeastDetails writes into
        // them as soon as the reply arrives.
        initViews();

        fetchFeastDetails();
        return rootView;
    }

    public void initViews() {

        // Context and contentView are saved here for later use by the dialogs, the adapter and the
        // error snackbars, which run after onCreateView returns.
        fragmentManager = getFragmentManager();
        context = getActivity();

        contentView = getActivity().findViewById(android.R.id.content);
        prefs = new SharedPreferencesHelper(context);

        // One non-cancellable spinner serves both network calls. Each call shows it, and its
        // success and error paths each dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        imageCarousel = rootView.findViewById(R.id.imageCarousel);
        facilitiesLayout = (LinearLayout) rootView.findViewById(R.id.facilities_layout);
        facilitiesSection = rootView.findViewById(R.id.facilities_section);
        shareButton = (ImageView) rootView.findViewById(R.id.share_button);

        restaurantNameView = rootView.findViewById(R.id.restaurant_name);
        titleView = rootView.findViewById(R.id.title);
        headerView = rootView.findViewById(R.id.header_title);
        expiryDateView = (TextView) rootView.findViewById(R.id.expiry_date);
        cuisinesView = (TextView) rootView.findViewById(R.id.cuisines);
        synopsisView = (TextView) rootView.findViewById(R.id.synopsis);
        validityView = (TextView) rootView.findViewById(R.id.validity);
        noteView = (TextView) rootView.findViewById(R.id.note);
        openingHoursView = (TextView) rootView.findViewById(R.id.opening_hours);
        contactView = (TextView) rootView.findViewById(R.id.contact_number);
        locationView = (TextView) rootView.findViewById(R.id.location);
        termsLink = (TextView) rootView.findViewById(R.id.terms_link);
        offerHighlightView = (TextView) rootView.findViewById(R.id.offer_highlight);

        // This fragment is the click listener for both views, and onClick tells them apart by view
        // id.
        termsLink.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Interval in milliseconds between automatic slide changes.
        imageCarousel.setSlideInterval(4000);
        imageCarousel.setViewListener(carouselListener);

        // The deal list and adapter are created here, before any reply, so parseFeastDetails can
        // fill the same list and just notify the adapter.
        setupRecyclerView();
    }

    public void setupRecyclerView() {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        dealsRecycler = rootView.findViewById(R.id.deals_recycler);
        // Turning off nested scrolling lets the list scroll together with the outer page.
        dealsRecycler.setNestedScrollingEnabled(false);
        dealsRecycler.setLayoutManager(mLayoutManager);

        // This list object is shared by reference with the adapter. Later code adds entries to it
        // or changes them in place and never replaces it, so the adapter keeps seeing the current
        // data.
        deals = new ArrayList<>();

        dealAdapter = new DealAdapter(getActivity(), deals);

        // The one-column grid set here replaces the two-column one set above, so the deals show
        // one per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        dealsRecycler.setLayoutManager(layoutManager);
        dealsRecycler.setItemAnimator(new DefaultItemAnimator());
        dealsRecycler.setAdapter(dealAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A back-button id falls through without action. Share and terms are each handled by their
        // own branch.
        if (id != R.id.btn_back) {
            if (id == R.id.share_button) {
                // Shares the full offer URL, built from BASE_URL plus the offer_link path taken
                // from the details reply.
                app.ui2.AppUtils.shareOnSocialMedia(context, "Member Hub", AppGlobalUrl.BASE_URL + offerLink);
                return;
            }
            if (id == R.id.terms_link) {
                HtmlFragment htmlFragment = new HtmlFragment();
                Bundle bundle = new Bundle();
                // The empty-string prefix turns a null termsAndConditions into the text "null"
                // rather than passing null in the bundle.
                bundle.putString("web_url", "" + termsAndConditions);
                htmlFragment.setArguments(bundle);
                com.valnedor.meclub.utils.CommonUtils.setFragment(htmlFragment, true, getActivity(), R.id.main_fragment_container);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the details of the selected feast offer.
     */
    private void fetchFeastDetails() {

        // The spinner stays up until parseFeastDetails or the error callback dismisses it.
        progressDialog.show();

        requestUrl = AppGlobalUrl.BASE_URL + "feast_1_for_1_details_api";

        Log.e("JSON_URL--", requestUrl + "");

        Map<String, String> params = new HashMap<>();
        params.put("sso_id", prefs.getString(Links.SSO_ID));
        // String.valueOf on a null offerId gives the text "null", so the body always has a value
        // for this key.
        params.put("offer_id", String.valueOf(offerId));

        // The JSONObject body is built from the two-entry params map. The success path passes the
        // reply as text to the parser, and the error path dismisses the spinner and shows the
        // error in a snackbar.
        Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.POST, requestUrl, new JSONObject(params),
                response -> parseFeastDetails(response.toString()),
                error -> {
                    progressDialog.dismiss();

                    String errorMessage = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));

                    if (error.getMessage() != null) {
                        Log.e("Error--", error.getMessage() + "");
                    }

                    AppUtils.showSnackbar(errorMessage, contentView);
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // access token header
                Map<String, String> headers = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                // The stored token is trimmed and stripped of newlines before it goes into a
                // header. A missing token is sent as an empty value instead of null.
                headers.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Waits 15000 ms per attempt before timing out, with Volley's default retry count and
        // backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created for this call instead of reusing a shared one.
        Volley.newRequestQueue(context).add(jsonObjReq);
    }

    public void parseFeastDetails(String jsonResponse) {

        // Dismissed first, so the spinner closes even when the parsing below throws.
        progressDialog.dismiss();
        try {
            //convert to valid JSON if data is not an array
            if (!jsonResponse.substring(0, 1).equals("["))
                jsonResponse = "[" + jsonResponse + "]";

            // For example, a reply such as {"id":"7",...} becomes [{"id":"7",...}], so index 0 is
            // always the offer object, whether the server sent an object or an array.
            JSONArray array = new JSONArray(jsonResponse);
            JSONObject jsonObject = array.getJSONObject(0);

            // getString throws when a key is missing, which jumps to the catch at the end and
            // leaves every later field and view untouched. Only offer_title is checked first.
            feastId = jsonObject.getString("id");
            restaurantName = jsonObject.getString("restaurant_name");
            offerHighlight = jsonObject.getString("offer_highlight");
            if (jsonObject.has("offer_title"))
                offerTitle = jsonObject.getString("offer_title");
            synopsis = jsonObject.getString("synopsis");
            openingHours = jsonObject.getString("Opening Hours");
            contact = jsonObject.getString("Contact");
            expiryDate = jsonObject.getString("expiry_date");
            redeemedCode = jsonObject.getString("redeemed_code");
            offerLink = jsonObject.getString("offer_link");
            termsAndConditions = jsonObject.getString("T_C");


            // Each pass overwrites the field, so after the loop it holds only the last trimmed
            // entry; an empty array leaves it as it was.
            for (int i = 0; i < jsonObject.getJSONArray("spending").length(); i++) {
                spending = jsonObject.getJSONArray("spending").getString(i).trim();
            }

            // As with spending, only the last trimmed location entry is kept.
            for (int i = 0; i < jsonObject.getJSONArray("location").length(); i++) {
                location = jsonObject.getJSONArray("location").getString(i).trim();
            }


            // Joins the trimmed entries with " | ". For example, ["Thai ", "Indian"] gives "Thai |
            // Indian".
            for (int i = 0; i < jsonObject.getJSONArray("cuisines").length(); i++) {
                if (i == 0)
                    cuisines = jsonObject.getJSONArray("cuisines").getString(i).trim();
                else {
                    cuisines = String.format("%s | %s", cuisines, jsonObject.getJSONArray("cuisines").getString(i).trim());
                }

            }

            //html corrections
            termsAndConditions = termsAndConditions.replace("</p><p>", "<br>");
            // Paragraph breaks become line breaks, then leftover tags go, then triple breaks
            // shrink to double. For example, "<p>A</p><p>B</p>" becomes "<p>A<br>B</p>" and then
            // "A<br>B".
            termsAndConditions = termsAndConditions.replace("<p>", "");
            termsAndConditions = termsAndConditions.replace("</p>", "");
            termsAndConditions = termsAndConditions.replace("<br><br><br>", "<br><br>");

            synopsis = synopsis.replace("</p><p>", "<br>");
            synopsis = synopsis.replace("<p>", "");
            synopsis = synopsis.replace("</p>", "");
            synopsis = synopsis.replace("<br><br><br>", "<br><br>");

            location = location.replace("</p><p>", "<br>");
            location = location.replace("<p>", "");
            location = location.replace("</p>", "");
            location = location.replace("<br><br><br>", "<br><br>");

            openingHours = openingHours.replace("</p><p>", "<br>");
            openingHours = openingHours.replace("<p>", "");
            openingHours = openingHours.replace("</p>", "");
            openingHours = openingHours.replace("<br><br><br>", "<br><br>");

            // The array is sized from the JSON array's length, and the loop fills it in the same
            // order.
            images = new String[jsonObject.getJSONArray("images").length()];
            for (int i = 0; i < images.length; i++) {
                images[i] = jsonObject.getJSONArray("images").getString(i);
            }

            facilities = new ArrayList<>();

            // Since getString returns the array's JSON text, re-parsing it here works whether
            // "facilities" holds an array or a string containing one.
            JSONArray facilitiesJsonArray = new JSONArray(jsonObject.getString("facilities"));
            for (int i = 0; i < facilitiesJsonArray.length(); i++) {
                JSONObject facilityObject = facilitiesJsonArray.getJSONObject(i);
                String name = facilityObject.getString("name");
                String icon = facilityObject.getString("icon");

                Facility facility = new Facility(name, icon);

                facilities.add(facility);
            }

            //parse deals available
            JSONArray dealsJsonArray = new JSONArray(jsonObject.getString("deals"));
            for (int i = 0; i < dealsJsonArray.length(); i++) {
                JSONObject dealObject = dealsJsonArray.getJSONObject(i);
                String dealId = dealObject.getString("deal_id");
                String estimatedPrice = dealObject.getString("estimated_price");
                String imageUrl;

                // A missing "image" key makes getString throw, so the deal falls back to its
                // "icon" URL. If both are missing, the outer catch ends parsing.
                try {
                    imageUrl = dealObject.getString("image");
                } catch (Exception e) {
                    imageUrl = dealObject.getString("icon");
                }

                // The redeemed flag is kept as text, and the adapter checks it against the exact
                // string "true".
                String isRedeemed = dealObject.getString("isRedeemed");
                String dealName = dealObject.getString("name");
                String validFrom = dealObject.getString("validitiy_from_date");
                String validTo = dealObject.getString("validitiy_to_date");

                Deal deal = new Deal(dealId, estimatedPrice, imageUrl, isRedeemed, dealName, validFrom, validTo);

                deals.add(deal);
            }

            titleView.setText(offerTitle);
            // Html.fromHtml renders the <br> tags left by the cleanup above as line breaks.
            synopsisView.setText(Html.fromHtml(synopsis));
            restaurantNameView.setText(Html.fromHtml(restaurantName));
            offerHighlightView.setText(Html.fromHtml(offerHighlight));
            cuisinesView.setText(cuisines);
            openingHoursView.setText(Html.fromHtml(openingHours));
            contactView.setText(Html.fromHtml(contact));
            locationView.setText(Html.fromHtml(location));
            expiryDateView.setText(expiryDate);

            addFacilityViews();

            // Setting the page count makes the carousel request its pages from carouselListener.
            imageCarousel.setPageCount(images.length);
            dealAdapter.notifyDataSetChanged();

            // An empty deal list hides the recycler instead of leaving an empty area.
            if (deals.size() == 0)
                dealsRecycler.setVisibility(View.GONE);


        } catch (Exception e) {
            Log.e("Error----", "msg:" + e.toString());
        }
    }

    public void addFacilityViews() {
        // An empty list hides the whole section, and the loop below then adds no rows.
        if (facilities.size() == 0)
            facilitiesSection.setVisibility(View.GONE);

        // each row shows two facilities
        for (int i = 0; i * 2 < facilities.size(); i++) {
            // Inflated without a parent, then attached to facilitiesLayout at the end of each
            // pass.
            View itemView = LayoutInflater.from(context).inflate(R.layout.facility_item_layout, null);

            ImageView icon1, icon2;
            TextView label1, label2;

            icon1 = itemView.findViewById(R.id.facility_icon);
            label1 = itemView.findViewById(R.id.facility_label);
            icon2 = itemView.findViewById(R.id.facility_icon2);
            label2 = itemView.findViewById(R.id.facility_label2);

            label1.setText(facilities.get(i * 2).name);
            try {
                Glide.with(getActivity()).load(facilities.get(i * 2).iconUrl).apply(new RequestOptions()
                        .transform(new CircleCrop())
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                        .into(icon1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An odd count leaves the last row's second slot empty. Those views are made INVISIBLE
            // rather than GONE, so they still take their space and the first slot stays aligned.
            if ((i * 2) + 1 < facilities.size()) {
                label2.setText(facilities.get((i * 2) + 1).name);

                try {
                    Glide.with(getActivity()).load(facilities.get((i * 2) + 1).iconUrl).apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder))
                            .into(icon2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                label2.setVisibility(View.INVISIBLE);
                icon2.setVisibility(View.INVISIBLE);
            }

            facilitiesLayout.addView(itemView);

        }
    }

    public void showRedeemDialog() {
        // A new dialog is built on every call and kept in a field, so redeemDeal and
        // handleRedeemResponse can dismiss the one currently shown.
        redeemDialog = new Dialog(context);
        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.setCancelable(true);
        redeemDialog.setContentView(R.layout.redeem_dialog_layout);

        Button redeemBtn = (Button) redeemDialog.findViewById(R.id.btn_submit);
        Button cancelBtn = (Button) redeemDialog.findViewById(R.id.btn_cancel);
        TextView dealTitle = (TextView) redeemDialog.findViewById(R.id.deal_title);
        TextView dealPrice = (TextView) redeemDialog.findViewById(R.id.deal_price);
        TextView dealText = (TextView) redeemDialog.findViewById(R.id.deal_string);
        TextView warningText = redeemDialog.findViewById(R.id.warning_text);
        // The warning starts hidden and is shown only after a wrong code is entered.
        warningText.setVisibility(View.GONE);
        // The deal is taken from the shared list at the index the adapter set before calling this
        // method.
        Deal deal = deals.get(selectedDealIndex);

        dealTitle.setText(deal.name);
        dealPrice.setText("Estimated Value: $" + deal.estimatedPrice);
        app.ui2.AppUtils.getTypefaceFromFonts(context, dealPrice, app.ui2.AppUtils.FontStyle.OPEN_SANS);
        app.ui2.AppUtils.getTypefaceFromFonts(context, dealText, app.ui2.AppUtils.FontStyle.OPEN_SANS);

        dealId = deal.dealId;

        //code input fields
        EditText edt_text1 = (EditText) redeemDialog.findViewById(R.id.edt_text1);
        EditText edt_text2 = (EditText) redeemDialog.findViewById(R.id.edt_text2);
        EditText edt_text3 = (EditText) redeemDialog.findViewById(R.id.edt_text3);
        EditText edt_text4 = (EditText) redeemDialog.findViewById(R.id.edt_text4);

        edt_text1.setFocusable(true);
        // Opening the keyboard is delayed 100 ms so the dialog is showing before the first field
        // asks for input.
        new Handler().postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(edt_text1, InputMethodManager.SHOW_IMPLICIT);
        }, 100);

        edt_text1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_text2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_text3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_text4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        redeemBtn.setOnClickListener(view -> {
            // the four entered digits must match the offer's redeem code
            String redeemedCodeValue = edt_text1.getText().toString() + edt_text2.getText().toString() +
                    edt_text3.getText().toString() + edt_text4.getText().toString();

            // If the four fields together equal the offer's code, the keyboard hides and the
            // redeem request starts. The dialog stays open until that request succeeds or fails.
            if (redeemedCodeValue.equals(redeemedCode)) {
                warningText.setVisibility(View.GONE);
                app.ui2.AppUtils.hideKeyboard(getActivity());
                redeemDeal();
            } else {
                warningText.setVisibility(View.VISIBLE);
                warningText.setText("Invalid passcode");
            }

        });

        // Cancel only dismisses the dialog; no request is sent.
        cancelBtn.setOnClickListener(view -> redeemDialog.dismiss());
        redeemDialog.show();
    }

    /**
     * One facility parsed from the details reply: the label text and the icon URL that
     * addFacilityViews loads.
     */
    public class Facility {
        public String name, iconUrl;

        public Facility(String name, String iconUrl) {
            this.name = name;
            this.iconUrl = iconUrl;
        }
    }

    /**
     * One redeemable deal from the details reply. isRedeemed is the only field changed after
     * parsing, by handleRedeemResponse, when a redeem reply arrives.
     */
    public class Deal {
        public String dealId, estimatedPrice, imageUrl, isRedeemed, name, validFrom, validTo;

        public Deal(String dealId, String price, String imageUrl, String isRedeemed, String name, String validFrom,
                    String validTo) {
            this.dealId = dealId;
            this.estimatedPrice = price;
            this.imageUrl = imageUrl;
            this.isRedeemed = isRedeemed;
            this.name = name;
            this.validFrom = validFrom;
            this.validTo = validTo;
        }
    }

    /**
     * Binds the fragment's shared deal list to one card per deal. It reads the same list object
     * that parseFeastDetails fills and handleRedeemResponse updates.
     */
    public class DealAdapter extends RecyclerView.Adapter<DealAdapter.DealViewHolder> {
        private Context context;
        private List<Deal> deals;


        public class DealViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView, priceView, validityView;
            public ImageView dealImage;
            public CardView cardView;
            public Button redeemButton;
            public CharSequence redeemText;
            public ColorStateList redeemColors;

            public DealViewHolder(View view) {
                super(view);

                titleView = view.findViewById(R.id.deal_title);
                priceView = view.findViewById(R.id.deal_price);
                validityView = view.findViewById(R.id.deal_validity);
                dealImage = view.findViewById(R.id.deal_image);
                cardView = view.findViewById(R.id.card_view);
                redeemButton = view.findViewById(R.id.redeem_btn);
                // The button's starting text and colors are saved so that a recycled holder that
                // showed a redeemed deal can be restored for one that is not redeemed.
                redeemText = redeemButton.getText();
                redeemColors = redeemButton.getTextColors();
            }
        }

        public DealAdapter(Context context, List<Deal> deals) {

            this.context = context;
            this.deals = deals;
        }

        @Override
        public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.deal_item_layout, parent, false);

            return new DealViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DealViewHolder holder, final int position) {
            Deal deal = deals.get(position);
            holder.titleView.setText(deal.name);
            app.ui2.AppUtils.getTypefaceFromFonts(FeastDetailFragment.this.context, holder.titleView, app.ui2.AppUtils.FontStyle.OPEN_SANS_SEMIBOLD);
            holder.priceView.setText("$" + deal.estimatedPrice);
            app.ui2.AppUtils.getTypefaceFromFonts(FeastDetailFragment.this.context, holder.priceView, app.ui2.AppUtils.FontStyle.OPEN_SANS);

            try {
                // Spaces in the URL are replaced with %20 before Glide loads it.
                Glide.with(context).load(deal.imageUrl.replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder))
                        .into(holder.dealImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.cardView.setOnClickListener(view -> {
            });

            // Redeemed deals get a disabled button with the redeemed color and text. Other deals
            // get the saved defaults back, because the holder may have been used for a redeemed
            // row before.
            if (deal.isRedeemed.equals("true")) {
                holder.redeemButton.setEnabled(false);
                holder.redeemButton.setTextColor(getResources().getColor(R.color.redeemedText));
                holder.redeemButton.setText("Redeemed");
            } else {
                holder.redeemButton.setEnabled(true);
                holder.redeemButton.setTextColor(holder.redeemColors);
                holder.redeemButton.setText(holder.redeemText);
            }

            // The row position is stored as the button's view id, and the click handler reads it
            // back as the selected deal index.
            holder.redeemButton.setId(position);
            holder.redeemButton.setOnClickListener(view -> {
                //not logged in yet
                if (prefs.getString(Links.SSO_ID).equals("")) {
                    MainActivity.launchLoginFlow(getActivity(), prefs, "", 0, 0);
                    return;
                }

                selectedDealIndex = view.getId();
                showRedeemDialog();

            });
        }

        @Override
        public int getItemCount() {
            return deals.size();
        }
    }

    private void redeemDeal() {
        // The spinner shows over the open passcode dialog, and either callback dismisses both.
        progressDialog.show();

        requestUrl = AppGlobalUrl.BASE_URL + "feast_redeem";

        Log.e("JSON_URL : ", "--" + requestUrl);

        Map<String, String> params = new HashMap<>();
        params.put("sso_id", prefs.getString(Links.SSO_ID));
        // feastId and dealId must already be set, by parseFeastDetails and showRedeemDialog
        // respectively.
        params.put("feast_id", feastId);
        params.put("deal_id", dealId);

        // On success the reply goes to handleRedeemResponse. On failure the spinner and passcode
        // dialog close and a snackbar shows the error.
        Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.POST, requestUrl, new JSONObject(params),
                response -> handleRedeemResponse(response.toString()),
                error -> {
                    progressDialog.dismiss();

                    String errorMessage = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));

                    redeemDialog.dismiss();

                    if (error.getMessage() != null) {
                        Log.e("Error--", error.getMessage() + "");
                    }

                    AppUtils.showSnackbar(errorMessage, contentView);
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // access token header
                Map<String, String> headers = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                // The token is cleaned the same way as in the details request: trimmed, newlines
                // removed, and an empty value sent when missing.
                headers.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };

        // The same 15000 ms timeout and default retries as the details request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Volley.newRequestQueue(context).add(jsonObjReq);
    }


    public void handleRedeemResponse(String jsonResponse) {

        progressDialog.dismiss();
        try {
            //convert to valid JSON if data is not an array
            if (!jsonResponse.substring(0, 1).equals("["))
                jsonResponse = "[" + jsonResponse + "]";
            Log.e("response", "" + jsonResponse);

            Log.e("Response----", "--" + jsonResponse);
            // An object reply is wrapped in brackets the same way as in parseFeastDetails, so the
            // loop sees at least one element.
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A missing key throws before the dialog closes, so the error snackbar appears and
                // the deal is not marked.
                String isRedeemed = jsonObject.getString("isredeemed_deal");
                redeemDialog.dismiss();

                // The entry at the selected index is changed in place and set back, and the
                // adapter then redraws it from its new flag.
                Deal selectedDeal = deals.get(selectedDealIndex);
                selectedDeal.isRedeemed = isRedeemed;
                deals.set(selectedDealIndex, selectedDeal);

                AppUtils.showSnackbar("Successfully Redeemed.", contactView);
                dealAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {

            // Parsing failures on the redeem reply show this message. The progress spinner was
            // already dismissed at the top of the method.
            AppUtils.showSnackbar("Error in getting voucher code", contentView);

            Log.e("Error----", "msg:" + e.toString());

        }
    }
}
