/*
 * Fetches the member's surveys with a GET through a static Volley queue, sending the stored access
 * token as a header. Each reply is copied into fresh models and split on survey_redeemed. Open
 * surveys feed a pager of SurveyRowFragment pages that the arrows step through, and all others
 * feed a horizontal RecyclerView. EventBus delivers events only between onCreateView and
 * onDestroyView. An Events.OrderEvent with a title makes the fragment POST the survey id kept in
 * preferences. A 200 reply clears that id, posts the new point total and fetches the list again,
 * which rebuilds both views.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.CustomViewPager;
import com.valnedor.meclub.Common.ErrorFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.Utils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.fragments.SurveysListsAdapter;
import com.valnedor.meclub.eventbus.Events;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.model.SurveysListModel;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing surveys: unredeemed ones go in a paged ViewPager, redeemed or unflagged ones in a
 * horizontal list below. A completed survey is reported back through EventBus, and the list is
 * then fetched again.
 */
public class SurveyMonkeyFragment extends Fragment implements View.OnClickListener{
    View rootView;
    Fragment fragment;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Preferences helper that gives both requests their access token and holds the survey id that
     * a finished survey reports back.
     */
    SharedPreferencesHelper sp;
    View snackbarView;
    Context context;
    LinearLayout llSurvey;
    ProgressBar loadingProgressBar;
    /**
     * tvMessage shows the list failure text and anchors every snackbar on this screen; tvsurvey
     * takes the pager's place when no open survey exists.
     */
    TextView tvMessage, tvsurvey,tvSurveyDate;
    ImageView ivLeft,ivRight;
    RecyclerView rvResults;
    Spinner spinnerCahsbackPeriod;
    /**
     * The pager of open surveys; the arrow clicks read and set its current item.
     */
    CustomViewPager vpMain;
    String strCashBackFilter = "";
    FragmentPagerAdapter adapters;

