/*
 * Shows one survey entry as a page. newInstance puts the model in the argument bundle, onCreate
 * reads it back, and initialize binds it to the row views after onCreateView inflates the layout.
 * Tapping the button disables it, starts the SurveyMonkey feedback activity for the entry's hash
 * with request code 1100, and stores the entry's id in shared preferences. onResume enables the
 * button again when the fragment is shown.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.SurveysListModel;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

import de.hdodenhof.circleimageview.CircleImageView;

public class SurveyRowFragment extends Fragment {
    View rootView;
    Button btnSurvey;
    SharedPreferencesHelper sp;
    ProgressBar loadingProgressBar;
    TextView tvMessage;
    private TextView tvDesc;
    private TextView tvPoints;
    Context context;
    NestedScrollView myScrollingContent;

    private SurveysListModel surveysListModel;

    private SurveyMonkey surveyMonkey = new SurveyMonkey();
    public static final int SM_REQUEST_CODE = 1100;
    private ViewPager viewPager;
    private CircleImageView surveyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, so the fragment must be created
        // through newInstance or this line throws.
        surveysListModel = (SurveysListModel) getArguments().getSerializable("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with no parent, so the root's layout attributes are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.row_survey_monkey, null);

        sp = new SharedPreferencesHelper(getActivity());

        initialize();

        return rootView;
    }

    /**
     * Only the model goes into the bundle, under the "list" key that onCreate reads.
     */
    public static SurveyRowFragment newInstance(int pageNumber, SurveysListModel list) {
        Bundle args = new Bundle();
        SurveyRowFragment fragmentSecond = new SurveyRowFragment();
        args.putSerializable("list", list);
        fragmentSecond.setArguments(args);
        return fragmentSecond;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Undoes the disable done by the click handler, so the survey can be started again after
        // returning from it.
        btnSurvey.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void initialize() {
        // Replaces the context stored in onAttach with the host activity, which the Glide call
        // below uses.
        context = getActivity();

        btnSurvey = (Button) rootView.findViewById(R.id.btnSurvey);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        tvPoints = (TextView) rootView.findViewById(R.id.tvPoints);
        surveyImage = (CircleImageView) rootView.findViewById(R.id.surveyImage);

        tvDesc.setText(surveysListModel.survey_name != null ? surveysListModel.survey_name : "");
        // A survey_point of "50" shows "50 Points"; a null value shows " Points".
        tvPoints.setText((surveysListModel.survey_point!=null ? surveysListModel.survey_point : "") + " Points");

        // The image loads only for a non-empty URL. The placeholder shows while loading and also
        // on error.
        if(surveysListModel.image!=null && !TextUtils.isEmpty(surveysListModel.image))
        Glide
                .with(context)
                .load(surveysListModel.image)
                .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1))
                .into(surveyImage);

        btnSurvey.setOnClickListener(v -> {

            // Disabled first so a second tap cannot launch another survey activity before this one
            // opens.
            btnSurvey.setEnabled(false);

            surveyMonkey.startSMFeedbackActivityForResult(getActivity(), SM_REQUEST_CODE, surveysListModel.mobile_sdk_hash);
            // Saves the id under Links.SURVEYID after the launch, so it can be read later from
            // shared preferences.
            sp.putString(Links.SURVEYID,surveysListModel.id);

        });


    }

}
