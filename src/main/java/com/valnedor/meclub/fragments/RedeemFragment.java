/*
 * Shows a menu of three buttons, each opening another screen on top of the main fragment container
 * with a back stack entry, so going back returns to this menu. The cash-back button first checks
 * the stored SSO id and shows a login alert instead when that id is empty. Page tracking and the
 * notification count are refreshed when the fragment is marked visible through setUserVisibleHint,
 * not in onResume.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.webservices.Links;

public class RedeemFragment extends Fragment implements View.OnClickListener {
    Fragment fragment;
    Fragment fragmentCashBackDetail;
    Fragment fragmentValneDorDetail;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;
    View rootView;
    Button btnCashBack, btnWish, btnSendALove;
    NestedScrollView myScrollingContent;
    private Context context;
    private SharedPreferencesHelper sp;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_redeem, container, false);
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        mFragmentManager = getFragmentManager();



        myScrollingContent = (NestedScrollView) rootView.findViewById(R.id.myScrollingContent);
        btnCashBack = (Button) rootView.findViewById(R.id.btnCashBack);
        btnWish = (Button) rootView.findViewById(R.id.btnWish);
        btnSendALove = (Button) rootView.findViewById(R.id.btnSendALove);


        // All three buttons are handled by onClick below, which tells them apart by view id.
        btnWish.setOnClickListener(this);
        btnCashBack.setOnClickListener(this);
        btnSendALove.setOnClickListener(this);


        return rootView;

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnCashBack:
                // An empty stored SSO id leads to the login alert, and no screen is opened.
                if (sp.getString(Links.SSO_ID).equals("")) {
                    MainActivity.showAlertLogin(( Activity )context);
                }else {
                    MainActivity.navigationSource = "BackMenu";
                    fragment = new CashBackFragment();
                    fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    // add keeps this menu under the new screen; addToBackStack(null) lets back pop
                    // that screen and show the menu again.
                    fragmentTransaction.add(R.id.main_fragment_container, fragment);
                    fragmentTransaction.commit();
                }
                break;

            case R.id.btnWish:
                MainActivity.navigationSource = "BackMenu";

                fragment = new MyWishFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragment);
                fragmentTransaction.commit();

                break;

            case R.id.btnSendALove:
                MainActivity.navigationSource = "BackMenu";

                fragment = new SendALoveFragment();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragment);
                fragmentTransaction.commit();

                break;


        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (context == null) context = getActivity();
            if (sp == null) sp = new SharedPreferencesHelper(context);
            CommonUtils.configNotifyNumber(context);
            MainActivity.trackPageView("redeem", MainActivity.previousPageName, "redeem", "Section Page", sp);
            MainActivity.previousPageName = "redeem";
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }




}
