/*
 * Runs the "make a wish" screen. It loads the title, description, banner and share link from the
 * server. It checks the sub-menu config to decide whether the points picker is shown. It then
 * validates the artiste name and message and posts the wish with the chosen points. onCreateView
 * wires the views, runs initialize (which sets context and sp) before setFont, setListener and any
 * network call, and then fetches content and sub-menu config only when a network is available. The
 * fields spinnerValue, offerLink and the rlSpinnerPoint visibility carry state between the
 * sub-menu response, the spinner and the save handler.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.eventbus.Events;
import com.valnedor.meclub.model.MyWishModel;
import com.valnedor.meclub.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentMyWishlistBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyWishFragment extends Fragment implements TextWatcher {

    /**
     * Holds the SearchFragment most recently added by the search bar tap; it is only assigned
     * here, never read.
     */
    private SearchFragment fragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Set from getActivity() in initialize; the font calls, toasts, dialogs and every Volley
     * request queue use it, so initialize must run before them.
     */
    private Context context;
    private SharedPreferencesHelper sp;
    private FragmentMyWishlistBinding binding;
    /**
     * Text of the current spinner selection, sent as "points" on submit. The save handler
     * overwrites it with "0" when the points row is hidden.
     */
    private String spinnerValue;
    /**
     * Path appended to BASE_URL when sharing. It stays empty until the content response supplies a
     * non-blank offer_link, so sharing before then shares the bare base URL.
     */
    private String offerLink = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.showBottomBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_wishlist, container, false);
        // The back toggle hands off to the activity's back handling and then hides the soft
        // keyboard.
        binding.ivToggle.setOnClickListener(view -> {
            getActivity().onBackPressed();
            AppUtils.hideKeyboard(getActivity());

        });

        binding.rlSearch.setOnClickListener(view -> {

            // When exactly one back-stack entry exists, it is popped before the search screen is
            // added as a new back-stack entry.
            if (getFragmentManager().getBackStackEntryCount() == 1) {
                getFragmentManager().popBackStack();
            }

            fragment = new SearchFragment();

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            // Uses add rather than replace, so this fragment stays in the container underneath the
            // search screen.
            transaction.add(R.id.main_fragment_container, fragment);
            transaction.commit();

        });

        // The order matters: initialize creates context and sp, which setFont, setListener and the
        // requests below all read.
        initialize();
        setFont();
        setListener();


        // Offline, neither request is made and nothing retries later, except getSubMenu after a
        // successful login return.
        if (AppUtils.isNetworkAvailable(context)) {
            CommonUtils.configNotifyNumber(context);
            mywishApi();
            getSubMenu();
        }


        return binding.getRoot();
    }

    private void trackAnalyticsFormTracking() {
        // Called at the start of every save tap, before login and field validation, so failed or
        // logged-out attempts are tracked as submits too.
        MainActivity.trackFormAnalytics("make-a-wish", "Make A Wish", "Submit", sp);

    }

    /**
     * Fetches the sub-menu config and hides the points row when the "Points" entry is off for
     * mobile, inactive, or (for a signed-in user) stored reward points are below 200. The loop
     * stops at the first hide and never sets the row visible again. A failed request is ignored,
     * so the row keeps its current visibility.
     */
    public void getSubMenu() {
        String JSON_URL = AppGlobalUrl.BASE_URL + "get_sub_menu";
        JSONObject jsonObj = new JSONObject();

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, JSON_URL,
                jsonObj, response -> {
            AccountSubMenuApiModel model = new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);
            if(model!=null && model.getData()!=null){
                Sub_menu[] menuBeans = model.getData().getSub_menu();
                if(menuBeans!=null && menuBeans.length>0){
                    ArrayList<Sub_menu>menuBeanArrayList = new ArrayList<>(Arrays.asList(menuBeans));
                    if(menuBeanArrayList.size()>0){
                        for (int i=0;i<menuBeanArrayList.size();i++){
                            if(menuBeanArrayList.get(i).getItem_name().equalsIgnoreCase("Points")){
                                if(!menuBeanArrayList.get(i).getFor_mobile()){
                                    binding.rlSpinnerPoint.setVisibility(View.GONE);
                                    break;
                                }else if(!menuBeanArrayList.get(i).getStatus()){
                                    binding.rlSpinnerPoint.setVisibility(View.GONE);
                                    break;
                                }else if(!sp.getString(Links.SSO_ID).equals("")){
                                    // REWARD_POINTS is stored as a string and parsed here; for
                                    // example "150.0" parses to 150, which is below 200, so the
                                    // row is hidden.
                                    if(Double.parseDouble(sp.getString(Links.REWARD_POINTS))<200){
                                        binding.rlSpinnerPoint.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }, error -> {
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                // A null token becomes an empty header value; otherwise surrounding whitespace and
                // embedded newlines are stripped, because header values cannot carry line breaks.
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 90-second timeout, one retry, backoff multiplier 1.0 so the retry keeps the same
        // timeout.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);
    }


    private void setFont() {
        CommonUtils.setFont(context, binding.tvWish, CommonUtils.FONT_TYPE.OPEN_SANS_BOLD);
        CommonUtils.setFont(context, binding.tvWishDes, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.enterWish, CommonUtils.FONT_TYPE.OPEN_SANS_BOLD);
        CommonUtils.setFont(context, binding.etMessage, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.etName, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.tvTerms, CommonUtils.FONT_TYPE.OPEN_SANS);

    }


    /**
     * Sets up shared state and the form: the multi-line message field, the points spinner, the
     * share button and the save button's validation and submit flow.
     */
    public void initialize() {
        context = getActivity();
        sp = new SharedPreferencesHelper(getActivity());

        binding.etMessage.setSingleLine(false);
        binding.etMessage.setHint("Type in your message or wish here.");
        binding.etMessage.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);


        // Spinner entries come from the R.array.points resource. spinnerValue is read right after
        // the adapter is set, so before any user choice it holds the first entry.
        List<String> list = Arrays.asList(context.getResources().getStringArray(R.array.points));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(dataAdapter);
        // getting selected spinner item value
        spinnerValue = binding.spinner.getSelectedItem().toString();
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerValue = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.ivShare.setOnClickListener(view -> {

            CommonUtils.shareFromIntent(context, "meREWARDS", AppGlobalUrl.BASE_URL + offerLink);
        });

        binding.btnSave.setOnClickListener(view -> {

            trackAnalyticsFormTracking();

            // An empty SSO_ID means no signed-in user; the save tap then opens LoginActivity with
            // request code 112 instead of validating.
            if (!sp.getString(Links.SSO_ID).equals("")) {
                // With the points row visible, checks run in the order name, points, message, and
                // the first failure stops the save. The points check treats a selection whose text
                // equals the required_field string as no choice made.
                if (binding.rlSpinnerPoint.getVisibility() == View.VISIBLE) {
                    if (!validateName()) {
                        return;
                    } else if (spinnerValue.equalsIgnoreCase(getString(R.string.required_field))) {
                        ToastUtils.showShortToastIfNotEmpty(context, getString(R.string.please_select_points));
                        return;
                    } else if (!validateMesage()) {
                        return;
                    } else {
                        // If the network is unavailable, a valid form is silently not sent.
                        if (AppUtils.isNetworkAvailable(context)) {
                            myWishSubmit();
                        }
                    }


                } else {
                    if (!validateName()) {
                        return;
                    } else if (!validateMesage()) {
                        return;
                    } else {
                        if (AppUtils.isNetworkAvailable(context)) {
                            // With the points row hidden, no points choice is asked for and "0" is
                            // sent instead.
                            spinnerValue = "0";
                            myWishSubmit();
                        }
                    }

                }

            } else {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 112);
            }

        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 112 re-runs getSubMenu, so the points row is
        // re-evaluated against the newly stored SSO_ID and reward points. The page content is not
        // reloaded.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            getSubMenu();
        }

    }

    private void setListener() {
        // One watcher is shared by both fields, so typing in either clears the error on both
        // layouts through afterTextChanged.
        binding.etName.addTextChangedListener(this);
        binding.etMessage.addTextChangedListener(this);


        // A new terms dialog is built on each tap with fixed bullet text; both the yes button and
        // the close button just cancel it.
        binding.tvTerms.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_term_condition);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button dialogButton_yes = (Button) dialog.findViewById(R.id.btn_yes);
            TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content_term);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);

            tv_content.setText("\u2022 One request per week.\n" +
                    "\u2022 Your request is non-cancellable and non-exchangeable.\n" +
                    "\u2022 Due to artistes\u2019 schedules, only successful requests will be notified.\n" +
                    "\u2022 Time taken for your request to be fulfilled will vary depending on the artiste's availability.\n" +
                    "\u2022 General terms and conditions apply.");

            dialogButton_yes.setOnClickListener(v -> dialog.cancel());
            btnClose.setOnClickListener(v -> dialog.cancel());
            dialog.show();
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The previous page name is passed as the referrer and then replaced with this page's
        // name, so the next tracked screen reports this one as its source.
        MainActivity.trackPageView(
                "make-a-wish",
                MainActivity.previousPageName,
                "make-a-wish",
                "Section Page",
                sp);

        MainActivity.previousPageName = "make-a-wish";
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clears both error states on any edit, even if the edited field was not the one in error.
        binding.tilFirstName.setErrorEnabled(false);
        binding.tilMobile.setErrorEnabled(false);
    }

    /**
     * Shows the loader and GETs the screen content with a 15-second timeout and one retry. The
     * success and error paths both hide the loader.
     */
    private void mywishApi() {
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);
        String JSON_URL = AppGlobalUrl.BASE_URL + "make_a_wish_content";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, JSON_URL,
                null, response -> {
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            MyWishModel offersModels = new MyWishModel();
            // The freshly constructed model is discarded and replaced by the Gson parse of the
            // whole response.
            offersModels = new Gson().fromJson(response.toString(), MyWishModel.class);
            if (offersModels != null) {

                // offerLink is overwritten only by a non-blank value, so an empty link in the
                // response keeps the earlier one.
                if (!StringUtils.isBlank(offersModels.offer_link)) {
                    offerLink = offersModels.offer_link;
                }
                // Title, description and banner are applied only when the title is non-null; a
                // response without a title leaves the layout's default content.
                if (offersModels.make_a_wish_title != null) {

                    binding.tvWish.setText(offersModels.make_a_wish_title != null ? offersModels.make_a_wish_title : "");
                    binding.tvWishDes.setText(offersModels.make_a_wish_description != null ? offersModels.make_a_wish_description : "");
                    if (!CommonUtils.isNullOrEmpty(offersModels.make_a_wish_banner)) {
                        // The banner is center-cropped, and the same placeholder image is used
                        // while it loads and if it fails.
                        RequestOptions options = new RequestOptions()
                                .transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1);

                        Glide.with(context)
                                .load(offersModels.make_a_wish_banner)
                                .apply(options)
                                .into(binding.imageView);
                    }

                }
            }

        }, error -> {

            String errorMsg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }

            // If content cannot load, the screen closes and the error text is left in
            // MainActivity.infoMessage for the previous screen. The catch covers getActivity() being
            // null once the fragment has detached.
            try {
                getActivity().onBackPressed();
                MainActivity.infoMessage = errorMsg;

            } catch (Exception e) {


            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);

    }

    /**
     * Trimmed input is checked, so a name of only spaces is rejected with the required-field error
     * on tilFirstName. Valid input clears that error and returns true.
     */
    private boolean validateName() {
        if (binding.etName.getText().toString().trim().isEmpty()) {
            binding.tilFirstName.setError(getString(R.string.required_field));
            return false;
        } else {
            binding.tilFirstName.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The message's required-field error is shown on the tilMobile layout, which the text watcher
     * also clears.
     */
    private boolean validateMesage() {
        if (binding.etMessage.getText().toString().trim().isEmpty() && binding.etMessage.getText().toString().trim().isEmpty()) {
            binding.tilMobile.setError(getString(R.string.required_field));
            return false;
        } else {
            binding.tilMobile.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Posts the wish as JSON with keys message, artiste_name and points. The field text is sent
     * untrimmed, unlike the trimmed text used for validation.
     */
    private void myWishSubmit() {
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<String, String>();
        map.put("message", binding.etMessage.getText().toString());
        map.put("artiste_name", binding.etName.getText().toString());
        map.put("points", spinnerValue);

        String JSON_URL = AppGlobalUrl.BASE_URL + "make_a_wish_api";
        Log.e("--", "JSON_URL : " + JSON_URL);
        Log.e("--", "spinnerValue : " + spinnerValue);
        JSONObject jsonObj = new JSONObject(map);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, jsonObj, response -> {
            try {
                binding.loading.loadingProgressBar.setVisibility(View.GONE);
                // Success is judged by the body's responseCode string matching "200", not by the
                // HTTP status. Success clears both fields, shows the server message and posts
                // three EventBus events: an OrderPoint event, a MainActivity instance and a
                // MyAccountFragment instance, for whatever subscribers handle those types.
                if (response.getString("responseCode") != null && response.getString("responseCode").equalsIgnoreCase("200")) {
                    binding.etMessage.setText("");
                    binding.etName.setText("");

                    String message = response.getString("responseMessage") != null ? response.getString("responseMessage") : "";
                    AppUtils.showSnackbar(message, binding.etName);
                    EventBus.getDefault().post(new Events.OrderPoint(""));
                    EventBus.getDefault().post(new MainActivity());
                    EventBus.getDefault().post(new MyAccountFragment());

                } else {
                    // Any other responseCode shows the server message and leaves the typed fields
                    // in place so the user can resubmit.
                    String message = response.getString("responseMessage") != null ? response.getString("responseMessage") : "";
                    AppUtils.showSnackbar(message, binding.etName);

                }
            } catch (Exception e) {
            }

        }, error -> {
            // Network or HTTP failure shows the Volley error text as a short toast; the form stays
            // filled in.
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            String errorMsg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            ToastUtils.showShortToastIfNotEmpty(context, errorMsg);
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);

    }


    /**
     * Builds only the accesstoken header, without Content-Type. If reading the token throws, the
     * stack trace is printed and the empty map is still returned.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = null;
        try {
            headers = new HashMap<String, String>();
            String access_token = sp.getString(Links.ACCESS_TOKEN);
            headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }


}
