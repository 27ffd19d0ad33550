/*
 * Hosts the game screens. On creation it reads a landing model from the launching intent and puts
 * either a signed-up fragment or a landing fragment into the root container. It starts background
 * music on each resume when the stored music preference is on, and stops it again in onStop. A
 * back stack listener resumes the fragment uncovered by a pop, and activity results and permission
 * results are passed on to the last fragment the manager lists. The last resumed instance is kept
 * in a static field for other code to reach.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;
import app.binding.ConstraintBaseBinding;
import app.coupon.LandingPageFragment;
import com.valnedor.meclub.fragments.CnyLandingFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.service.BackgroundMusicService;

import java.util.List;

public class GameActivity extends AppCompatActivity {


    private ConstraintBaseBinding binding;
    /**
     * Set in onResume, so it stays null until the first resume and afterwards holds the most
     * recently resumed activity.
     */
    public static GameActivity instance;

    private static final String TAG = GameActivity.class.getSimpleName();

    /**
     * Back stack size seen at the last change, compared with the new size to tell a pop from a
     * push.
     */
    private int backStackCount = 0;


    // Resumes the fragment left on top after a pop from the back stack
    private FragmentManager.OnBackStackChangedListener backStackListener = () -> {

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        if (null == supportFragmentManager)
            return;


        try {

            Log.i(TAG, "Fragment: backStackChangedListener");

            int tempStack = supportFragmentManager.getBackStackEntryCount();

            // Only a shrinking stack counts: going from 2 entries to 1 resumes the fragment now in
            // child_container, while going from 1 to 2 just records the new size.
            if (backStackCount > tempStack) {

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.child_container);
                Log.i(TAG, "Fragment: " + fragment);

                if (fragment != null) {
                    fragment.onResume();
                }
            }
            // Updated on every change, pushes included, so the next comparison is against the
            // current size.
            backStackCount = tempStack;

        } catch (Exception e) {

            Log.e(TAG, "Exception: " + e.getMessage());

        }

    };

    /**
     * There are three outcomes. A model with isSignedUp true shows the signed-in fragment, a model
     * that is not signed up shows the landing fragment with that model, and no extras at all shows
     * the landing fragment with null. Extras that hold no "game_landing_model_data" entry leave
     * the container empty.
     */
    private void loadInitialFragment() {

        if (getIntent() != null) {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                GameCnyLandingPageResponse gameLandingModel =
                        bundle.getParcelable("game_landing_model_data");

                if (gameLandingModel != null) {

                    if (gameLandingModel.isSignedUp()) {

                        showSignedInFragment(gameLandingModel);

                    } else {

                        showLandingFragment(gameLandingModel);

                    }


                }

            } else {

                showLandingFragment(null);
            }


        }

    }

    private void startMusicIfEnabled() {

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);

        // Defaults to false, so music plays only after the preference has been stored as true.
        boolean isMusicEnabled = sharedPreferencesHelper.getBoolean(com.valnedor.meclub.webservices.Links.KEY_MUSIC, false);

        if (isMusicEnabled) {
            Intent serviceIntent = new Intent(this, BackgroundMusicService.class);
            startService(serviceIntent);
        }

    }

    public static GameActivity getInstance() {
        return instance;
    }


    private void showLandingFragment(GameCnyLandingPageResponse gameLandingModel) {

        LandingPageFragment landingPageFragment = new LandingPageFragment();
        landingPageFragment.setLandingData(gameLandingModel);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Replaced without addToBackStack, so this swap does not change the back stack count that
        // the listener tracks.
        fragmentTransaction.replace(binding.root.getId(), landingPageFragment);
        fragmentTransaction.commit();

    }

    private void showSignedInFragment(GameCnyLandingPageResponse model) {

        CnyLandingFragment cnyLandingFragment = new CnyLandingFragment(model);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(binding.root.getId(), cnyLandingFragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the last fragment in the manager's list receives the result. With no fragments,
        // nothing is passed on after the superclass handles it.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        final int fragmentsCount = fragments.size();
        if (fragmentsCount > 0) {
            final Fragment fragment = fragments.get(fragmentsCount - 1);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gamification);

        // Lets the window extend beyond the screen bounds, so the layout can draw under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Registered before the first fragment is loaded, so back stack changes are tracked from a
        // count of zero.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        loadInitialFragment();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        final int fragmentsCount = fragments.size();
        // Permission results are passed on the same way, to the last listed fragment only.
        if (fragmentsCount > 0) {
            final Fragment fragment = fragments.get(fragmentsCount - 1);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        instance = this;

        // Runs on every resume, so returning to the activity restarts the music that onStop
        // stopped.
        startMusicIfEnabled();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopped whether or not the preference started it.
        Intent serviceIntent = new Intent(this, BackgroundMusicService.class);
        stopService(serviceIntent);

    }
}
