/*
 * Shows a make-a-wish form: the member types a message and an artiste name, may pick a points
 * amount, and the form is posted to the make_a_wish_api endpoint. onCreateView wires up the views
 * and then, if a network is available, fetches the title and banner content and the account
 * sub-menu. The sub-menu response decides whether the points panel stays visible. That visibility
 * decides whether submitting asks for a points choice or sends zero. Each request is a Volley JSON
 * request carrying an accesstoken header read from SharedPreferencesHelper. Logged-out users go to
 * LoginActivity with request code 112, and a successful return reloads the sub-menu.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.binding.ToolbarBaseBinding;

import app.ui2.AppUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.google.gson.Gson;



import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valnedor.meclub.eventbus.Events;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.MyWishModel;
import com.valnedor.meclub.model.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;

import com.valnedor.meclub.webservices.Links;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.EventBus;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class MakeAWishFragment extends Fragment implements TextWatcher {
    /**
     * Set in setupViews from getActivity(), not in onAttach. Every request, font call and dialog
     * in this class reads it, so setupViews must run before any of them.
     */
    private Context context;

    private ToolbarBaseBinding binding;
    /**
     * Holds the most recent GlobalSearchFragment added by the panelTwo click. It is replaced on
     * every click.
     */
    private GlobalSearchFragment subFragment;

    /**
     * Points value sent as "points". It starts as the spinner's initial selection, the spinner
     * listener updates it, and the submit path forces it to "0" when the points panel is hidden.
     */
    private String spinnerValue;
    private SharedPreferencesHelper preferences;

    /**
     * Path appended to AppGlobalUrl.BASE_URL when sharing. It is overwritten only by a non-blank
     * offer_link from the content response, so it keeps its last non-blank value.
     */
    private String offerLink = "";

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. All
     * setup happens in onCreateView.
     */
    public MakeAWishFragment() {

    }

    /**
     * Posts the two inputs and spinnerValue as a JSON body, showing the loading overlay until the
     * success or error callback hides it. The caller validates input and network availability
     * first.
     */
    private void submitWish() {

        binding.loadingInclude.loadingView.setVisibility(View.VISIBLE);

        // The map keys are the field names the endpoint receives. The message comes from
        // inputFirst and the artiste name from inputSecond.
        Map<String, String> map = new HashMap<>();
        map.put("message", binding.inputFirst.getText().toString());
        map.put("artiste_name", binding.inputSecond.getText().toString());
        map.put("points", spinnerValue);

        Log.e("--", "JSON_URL : " + AppGlobalUrl.BASE_URL + "make_a_wish_api");
        Log.e("--", "spinnerValue : " + spinnerValue);

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "make_a_wish_api", new JSONObject(map), response -> {
            try {
                String message = "";
                binding.loadingInclude.loadingView.setVisibility(View.GONE);

                // Success is decided by the body's responseCode being "200", compared without
                // case, not by the HTTP status. Any other code shows responseMessage and leaves
                // the inputs filled in so the user can retry.
                if (response.getString("responseCode") != null
                        && response.getString("responseCode").equalsIgnoreCase("200")) {

                    // Both inputs are cleared only after a confirmed success, so a failed submit
                    // keeps what the user typed.
                    binding.inputFirst.setText("");
                    binding.inputSecond.setText("");

                    message = response.getString("responseMessage") != null ? response.getString("responseMessage") : "";

                    AppUtils.showSnackbar(message, binding.inputSecond);

                    // Other screens are notified through EventBus after a successful wish. The
                    // OrderPoint event carries an empty string.
                    EventBus.getDefault().post(new Events.OrderPoint(""));

                    EventBus.getDefault().post(new MainActivity());

                    EventBus.getDefault().post(new RefreshEvent());
                } else {

                    message = response.getString("responseMessage") != null ? response.getString("responseMessage") : "";
                    AppUtils.showSnackbar(message, binding.inputSecond);
                }

            } catch (Exception ex) {
            }
        }, error -> {
            // Volley errors hide the overlay and show the extracted error text as a short toast;
            // ToastUtils' name says an empty message shows no toast. Unlike the content load, the
            // user stays on this screen.
            binding.loadingInclude.loadingView.setVisibility(View.GONE);

            String receivedString = AppUtils.volleyErrorMessage(error);

            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            ToastUtils.showShortToastIfNotEmpty(context, receivedString);

            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The stored token is trimmed and its newlines removed before it becomes a header
                // value, because a header value cannot span lines. For example, " abc\n" is sent
                // as "abc". A missing token is sent as an empty accesstoken header.
                String tmp = preferences.getString(Links.ACCESS_TOKEN);
                if (tmp != null) params.put("accesstoken", tmp.trim().replace("\n", ""));
                else params.put("accesstoken", "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // The timeout is 15000 ms per attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built from the context on every call; no queue is shared between
        // this fragment's requests.
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Fetches the screen's title, description, banner and offer link with a GET, and fills the
     * views once the response is parsed.
     */
    private void loadWishContent() {

        binding.loadingInclude.loadingView.setVisibility(View.VISIBLE);

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET,
                AppGlobalUrl.BASE_URL + "make_a_wish_content", null, response -> {

            binding.loadingInclude.loadingView.setVisibility(View.GONE);

            MyWishModel model = new MyWishModel();

            // Gson maps the whole response onto MyWishModel, replacing the empty instance made on
            // the line above.
            model = new Gson().fromJson(response.toString(), MyWishModel.class);

            if (model != null) {
                if (!StringUtils.isBlank(model.offer_link)) {
                    offerLink = model.offer_link;
                }

                // Title, description and banner are applied only when a title is present. A null
                // description becomes an empty string rather than leaving the layout's text in
                // place.
                if (model.make_a_wish_title != null) {

                    binding.labelTwo.setText(model.make_a_wish_title);

                    binding.descriptionText.setText(model.make_a_wish_description == null ? "" : model.make_a_wish_description);

                    // Glide loads the banner only when a URL is present. It center-crops the image
                    // and shows placeholderImage both while loading and on failure.
                    if (!AppUtils.isEmptyOrNullString(model.make_a_wish_banner)) {
                        Glide.with(context)
                                .load(model.make_a_wish_banner)
                                .apply(new RequestOptions().transform(new CenterCrop())
                                        .placeholder(R.drawable.placeholderImage)
                                        .error(R.drawable.placeholderImage))
                                .into(binding.imageFirst);
                    }
                }
            }
        }, error -> {
            String receivedString = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            binding.loadingInclude.loadingView.setVisibility(View.GONE);

            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }

            // On a failed content load the screen is left through the activity's back handling,
            // and the error text is stored in MainActivity.infoMessage. Exceptions here are
            // swallowed, for example when the fragment is no longer attached.
            try {
                getActivity().onBackPressed();
                MainActivity.infoMessage = receivedString;
            } catch (Exception ex) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String tmp = preferences.getString(Links.ACCESS_TOKEN);
                if (tmp != null) params.put("accesstoken", tmp.trim().replace("\n", ""));
                else params.put("accesstoken", "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Applies bold Open Sans to the title labels and regular Open Sans to the description, inputs
     * and terms label. It needs context, so it runs after setupViews.
     */
    private void applyFonts() {
        AppUtils.getTypefaceFromFonts(context, binding.labelTwo, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, binding.descriptionText, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.titleText, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, binding.inputFirst, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.inputSecond, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.labelOne, AppUtils.FontStyle.OPEN_SANS);
    }

    private void setupListeners() {
        // Both inputs report edits to this fragment's TextWatcher methods, and afterTextChanged
        // clears the field errors.
        binding.inputSecond.addTextChangedListener(this);
        binding.inputFirst.addTextChangedListener(this);

        // Shows the terms and conditions dialog
        binding.labelOne.setOnClickListener(view -> {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.termsDialog);
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
            TextView detailsText = (TextView) dialog.findViewById(R.id.detailsText);
            // The terms text is set in code, so changing it means editing this string rather than
            // the termsDialog layout.
            detailsText.setText("\u2022 One request per week." +
                    "\n\u2022 Your request is non-cancellable and non-exchangeable." +
                    "\n\u2022 Due to artistes’ schedules, only successful requests will be notified." +
                    "\n\u2022 Time taken for your request to be fulfilled will vary depending on the artiste's availability." +
                    "\n\u2022 General terms and conditions apply.");
            ImageButton backButton = dialog.findViewById(R.id.backButton);

            // Both the close button and the back image button cancel the dialog.
            // setCancelable(true) also lets back-press or an outside tap dismiss it.
            closeButton.setOnClickListener(v -> dialog.cancel());

            backButton.setOnClickListener(v -> dialog.cancel());

            dialog.show();
        });
    }

    /**
     * Records a form-submit analytics event. It is called on every tap of the action button,
     * before login or validation, so failed attempts are counted too.
     */
    private void trackSubmit() {
        MainActivity.trackFormAnalytics("make-a-wish",
                "Make A Wish",
                "Submit",
                preferences);
    }

    /**
     * Returns false and flags the required-field error on inputLayoutSecond when the trimmed
     * inputFirst text is empty. Otherwise it turns that layout's error display off.
     */
    private boolean validateMessage() {
        if (binding.inputFirst.getText().toString().trim().isEmpty()
                || binding.inputFirst.getText().toString().trim().isEmpty()) {

            binding.inputLayoutSecond.setError(getString(R.string.fieldRequired));
            return false;
        } else binding.inputLayoutSecond.setErrorEnabled(false);
        return true;
    }

    /**
     * Returns false and flags the required-field error on inputLayoutFirst when the trimmed
     * inputSecond text is empty. A value of only spaces counts as empty.
     */
    private boolean validateArtiste() {
        if (binding.inputSecond.getText().toString().trim().isEmpty()) {
            binding.inputLayoutFirst.setError(getString(R.string.fieldRequired));
            return false;
        } else binding.inputLayoutFirst.setErrorEnabled(false);
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Any edit in either input turns off both layouts' errors. A fresh error therefore appears
     * only on the next submit attempt.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        binding.inputLayoutFirst.setErrorEnabled(false);
        binding.inputLayoutSecond.setErrorEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the menu after a successful login
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                loadSubMenu();
            }
        }
    }

    /**
     * The bottom bar is shown as soon as the fragment attaches, before its view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.showBottomBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // binding is valid from here on. setupViews, applyFonts and setupListeners all dereference
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.makeAWishFragment, container, false);

        // The back image goes back through the activity, then hides the soft keyboard.
        binding.imageFourth.setOnClickListener(view -> {
            getActivity().onBackPressed();
            AppUtils.hideKeyboard(getActivity());
        });

        // When the back stack holds exactly one entry it is popped first. GlobalSearchFragment is
        // then added on top of main_fragment_container, so back returns here.
        binding.panelTwo.setOnClickListener(view -> {
            if (getFragmentManager().getBackStackEntryCount() == 1) {
                getFragmentManager().popBackStack();
            }

            subFragment = new GlobalSearchFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            ft.add(R.id.main_fragment_container, subFragment);
            ft.commit();
        });

        // Order matters: setupViews assigns context and preferences, which the font calls,
        // listeners, network check and request headers all read.
        setupViews();
        applyFonts();
        setupListeners();

        // Without a network none of the three loads run. Title, banner and points panel then keep
        // their layout defaults.
        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.displayUnreadDetailInNavIcon(context);
            loadWishContent();
            loadSubMenu();
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.trackPageView("make-a-wish",
                MainActivity.previousPageName,
                "make-a-wish",
                "Section Page",
                preferences);

        // Stored after tracking, so the next screen's page view reports make-a-wish as its
        // previous page.
        MainActivity.previousPageName = "make-a-wish";
    }

    /**
     * Fetches the account sub-menu and hides panelThree when the "Points" entry forbids showing
     * it. The callback only ever hides the panel; it never makes it visible again.
     */
    public void loadSubMenu() {
        // The GET is built with an empty JSON object as its body argument.
        final JSONObject json = new JSONObject();

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, AppGlobalUrl.BASE_URL + "get_sub_menu", json, response -> {

            // Errors are ignored for this request, so a failure leaves panelThree as it was.
            AccountSubMenuApiModel model = new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);

            if (model != null && model.getData() != null) {

                Sub_menu[] sub_menues = model.getData().getSub_menu();

                if (sub_menues != null && sub_menues.length > 0) {

                    ArrayList<Sub_menu> submenuesList = new ArrayList<Sub_menu>(Arrays.asList(sub_menues));

                    if (submenuesList.size() > 0) {

                        for (int i = 0; i < submenuesList.size(); i++) {

                            // Hide the points panel when points are disabled or the balance is below 200
                            if (submenuesList.get(i).getItem_name().equalsIgnoreCase("Points")) {

                                // Each return ends the response callback, so the first matching
                                // hide condition stops any further entries from being checked.
                                if (!submenuesList.get(i).getFor_mobile()) {
                                    binding.panelThree.setVisibility(View.GONE);
                                    return;
                                }

                                if (!submenuesList.get(i).getStatus()) {
                                    binding.panelThree.setVisibility(View.GONE);
                                    return;
                                }

                                // The balance check applies only when SSO_ID is non-empty, i.e.
                                // the same logged-in test the action button uses. For example, a
                                // stored REWARD_POINTS of "150" parses to 150.0, which is below
                                // 200, so the panel is hidden; "200" leaves it visible.
                                if (!preferences.getString(Links.SSO_ID).equals("")
                                        && Double.parseDouble(preferences.getString(Links.REWARD_POINTS)) < 200.0) {
                                    binding.panelThree.setVisibility(View.GONE);
                                    return;
                                }
                            }
                        }
                    }
                }
            }


        }, error -> {
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String tmp = preferences.getString(Links.ACCESS_TOKEN);
                if (tmp != null) params.put("accesstoken", tmp.trim().replace("\n", ""));
                else params.put("accesstoken", "");

                params.put("Content-Type", "application/json; charset=utf-8");


                return params;
            }
        };
        // The timeout here is 90000 ms, longer than the 15000 ms used by the other two requests.
        request.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);
    }

    public void setupViews() {

        // Both fields are assigned here rather than in onAttach, so nothing may use them before
        // onCreateView calls this method.
        context = getActivity();
        preferences = new SharedPreferencesHelper(getActivity());
        binding.inputFirst.setSingleLine(false);

        binding.inputFirst.setHint("Type in your message or wish here.");
        binding.inputFirst.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // The spinner options come from the pointsOptions string array in display order.
        List<String> list = Arrays.asList(context.getResources().getStringArray(R.array.pointsOptions));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, list);

        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerSelector.setAdapter(adapter);

        // Read right after the adapter is set, so spinnerValue holds the first option even if the
        // user never touches the spinner.
        spinnerValue = binding.spinnerSelector.getSelectedItem().toString();
        binding.spinnerSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                spinnerValue = parent.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shares BASE_URL followed by offerLink through AppUtils.shareOnSocialMedia, using
        // whatever offerLink holds at the moment of the tap.
        binding.shareButton.setOnClickListener(view -> AppUtils.shareOnSocialMedia(context, "LoyaltyApp", AppGlobalUrl.BASE_URL + offerLink));

        binding.actionButton.setOnClickListener(view -> {

            trackSubmit();

            // An empty SSO_ID is treated as logged out and sends the user to log in instead of
            // submitting.
            if (!preferences.getString(Links.SSO_ID).equals("")) {
                // The points panel's visibility, set by loadSubMenu, chooses the path. Visible
                // means a points choice is required; hidden means the wish goes out with zero
                // points.
                if (binding.panelThree.getVisibility() == View.VISIBLE) {

                    if (validateArtiste()) {
                        // An option whose text equals the fieldRequired string is treated as no
                        // choice, and a select-points toast is shown instead of submitting.
                        if (spinnerValue.equalsIgnoreCase(getString(R.string.fieldRequired))) {
                            ToastUtils.showShortToastIfNotEmpty(context, getString(R.string.selectPointsMessage));
                        } else {
                            if (validateMessage()) {
                                if (AppUtils.isNetworkAvailable(context)) {
                                    submitWish();
                                }
                            }
                        }
                    }
                } else {
                    // Without the points panel the wish is sent with zero points
                    if (validateArtiste() && validateMessage()) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            // Overwrites any earlier spinner choice, so a later visible-panel
                            // submit depends on the listener firing again to restore it.
                            spinnerValue = "0";
                            submitWish();
                        }
                    }
                }
            } else {

                // The result comes back to onActivityResult, where request code 112 with RESULT_OK
                // reloads the sub-menu.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 112);
            }
        });
    }
}
