/*
 * Loads and shows the member's surveys. On view creation (when online) and on each pull to
 * refresh, requestSurveyList posts the stored SSO id and parses the reply with Gson into a
 * SurveyAPI. It then fills the banner, a horizontal "Just for you" list and a two-column grid of
 * all surveys. The grid starts with the first 16 surveys plus one blank Survey entry, and loadMore
 * appends batches of 16 after the user reaches the bottom. validateSurvey asks the server whether
 * a survey is still active before redirectTo3rdPartyDialog opens it in WebViewActivity, and the
 * list reloads when that activity returns. All three POST requests share one lazily created
 * RequestQueue, the same access-token headers and the same retry policy.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.util.CryptoUtils;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.model.modelSurvey.Survey;
import com.valnedor.meclub.model.modelSurvey.SurveyAPI;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back button and as the SurveyVerticalAdapter callback, so
 * it is passed to that adapter both as the owning fragment and as the listener.
 */
public class AccountSurveyFragment extends Fragment implements View.OnClickListener, SurveyVerticalAdapter.OnClickListener {
    View rootView;
    ImageView btnBack;
    RecyclerView rvJustForYou;
    RecyclerView rvAllSurvey;
    private ImageView imgShare;
    private TextView subTitleSurvey;
    private TextView titleSurvey;
    private ImageView imgBanner;
    SurveyVerticalAdapter verticalAdapter;
    JustForYouAdapter justForYouAdapter;
    private SharedPreferencesHelper sp;
    private ProgressBar loadingProgressBar;
    private RequestQueue requestQueue;
    private Context context;
    private TextView tvJ4u;
    private TextView tvNotFoundSurveys;
    private RelativeLayout relativeBanner, relativeBanner2;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Full "all surveys" list from the latest response, never null after initAdapterAllSurvey
     * because a null list is replaced with an empty one.
     */
    private List<Survey> allsurveyList;
    /**
     * Entries the grid adapter shows: a copy of the first 16 surveys when there are more,
     * otherwise the same object as allsurveyList, plus the blank entry and at times a trailing
     * null loading row.
     */
    private List<Survey> cardLists;
    /**
     * True from the moment a loading row is appended until loadMore has added the next batch;
     * while true the scroll listener adds no further loading row.
     */
    private boolean isLoading;
    /**
     * Size of the first page shown in the grid and of each batch that loadMore appends.
     */
    private int CARD_FIXED_SIZE = 16;
    List<Survey> justForYouList;
    /**
     * Last built survey URL and id opened in the web view; written in redirectTo3rdPartyDialog and
     * not read anywhere else in this class.
     */
    private String urlSurvey = "";
    private int surVeyID = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bottom bar is shown through a static MainActivity call each time the fragment is
        // attached.
        MainActivity.showBottomBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_survey_fragment, container, false);
        // The host activity is kept as the context for Glide, Toasts, dialogs and queue creation
        // inside the network callbacks.
        context = getActivity();
        this.loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
        btnBack = rootView.findViewById(R.id.btnBack);
        imgShare = rootView.findViewById(R.id.imgShare);
        // The share icon is hidden here, and the "Just for you" heading stays hidden until
        // initAdapterJustForYou finds at least one entry.
        imgShare.setVisibility(View.GONE);
        rvAllSurvey = rootView.findViewById(R.id.rvAllSurVey);
        rvJustForYou = rootView.findViewById(R.id.rvJustForYou);
        tvJ4u = rootView.findViewById(R.id.tvJustForYou);
        tvJ4u.setVisibility(View.GONE);
        titleSurvey = rootView.findViewById(R.id.tv_survey);
        subTitleSurvey = rootView.findViewById(R.id.sub_title_survey);
        imgBanner = rootView.findViewById(R.id.img_banner);
        tvNotFoundSurveys = rootView.findViewById(R.id.tvNotFoundSurveys);
        btnBack.setOnClickListener(this);
        relativeBanner = rootView.findViewById(R.id.relativeLayout);
        relativeBanner2 = rootView.findViewById(R.id.rl);
        // On tablets both banner containers get a 1440:800 aspect ratio. The layout params are
        // changed before the view is first laid out, so the new ratio applies at the first layout
        // pass.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) relativeBanner.getLayoutParams();
            params.dimensionRatio = "1440:800";

            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) relativeBanner2.getLayoutParams();
            params2.dimensionRatio = "1440:800";
        }
        CommonUtils.configNotifyNumber(context);
        sp = new SharedPreferencesHelper(context);
        // The first load runs only when a network is available. Pull to refresh calls
        // requestSurveyList without this check.
        if (AppUtils.isNetworkAvailable(context))
            requestSurveyList();

        swipeRefreshLayout = rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, because the fragment's own progress bar
                // shows the load that follows.
                swipeRefreshLayout.setRefreshing(false);
                requestSurveyList();
                CommonUtils.configNotifyNumber(context);
                trackAnalyticsPageTracking();
            }
        });
        return rootView;
    }

    private void trackAnalyticsPageTracking() {
        // The stored previous page name is sent as the referrer and then set to "survey". This
        // runs on every resume and every refresh.
        MainActivity.trackPageView("survey", MainActivity.previousPageName, "survey", "Section page", sp);
        MainActivity.previousPageName = "survey";
    }

    public void redirectTo3rdPartyDialog(Context context, String title, final String urlSurvey, final int surVeyID, String status, boolean isUpdateSurvey) {
        // Appends uid (the decrypted stored SSO id) and sid to the survey URL. For example, a URL
        // with survey id 7 ends in "&uid=...&sid=7", or "?uid=...&sid=7" if it had no query.
        Uri uri = Uri.parse(urlSurvey);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("uid", CryptoUtils.decrypt(context, sp.getString(Links.SSO_ID)))
                .appendQueryParameter("sid", String.valueOf(surVeyID));
        this.urlSurvey = builder.toString();
        if (TextUtils.isEmpty(this.urlSurvey)) return;
        this.surVeyID = surVeyID;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("titleWebView", "");
        intent.putExtra("typeUrlWebView", this.urlSurvey);
        // Request code 106 is the one onActivityResult checks to show the thank-you toast.
        startActivityForResult(intent, 106);
        //Update status survey
        if (status.equals("New")) {
            updateSurvey(surVeyID);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast appears only for request 106 returning RESULT_OK. The list is reloaded after
        // any result while online, so status changes made in the web view show up.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(context, "Thank you for completing the survey", Toast.LENGTH_SHORT).show();
        }
        if (AppUtils.isNetworkAvailable(context))
            requestSurveyList();
    }

    /* Request Survey List */

    private void requestSurveyList() {
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        // Shows the activity's progress indicator and posts {"sso_id": id} to the listing
        // endpoint. The success or error listener hides the indicator again.
        String url = AppGlobalUrl.BASE_URL + "listingSurvey/";
        JSONObject param = new JSONObject();
        try {
            // Newline characters in the stored id are removed before it is put in the body.
            param.put("sso_id", sp.getString(Links.SSO_ID).replaceAll("\n", ""));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest localJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // If the fragment is no longer attached, the response is dropped before
                        // any view is touched.
                        if (getActivity() == null) return;
                        Gson gson = new Gson();
                        SurveyAPI surveyAPI = gson.fromJson(response.toString(), SurveyAPI.class);
                        // When the reply has no data object, the banner and lists keep their
                        // previous contents and only the progress bar is hidden.
                        if (surveyAPI != null && surveyAPI.getData() != null) {
                            // Only the first banner entry is used, for the header, subheader and
                            // image.
                            if (surveyAPI.getData().getBanner() != null && surveyAPI.getData().getBanner().size() > 0) {
                                titleSurvey.setText(surveyAPI.getData().getBanner().get(0).getHeader());
                                subTitleSurvey.setText(surveyAPI.getData().getBanner().get(0).getSubheader());
                                // The image is requested only for a non-empty URL. The same
                                // drawable serves as placeholder and error image, and CenterCrop
                                // fills the banner view.
                                if (!CommonUtils.isNullOrEmpty(surveyAPI.getData().getBanner().get(0).getImgUrl())) {
                                    Glide.with(context)
                                            .load(surveyAPI.getData().getBanner().get(0).getImgUrl())
                                            .apply(new RequestOptions().transforms(new CenterCrop())
                                                    .placeholder(R.drawable.common_no_image1)
                                                    .error(R.drawable.common_no_image1))
                                            .into(imgBanner);
                                }


                            }

                            // The "no surveys" text is shown by default and hidden only when at
                            // least one of the two lists has entries.
                            tvNotFoundSurveys.setVisibility(View.VISIBLE);
                            if (surveyAPI.getData() != null &&
                                    ((surveyAPI.getData().getAll() != null && surveyAPI.getData().getAll().size() > 0) || (surveyAPI.getData().getJustForYou() != null && surveyAPI.getData().getJustForYou().size() > 0))) {
                                tvNotFoundSurveys.setVisibility(View.GONE);
                            }
                            // Each response builds new adapters for both lists rather than
                            // updating the existing ones.
                            initAdapterAllSurvey(surveyAPI.getData().getAll());
                            initAdapterJustForYou(surveyAPI.getData().getJustForYou());
                            // call update the notification
                            ((MainActivity)getActivity()).refreshBadges();
                        }
                        ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the progress bar is hidden only while attached, and a static message
                // is left in MainActivity.infoMessage.
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                try {
                    MainActivity.infoMessage = "Failed to get response";
                } catch (IllegalStateException ile) {

                } catch (JsonSyntaxException se) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Sends the stored access token trimmed and without newlines, or an empty string
                // when none is stored.
                Map<String, String> params = new HashMap<>();
                String token = sp.getString(Links.ACCESS_TOKEN);
                String accessToken = (token != null) ? token.trim().replace("\n", "") : "";
                params.put("accesstoken", accessToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // Timeout is 15 s with one retry. Volley raises the timeout by timeout times the
        // multiplier, so the retry waits 15000 + 15000 * 1.0 = 30000 ms.
        localJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // The RequestQueue is created on the first call and kept in requestQueue for later calls.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(localJsonObjectRequest);
    }

    public void updateSurvey(final int surveyId) {
        // Posts the SSO id and survey id to mark the survey's status. A success reloads the list,
        // and an error response leaves the list as it is.
        String url = AppGlobalUrl.BASE_URL + "survey_update_status_mobile/";
        JSONObject param = new JSONObject();
        try {
            param.put("sso_id", sp.getString(Links.SSO_ID).replaceAll("\n", ""));
            param.put("id", surveyId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest localJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestSurveyList();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String token = sp.getString(Links.ACCESS_TOKEN);
                String accessToken = (token != null) ? token.trim().replace("\n", "") : "";
                params.put("accesstoken", accessToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // Same 15 s / one retry policy as the listing request.
        localJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // Shares the single queue kept in requestQueue with the other two requests.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(localJsonObjectRequest);
    }

    /**
     * Validate Survey
     */
    public void validateSurvey(final Survey survey) {
        // Asks the server whether the survey is still running before it is opened; the member's
        // SSO id and the survey id form the body.
        String url = AppGlobalUrl.BASE_URL + "survey_tranfer/";
        JSONObject param = new JSONObject();
        try {
            param.put("sso_id", sp.getString(Links.SSO_ID).replaceAll("\n", ""));
            param.put("id", survey.getId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest localJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Reads Data.survey_active. A missing "Data" object or key throws
                            // JSONException, which is only logged, so nothing opens and no dialog
                            // appears.
                            JSONObject jsonObject = response.getJSONObject("Data");
                            if (jsonObject.getBoolean("survey_active")) {
                                // An active survey opens only if its status is not "Completed".
                                // For a completed one nothing happens.
                                if (!survey.getStatus().equals("Completed")) {
                                    redirectTo3rdPartyDialog(context, survey.getSurveyName(), survey.getUrl(), survey.getId(), survey.getStatus(), true);
                                }
                            } else {
                                // A closed survey shows a dialog that reuses the sign-up rules
                                // layout with a "closed" message in place of its usual text.
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Back and outside taps do not close the dialog; only OK does, and
                                // it also reloads the list so the closed survey's state is
                                // refreshed.
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.dialog_sign_up_rules);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                Button btOK = dialog.findViewById(R.id.btnOk);
                                btOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        requestSurveyList();
                                    }
                                });
                                TextView tv_content_term = ((TextView) dialog.findViewById(R.id.tv_content_term));
                                tv_content_term.setText("Sorry! This survey is currently closed.");
                                dialog.show();
                            }

                        } catch (JSONException e) {
                            Log.e("Error", e.getLocalizedMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String token = sp.getString(Links.ACCESS_TOKEN);
                String accessToken = (token != null) ? token.trim().replace("\n", "") : "";
                params.put("accesstoken", accessToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        localJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(localJsonObjectRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking also runs on every resume, not only on refresh.
        trackAnalyticsPageTracking();
    }

    /**
     * Only the back button is registered with this listener, so other view ids do nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Adapter-facing entry point for showing the next batch; all the work happens in loadMore.
     */
    public void onClickLoadMore() {
        loadMore();
    }

    private void initAdapterAllSurvey(List<Survey> surveyList) {
        // A null list from the server becomes an empty list, so the size checks below never see
        // null.
        allsurveyList = (surveyList == null) ? new ArrayList<Survey>() : surveyList;

        // With more than 16 surveys the grid gets a copy of the first 16, so later adds leave
        // allsurveyList alone. With 16 or fewer, both fields point to one list, and the blank
        // entry added below lands in allsurveyList as well.
        if (allsurveyList.size() > CARD_FIXED_SIZE) {
            cardLists = new ArrayList<>(surveyList.subList(0, CARD_FIXED_SIZE));
        } else {
            cardLists = allsurveyList;
        }
        // The blank Survey goes after the fourth card when there are more than four, otherwise at
        // the end. For example, [a, b] becomes [a, b, blank], and six surveys become [s0, s1, s2,
        // s3, blank, s4, s5].
        if (cardLists.size() > 4) {
            cardLists.add(4, new Survey());
        } else {
            cardLists.add(cardLists.size(), new Survey());
        }

        verticalAdapter = new SurveyVerticalAdapter(this, cardLists, getActivity(), this);
        // Two columns. The lookup below gives ordinary items one column each.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(rvAllSurvey.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A survey item fills one of the two columns. The ad and the loading row take the
                // whole row, so they always start a new line in the grid.
                switch (verticalAdapter.getItemViewType(position)) {
                    case SurveyVerticalAdapter.VIEW_TYPE_ITEM:
                        return 1;
                    case SurveyVerticalAdapter.VIEW_TYPE_ADS:
                        return gridLayoutManager.getSpanCount();
                    case SurveyVerticalAdapter.VIEW_TYPE_LOADING:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return 1;
                }
            }
        });

        rvAllSurvey.setLayoutManager(gridLayoutManager);
        rvAllSurvey.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off for the grid.
        rvAllSurvey.setNestedScrollingEnabled(false);
        rvAllSurvey.setAdapter(verticalAdapter);

        rvAllSurvey.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Acts only when the last fully visible position is the final entry of cardLists.
                GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Example with 20 surveys: cardLists has 17 entries (16 plus blank), so
                    // reaching position 16 triggers the check. Because 16 < 20, a loading row is
                    // added.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == cardLists.size() - 1) {
                        // No loading row is added once every survey is shown. cardLists holds the
                        // blank row too, and with 16 or fewer surveys it is allsurveyList itself.
                        if (cardLists != allsurveyList && cardLists.size() - 1 < allsurveyList.size()) {
                            // A null entry stands for the loading row. isLoading then blocks more
                            // rows until loadMore finishes.
                            cardLists.add(null);
                            verticalAdapter.notifyItemInserted(cardLists.size() - 1);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void loadMore() {
        // Each load-more is recorded as a "survey" / "Load more" event.
        MainActivity.trackSimpleEvent("survey", "NA", "Load more", sp);

        // The adapter is told loading has started, and the new entries are added after a 1500 ms
        // delay on a Handler bound to the calling thread's looper.
        verticalAdapter.onLoadingData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the last entry, which is the null loading row added by the scroll
                // listener.
                cardLists.remove(cardLists.size() - 1);
                int scrollPosition = cardLists.size();
                verticalAdapter.notifyItemRemoved(cardLists.size() - 1);
                // Worked example: after the loading row is removed, cardLists holds 17 entries (16
                // cards plus the blank row). scrollPosition is 17, currentSize is 16 and nextLimit
                // is 32. At most 16 more entries are copied from allsurveyList, starting at index
                // 16, and copying stops early when allsurveyList runs out.
                int currentSize = scrollPosition - 1;
                // The minus one discounts the blank entry, so currentSize is the index in
                // allsurveyList of the next survey to copy.
                int nextLimit = currentSize + CARD_FIXED_SIZE;
                // Append up to CARD_FIXED_SIZE more surveys from the full list
                while (currentSize < nextLimit && currentSize < allsurveyList.size()) {
                    cardLists.add(allsurveyList.get(currentSize));
                    scrollPosition++;
                    currentSize++;
                }
                // The whole grid is redrawn after the batch is added.
                verticalAdapter.notifyDataSetChanged();
                // With 20 surveys the batch adds indices 16 to 19, leaving 21 entries. The next
                // check sees 20 < 20 as false, so no further loading row appears.
                isLoading = false;
                verticalAdapter.finishedLoading();
            }
        }, 1500);
    }

    private void initAdapterJustForYou(List<Survey> justForYouList) {
        // A null or empty list hides the section and stores "0" as the survey count.
        if (justForYouList != null && justForYouList.size() > 0) {
            tvJ4u.setVisibility(View.VISIBLE);
            rvJustForYou.setVisibility(View.VISIBLE);
            int countSurvey = 0;
            for (int i = 0; i < justForYouList.size(); i++) {
                // Only entries whose status is exactly "New" are counted, and entries with a null
                // status are skipped. For example, New, Completed, New stores "2".
                if (justForYouList.get(i).getStatus() != null && justForYouList.get(i).getStatus().equals("New")) {
                    countSurvey++;
                }
            }
            sp.putString(Links.SURVEY_COUNT, String.valueOf(countSurvey));
            justForYouAdapter = new JustForYouAdapter(this, justForYouList, getActivity());
            // The "Just for you" list scrolls horizontally in normal (not reversed) order.
            rvJustForYou.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvJustForYou.setAdapter(justForYouAdapter);
        } else {
            sp.putString(Links.SURVEY_COUNT, String.valueOf(0));
            tvJ4u.setVisibility(View.GONE);
            rvJustForYou.setVisibility(View.GONE);
        }
    }

    private void initAdvertisement() {
    }
}
