/*
 * Shows a two-sided celebrity challenge screen. Avatars and tap areas on one side open an
 * interaction dialog for side "a", those on the other side one for "b", and the dialog's callback
 * passes the side label to the listener. onViewCreated binds views and data only when the
 * constructor supplied a landing response. bindData fills the counts, lays out avatars by how many
 * there are, wires the clicks, and finally starts the application's energy timer with a
 * CnyGameCallback that keeps the counts and message current; onDestroy stops that timer. The close
 * and back buttons both pop the back stack to TAG.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;
import app.coupon.ScreenTracker;

import com.valnedor.meclub.utils.GameSound;

import dialog.InteractionDialog;
import dialog.PopupDialog;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.modelGame.CelebChallengeDetailsResponse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class GameCnyFragment extends Fragment {
    /**
     * Back-stack name handed to ScreenTracker.popBackStackTo by both the close and back buttons.
     */
    public static final String TAG = "c6";


    /**
     * The three final fields are set only through the constructor; the no-argument constructor
     * leaves all of them null.
     */
    private final GameCnyFragment.OnCelebSelectedListener listener;
    private final CelebChallengeDetailsResponse celebChallenge;

    private View singleLayout;
    private View multiLayout;

    private ImageView singleAvatarA;
    private ImageView singleAvatarB;

    private ImageView avatarA0;
    private ImageView avatarA1;
    private ImageView avatarA2;
    private ImageView avatarA3;

    private ImageView avatarB0;
    private ImageView avatarB1;
    private ImageView avatarB2;
    private ImageView avatarB3;

    private ImageView infoButton;
    /**
     * Package-private so that CnyGameCallback can write to them directly.
     */
    TextView energyText, pineapplesText, messageText;
    private final GameCnyLandingPageResponse landingResponse;

    /**
     * Receives the side label that showInteractionDialog was given, not its action argument.
     */
    interface OnCelebSelectedListener {
        void onCelebSelected(String celebId);
    }

    public GameCnyFragment() {
        this(null, null, null);
    }

    public GameCnyFragment(
            GameCnyFragment.OnCelebSelectedListener listener, CelebChallengeDetailsResponse celebChallenge, GameCnyLandingPageResponse landingResponse) {
        this.listener = listener;
        this.celebChallenge = celebChallenge;
        this.landingResponse = landingResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmentGameCny, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached; then there is no application to
        // reach and the stop is skipped.
        if (activity == null) return;
        MeclubApplication application = (MeclubApplication) activity.getApplication();
        // The timer is started on the Application object, not on the fragment, so this is where
        // its start in loadLandingData is paired with a stop.
        application.stopEnergyTimer();

    }

    /**
     * bindViews must run first, because bindData uses the view fields it assigns. A fragment that
     * the framework re-creates has none of the constructor's data and binds nothing: GameActivity
     * shows a new game screen in its place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (landingResponse == null) return;
        bindViews();
        bindData();
    }

    /**
     * Each side has two tap areas. showCelebAvatars decides which are visible, and both areas of a
     * pair open the same side's dialog.
     */
    private View pineappleTapAreaAlt, energyTapAreaAlt;
    private View energyTapArea, pineappleTapArea;

    private void bindData() {
        // The starting counts come from the constructor's landing response; CnyGameCallback later
        // overwrites them with the timer's landing data.
        energyText.setText(String.valueOf(landingResponse.getEnergy()));
        pineapplesText.setText(String.valueOf(landingResponse.getPineapples()));
        showCelebAvatars();

        // Six click targets map to two sides: single avatar A and both energy tap areas open side
        // "a", while single avatar B and both pineapple tap areas open side "b". Avatars in the
        // multi layout get no listener of their own.
        singleAvatarA.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            showInteractionDialog("\u65faderful", "a");
        });
        energyTapAreaAlt.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            showInteractionDialog("\u65faderful", "a");
        });
        energyTapArea.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            showInteractionDialog("\u65faderful", "a");
        });
        singleAvatarB.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            showInteractionDialog("\u8d62teresting", "b");
        });
        pineappleTapAreaAlt.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            showInteractionDialog("\u8d62teresting", "b");
        });
        pineappleTapArea.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            showInteractionDialog("\u8d62teresting", "b");
        });

        // infoButton is bound to R.id.closeButton, so it closes the screen. The view with
        // R.id.infoButton opens the info dialog below.
        infoButton.setOnClickListener(
                v -> {
                    GameSound.playClickSound(requireContext());
                    ScreenTracker.popBackStackTo(
                            requireActivity(),
                            TAG);
                }
        );
        requireView()
                .findViewById(R.id.infoButton)
                .setOnClickListener(
                        v -> {
                            GameSound.playClickSound(requireContext());
                            showInfoDialog();
                        }

                );
        requireView()
                .findViewById(R.id.backButton)
                .setOnClickListener(
                        v -> {
                            GameSound.playClickSound(requireContext());
                            ScreenTracker.popBackStackTo(
                                    requireActivity(),
                                    TAG);
                        }
                );

        // Runs last, so the callback it registers finds every text view already bound.
        loadLandingData();
    }

    // One celebrity per side uses the single layout; otherwise up to four avatars per side are shown.
    private void showCelebAvatars() {
        // The layout is chosen from side A's count alone, and side B is indexed on the same basis;
        // for example, a count of 2 reads B entries 0 and 1.
        int count = celebChallenge.getCelebAvatarA().size();

        if (count == 1) {
            singleLayout.setVisibility(View.VISIBLE);
            multiLayout.setVisibility(View.GONE);
            loadAvatar(celebChallenge.getCelebAvatarA().get(0), singleAvatarA);
            loadAvatar(celebChallenge.getCelebAvatarB().get(0), singleAvatarB);
        } else {
            singleLayout.setVisibility(View.GONE);
            multiLayout.setVisibility(View.VISIBLE);
            // With two per side the avatars take alternating slots, A in 0 and 2 and B in 1 and 3.
            // Only one tap area per side is shown: the alt area for energy and the plain area for
            // pineapples.
            if (count == 2) {
                energyTapAreaAlt.setVisibility(View.VISIBLE);
                energyTapArea.setVisibility(View.GONE);

                avatarA0.setVisibility(View.VISIBLE);
                loadAvatar(celebChallenge.getCelebAvatarA().get(0), avatarA0);

                avatarA2.setVisibility(View.VISIBLE);
                loadAvatar(celebChallenge.getCelebAvatarA().get(1), avatarA2);

                pineappleTapArea.setVisibility(View.VISIBLE);
                pineappleTapAreaAlt.setVisibility(View.GONE);

                avatarB1.setVisibility(View.VISIBLE);
                loadAvatar(celebChallenge.getCelebAvatarB().get(0), avatarB1);

                avatarB3.setVisibility(View.VISIBLE);
                loadAvatar(celebChallenge.getCelebAvatarB().get(1), avatarB3);
            } else {
                // Three or more per side, and also zero, land here. Both tap areas of each side
                // are shown and slots fill in index order. For a count of 3, A0 to A2 are filled
                // and A3 keeps the visibility the layout gave it. Entries past index 3 match no
                // case and are not shown.
                energyTapAreaAlt.setVisibility(View.VISIBLE);
                energyTapArea.setVisibility(View.VISIBLE);
                for (int i = 0; i < celebChallenge.getCelebAvatarA().size(); i++) {
                    switch (i) {
                        case 0:
                            avatarA0.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarA().get(i), avatarA0);
                            break;
                        case 1:
                            avatarA1.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarA().get(i), avatarA1);
                            break;
                        case 2:
                            avatarA2.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarA().get(i), avatarA2);
                            break;
                        case 3:
                            avatarA3.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarA().get(i), avatarA3);
                            break;
                    }
                }

                pineappleTapAreaAlt.setVisibility(View.VISIBLE);
                pineappleTapArea.setVisibility(View.VISIBLE);
                // Side B's loop uses its own list size, so B can fill a different number of slots
                // than A.
                for (int i = 0; i < celebChallenge.getCelebAvatarB().size(); i++) {
                    switch (i) {
                        case 0:
                            avatarB0.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarB().get(i), avatarB0);
                            break;
                        case 1:
                            avatarB1.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarB().get(i), avatarB1);
                            break;
                        case 2:
                            avatarB2.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarB().get(i), avatarB2);
                            break;
                        case 3:
                            avatarB3.setVisibility(View.VISIBLE);
                            loadAvatar(celebChallenge.getCelebAvatarB().get(i), avatarB3);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Every lookup goes through requireView, so this can only run once the view exists, as it does
     * in onViewCreated.
     */
    private void bindViews() {
        singleLayout = requireView().findViewById(R.id.singleCelebLayout);
        multiLayout = requireView().findViewById(R.id.multiCelebLayout);
        singleAvatarA = requireView().findViewById(R.id.singleAvatarA);
        singleAvatarB = requireView().findViewById(R.id.singleAvatarB);
        infoButton = requireView().findViewById(R.id.closeButton);

        avatarA0 = requireView().findViewById(R.id.avatarA0);
        avatarA2 = requireView().findViewById(R.id.avatarA2);
        avatarA1 = requireView().findViewById(R.id.avatarA1);
        avatarA3 = requireView().findViewById(R.id.avatarA3);

        avatarB0 = requireView().findViewById(R.id.avatarB0);
        avatarB2 = requireView().findViewById(R.id.avatarB2);
        avatarB1 = requireView().findViewById(R.id.avatarB1);
        avatarB3 = requireView().findViewById(R.id.avatarB3);


        energyTapArea = requireView().findViewById(R.id.energyTapArea);
        energyTapAreaAlt = requireView().findViewById(R.id.energyTapAreaAlt);
        pineappleTapAreaAlt = requireView().findViewById(R.id.pineappleTapAreaAlt);
        pineappleTapArea = requireView().findViewById(R.id.pineappleTapArea);
        energyText = requireView()
                .findViewById(R.id.energyText);
        pineapplesText = (TextView) requireView()
                .findViewById(R.id.pineapplesText);
        messageText = (TextView) requireView()
                .findViewById(R.id.messageText);
        // The message starts hidden, and CnyGameCallback only sets its text, so a tick changes the
        // text but not its visibility.
        messageText.setVisibility(View.GONE);
    }

    /**
     * Glide decodes the URL as a bitmap, and the overridden setResource puts that bitmap on target
     * itself.
     */
    private void loadAvatar(String url, ImageView target) {
        Glide.with(requireContext())
                .asBitmap()
                .load(url)
                .into(
                        new BitmapImageViewTarget(target) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                target.setImageBitmap(resource);
                            }
                        });
    }

    private void showInteractionDialog(String side, String action) {
        // The callback reports side, the label shown, and not action; action goes only to the
        // dialog.
        InteractionDialog dialog = new InteractionDialog(requireContext(), side, action, () -> {
            listener.onCelebSelected(side);
        });
        dialog.show();
    }

    private void showInfoDialog() {
        PopupDialog dialog = new PopupDialog(requireContext());
        dialog.show();
    }


    public void loadLandingData() {
        Activity activity = getActivity();
        // When the fragment is detached no timer starts, and the counts keep the values bindData
        // set.
        if (activity == null) return;
        MeclubApplication application = ((MeclubApplication) activity.getApplication());
        MeclubApplication.EnergyTimerListener timerListener = new CnyGameCallback(this, activity);
        // A new CnyGameCallback bound to this fragment and its activity is created on every call,
        // and the false, 0, 0 arguments are passed to the application unchanged.
        application.startEnergyTimer(false, 0, 0, timerListener);
    }
}