    /**
     * Holds the raw server list. Each fetch clears it along with newSurvey and previousSurvey
     * before refilling, so entries never pile up across reloads.
     */
    private List<SurveysListModel> surveys = new ArrayList<>();
    /**
     * Open surveys, in reply order. The same list object goes to each new pager adapter, and the
     * right-arrow bound check reads its size.
     */
    private List<SurveysListModel> newSurvey = new ArrayList<>();
    /**
     * Redeemed or unflagged surveys, in reply order, shown by the horizontal list.
     */
    private List<SurveysListModel> previousSurvey = new ArrayList<>();
    /**
     * Replaced by a new adapter after every successful fetch.
     */
    private ViewPagerAdapters adapter;
    /**
     * Static, so all instances of this fragment share one queue. It is built lazily from the
     * application context, so it does not keep an activity alive.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Starts empty and holds the list URL once a fetch has begun.
     */
    String JSON_URL = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_survey_monkey, container, false);
        // The hosting activity, used for preferences, the network check and the request queue; it
        // is assigned again each time a view is created.
        context = getActivity();
        try {
            // Registration sits in a try block, as registering a subscriber twice throws;
            // onDestroyView unregisters, so a view made again for this instance registers afresh.
            EventBus.getDefault().register(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        sp = new SharedPreferencesHelper(context);
        snackbarView = getActivity().findViewById(android.R.id.content);

        RelativeLayout rlToggle = (RelativeLayout) rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlBack = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        llSurvey = (LinearLayout) rootView.findViewById(R.id.llSurvey);

        // This flag is consumed once and reset just below, so only the next screen opened after it
        // was set shows the back button.
        if(MainActivity.strBackOrHamburgerMenu.equals("BackMenu")) {
            rlBack.setVisibility(View.VISIBLE);
            rlToggle.setVisibility(View.GONE);
        } else {
            rlBack.setVisibility(View.GONE);
            rlToggle.setVisibility(View.VISIBLE);
        }
        MainActivity.strBackOrHamburgerMenu = "";

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvsurvey = (TextView) rootView.findViewById(R.id.tvsurvey);
        tvSurveyDate = (TextView) rootView.findViewById(R.id.tvSurveyDate);

        rvResults = (RecyclerView) rootView.findViewById(R.id.rvMain);
        vpMain = (CustomViewPager) rootView.findViewById(R.id.vpCustomPager);
        ivLeft = (ImageView) rootView.findViewById(R.id.ivLeft);
        ivRight = (ImageView) rootView.findViewById(R.id.ivRight);

        // Both arrows route to onClick, which tells them apart by view id.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        // The manager this fragment sits in. On list failure it adds ErrorFragment to
        // R.id.container, while the pager pages use the child manager instead.
        mFragmentManager =getFragmentManager();

        // With no network nothing is requested, and the layout keeps its inflated default state.
        if(Utils.isNetworkAvailable(context)) {
            // Runs once per created view, so a view rebuilt from the back stack fetches the list
            // again.
            surveysListApi();
        }

        return rootView;
    }

    /**
     * Fires after a survey finishes. It submits the survey id stored by SurveyRowFragment when its
     * button was tapped. A null title is ignored.
     */
    @Subscribe
    public void onEventMainThread(Events.OrderEvent event) {
        if(event.getTitle() !=null) {
            if (Utils.isNetworkAvailable(context)) {
                // The id is read at this moment and sent as stored; nothing here checks that one
                // is pending.
                surveyRequest(sp.getString(Links.SURVEYID));
            }
        }
    }

    /**
     * Posts the completed survey id as "sid". On a 200 response the stored id is cleared so the
     * same survey is not submitted twice, the new point total is broadcast, and the list is
     * reloaded so the survey moves to the previous section.
     */
    private void surveyRequest(String string) {

        // Shares the one progress bar with the list fetch, so whichever reply arrives hides it.
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);

        Map<String, String> params = new HashMap<String, String>();
        // The request body becomes the JSON object {"sid": id} built from this map.
        params.put("sid",string);

        // A local variable, so the JSON_URL field keeps the list URL.
        String JSON_URL = AppGlobalUrl.BASE_URL +"user_survey_response";
        Log.e("--","JSON_URL : "+JSON_URL);

        // Volley delivers both the reply and the error callbacks on the main thread, so they may
        // update views directly.
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, new JSONObject(params),

                response -> {
                    loadingProgressBar.setVisibility(View.GONE);
                    try {
                        // The response code is compared as a string, so both "200" and a numeric
                        // 200 in the JSON match. A missing key throws JSONException and skips the
                        // rest.
                        if (response.getString("responseCode") != null && response.getString("responseCode").equalsIgnoreCase("200")) {
                            sp.putString(Links.SURVEYID, "");
                            if(response.getString("total_point")!=null){
                                // The total is passed on as the raw string from the reply; it is
                                // not parsed to a number.
                                EventBus.getDefault().post(new Events.OrderPoint(response.getString("total_point")));
                                EventBus.getDefault().post(new MainActivity());
                                EventBus.getDefault().post(new MyAccountFragment());
                            }
                            if (response.getString("responseMessage") != null) {
                                Utils.snackbar(response.getString("responseMessage"), tvMessage);
                            }
                            surveysListApi();
                        }
                        else if (response.getString("responseMessage") != null) {
                            // Any code other than 200 shows the server's message and keeps the
                            // stored id, so the same survey can be sent again.
                            Utils.snackbar(response.getString("responseMessage"), tvMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {

                // On failure the stored id is kept and no error screen is shown, so the next
                // OrderEvent with a title submits the same id again.
                loadingProgressBar.setVisibility(View.GONE);
                if (error.getMessage() != null)
                    Log.e("Error--", "" + error.getMessage());

                try {
                    MainActivity.message = "Failed to get response";
                } catch (Exception e) {
                }

            }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for the headers when it sends the request, so a token saved after
                // the request was queued is still used.
                Map<String, String> headers = new HashMap<>();
                String accessToken = sp.getString(Links.ACEESS_TOKEN);
                // A stored token can carry whitespace or line breaks that would break the header
                // value, so they are stripped. A missing token is sent as an empty header.
                String token = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                headers.put("accesstoken",token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Allows 15 seconds per attempt instead of the library default, with the default retry
        // count and backoff.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue is shared across calls.
        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Uses this fragment's child fragment manager, so the page fragments live and go with this
     * fragment's view.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Built anew each time, so its fixed page count matches the refilled newSurvey; setting it
        // replaces the old adapter and its pages.
        adapter = new ViewPagerAdapters(getChildFragmentManager(), context,newSurvey);

        viewPager.setAdapter(adapter);
    }

    // previous survey
    public void setPreviousSurveyData() {
        rvResults.setNestedScrollingEnabled(false);
        // A fresh adapter over previousSurvey on every fetch, so no existing adapter has to be
        // notified of changes.
        SurveysListsAdapter adapter = new SurveysListsAdapter(getActivity(), previousSurvey);
        // This grid manager is replaced two lines below by the horizontal linear one, so the final
        // layout is a single horizontal row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
        rvResults.setLayoutManager(mLayoutManager);
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setAdapter(adapter);
        rvResults.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Declares that the list's own size does not depend on its contents, so item changes skip
        // a full relayout.
        rvResults.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Stops events from reaching onEventMainThread once the view is gone, since its request
        // callbacks update this view's widgets.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Creates the queue on first use and returns that same queue on every later call.
     */
    private static RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // Page 0 is the first unredeemed survey, so left navigation stops there.
                if(vpMain.getCurrentItem()==0){
                    // Reported through a snackbar on tvMessage; the arrow stays clickable.
                    Utils.snackbar("No further survey available",tvMessage);
                } else {
                    for (int i=0;i<newSurvey.size();i++) {

                    }
                    // Steps one page back, for example from page 2 to page 1.
                    vpMain.setCurrentItem(vpMain.getCurrentItem() - 1);
                }
                break;
            case R.id.ivRight:
                // With an empty newSurvey this compares against -1, so the right arrow still calls
                // setCurrentItem. The pager clamps the index, so nothing moves.
                if(vpMain.getCurrentItem()==(newSurvey.size()-1)){
                    Utils.snackbar("No further survey available",tvMessage);
                } else {
                    // Steps one page forward. With 3 open surveys the right arrow moves from pages
                    // 0 and 1, and page 2 shows the snackbar instead.
                    vpMain.setCurrentItem(vpMain.getCurrentItem() + 1);
                    for (int i=0;i<newSurvey.size();i++) {

                    }
                }

                break;
        }
    }

    /**
     * A state pager adapter, so pages that scroll off are destroyed and rebuilt from their
     * arguments.
     */
    class ViewPagerAdapters extends FragmentStatePagerAdapter {

        /**
         * The constructor replaces this initial list with the same list object as newSurvey, not a
         * copy, so clearing newSurvey empties this one too.
         */
        private List<SurveysListModel> mList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();
        private Context context;
        /**
         * PAGE_COUNT is fixed at construction as the list size then. The adapter keeps the
         * caller's list, so it is rebuilt after each reload rather than notified.
         */
        int count, PAGE_COUNT;

        public ViewPagerAdapters(FragmentManager supportFragmentManager, Context context, List<SurveysListModel> newSurvey) {
            super(supportFragmentManager);
            this.mList=newSurvey;
            this.context = context;
            // Counts the list once: for 3 open surveys count reaches 3, and PAGE_COUNT becomes 3,
            // equal to mList.size() at that moment.
            for(int i=0;i<mList.size();i++)
                count++;

            PAGE_COUNT=count;
        }

        @Override
        public Fragment getItem(int i) {
            // The page number passed here is 1-based, for example index 0 gives page 1.
            // SurveyRowFragment does not store it.
            return SurveyRowFragment.newInstance(i + 1, mList.get(i));

        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    private void surveysListApi() {
        // Shown before sending; both callbacks hide it again.
        loadingProgressBar.setVisibility(View.VISIBLE);

        // Kept in a field, unlike surveyRequest, which builds a local URL.
        JSON_URL = AppGlobalUrl.BASE_URL + "survey_list";
        Log.e("--", "JSON_URL : " + JSON_URL);

        // GET with no body; the access token travels only in the header.
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, JSON_URL, null,

                response -> {
                    // Hidden before parsing, so it disappears even when the reply holds no surveys
                    // and nothing else changes.
                    loadingProgressBar.setVisibility(View.GONE);

                    // Gson maps the whole reply onto HomeApiModel, whose surveys field holds the
                    // entries split below.
                    HomeApiModel modelnew = new Gson().fromJson(response.toString(), HomeApiModel.class);

                    // An empty or missing survey array leaves the previous lists and views
                    // untouched rather than clearing them.
                    if (modelnew != null && modelnew.surveys != null && modelnew.surveys.size() > 0) {
                        surveys.clear();
                        newSurvey.clear();
                        previousSurvey.clear();



                        surveys.addAll(modelnew.surveys);
                        if (surveys != null && surveys.size() > 0) {
                            for (int i = 0; i < surveys.size(); i++) {
                                // Only an explicit "false" (any case) counts as open. A null or
                                // any other value files the survey under previous.
                                if (surveys.get(i).survey_redeemed != null && surveys.get(i).survey_redeemed.equalsIgnoreCase("false")) {
                                    // Copies each entry field by field so the page and list models
                                    // are separate objects from the parsed ones.
                                    SurveysListModel surveysListModel = new SurveysListModel();

                                    surveysListModel.description = surveys.get(i).description;
                                    surveysListModel.survey_name = surveys.get(i).survey_name;
                                    surveysListModel.image = surveys.get(i).image;
                                    surveysListModel.survey_point = surveys.get(i).survey_point;
                                    surveysListModel.id = surveys.get(i).id;
                                    surveysListModel.valid_upto = surveys.get(i).valid_upto;
                                    surveysListModel.valid_from = surveys.get(i).valid_from;
                                    surveysListModel.mobile_sdk_hash = surveys.get(i).mobile_sdk_hash;
                                    surveysListModel.survey_url = surveys.get(i).survey_url;

                                    newSurvey.add(surveysListModel);
                                } else {
                                    // Copies the same nine fields as the open branch, in a
                                    // different order, so both lists hold equally complete models.
                                    SurveysListModel surveysListModel = new SurveysListModel();

                                    surveysListModel.description = surveys.get(i).description;
                                    surveysListModel.image = surveys.get(i).image;
                                    surveysListModel.id = surveys.get(i).id;
                                    surveysListModel.mobile_sdk_hash = surveys.get(i).mobile_sdk_hash;
                                    surveysListModel.survey_url = surveys.get(i).survey_url;
                                    surveysListModel.survey_point = surveys.get(i).survey_point;
                                    surveysListModel.valid_upto = surveys.get(i).valid_upto;
                                    surveysListModel.valid_from = surveys.get(i).valid_from;
                                    surveysListModel.survey_name = surveys.get(i).survey_name;

                                    previousSurvey.add(surveysListModel);
                                }
                            }

                            // The pager area shows only when at least one open survey exists.
                            // Otherwise the text view is shown instead.
                            if (newSurvey!=null && newSurvey.size()>0) {
                                llSurvey.setVisibility(View.VISIBLE);
                                tvsurvey.setVisibility(View.GONE);
                            } else {
                                llSurvey.setVisibility(View.GONE);
                                tvsurvey.setVisibility(View.VISIBLE);
                            }


                            // Both views are rebuilt even with no open survey. For example, a
                            // reply of two redeemed surveys hides the pager area, gives the pager
                            // an adapter of zero pages and shows both surveys in the horizontal
                            // list.
                            setupViewPager(vpMain);
                            setPreviousSurveyData();
                        }
                    }
                }, error -> {
            // Hidden before any navigation, since the screen may be left below.
            loadingProgressBar.setVisibility(View.GONE);
            if (error.getMessage() != null)
                Log.e("Error--", "" + error.getMessage());

            // Set first, so the text stays visible if the navigation below throws and the
            // exception is swallowed.
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("Failed to get response");

            try {
                // Leaves this screen first, then stacks the error screen so that back returns from
                // it. Failures, for example after the fragment is detached, are swallowed.
                getActivity().onBackPressed();
                MainActivity.message = "Failed to get response";
                fragment = new ErrorFragment();
                // Uses the manager captured in onCreateView, which belongs to this fragment's
                // parent rather than to the pager.
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // Added rather than replaced, so the error screen sits over whatever
                // R.id.container holds, and back removes it.
                fragmentTransaction.add(R.id.container, fragment);
                fragmentTransaction.commit();
            } catch (Exception e) {
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String accessToken = sp.getString(Links.ACEESS_TOKEN);
                // Same token cleaning as surveyRequest: trimmed, line breaks removed, and an empty
                // string when no token is stored.
                String token = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                headers.put("accesstoken",token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Same 15-second per-attempt timeout as the survey submission.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(jsonArrayRequest);
    }
}
