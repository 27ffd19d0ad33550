/*
 * Shows a weekly two-team challenge screen: player counts, prize, avatars, team pineapple totals,
 * winner and selected-team markers, a countdown, and the user's own energy and pineapples. Two
 * responses held in fields drive it: landing data (energy, pineapples, refill timing) and
 * challenge details. Both are passed in at construction and later replaced through GameRepository.
 * onViewCreated binds the views, fills them from the constructor data, then calls refreshAllData,
 * whose landing callback and ChallengeDetailsCallback overwrite the fields and redraw. A loading
 * dialog, one CountDownTimer and the application's energy timer are shared state; onDestroy
 * cancels the countdown and stops the energy timer.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dialog.PopupDialog;
import dialog.PasscodeDialog;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.RedeemPasscodeResponse;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.modelGame.CelebChallengeDetailsResponse;

import app.coupon.ScreenTracker;
import app.ui2.ResultCallback;
import app.util.ToastUtils;
import com.valnedor.meclub.utils.GameSound;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class CelebChallengeFragment extends Fragment {
    /**
     * Used both as the log tag for landing-data errors and as the back-stack target passed to
     * ScreenTracker by the rules icon.
     */
    public static final String SCREEN_TAG = "W";

    /**
     * Package-private so ChallengeDetailsCallback can replace it before calling
     * bindChallengeDetails again.
     */
    CelebChallengeDetailsResponse challengeDetails;

    private TextView weekTitleText;
    private TextView teamAPlayerCountText;
    private TextView teamBPlayerCountText;
    private TextView prizeText;
    private TextView countdownText;

    /**
     * These three are package-private because EnergyRefillCallback writes to them directly.
     */
    TextView energyText;
    TextView pineappleText;
    TextView refillTimeText;
    private View refreshView;
    /**
     * Replaced on each successful landing fetch and read by updateEnergyAndPineapples,
     * bindChallengeDetails and startEnergyRefill; when null, onViewCreated binds nothing.
     */
    private GameCnyLandingPageResponse landingData;

    private TextView teamAPineappleText;
    private TextView teamBPineappleText;
    private View teamASelectedMarker;
    private View teamBSelectedMarker;

    private TextView inviteText;
    private ImageView inviteIcon;

    private ImageView singleAvatarA;
    private ImageView singleAvatarB;
    private ImageView teamAAvatar1;
    private ImageView teamAAvatar2;
    private ImageView teamAAvatar3;
    private ImageView teamAAvatar4;
    private ImageView teamBAvatar1;
    private ImageView teamBAvatar2;
    private ImageView teamBAvatar3;
    private ImageView teamBAvatar4;
    private View teamALargeAvatarGroup;
    private View teamASmallAvatarGroup;
    private View teamBLargeAvatarGroup;
    private View teamBSmallAvatarGroup;
    private View singleAvatarGroupA;
    private View multiAvatarGroup;

    private ImageView rulesIcon;
    private ImageView winnerBadgeIcon;
    private Button redeemButton;
    private ImageView teamAWinnerIcon;
    private ImageView teamBWinnerIcon;
    private View infoButton;
    private View teamAPineappleLayout;
    private View teamBPineappleLayout;
    private ImageView headerImage;
    /**
     * At most one timer runs, because startCountdown cancels the previous one before creating the
     * next.
     */
    private CountDownTimer countdownTimer;

    /**
     * Null until bindViews calls createLoadingDialog, which is why the show and dismiss methods
     * check it.
     */
    public AlertDialog loadingDialog;

    /**
     * For the framework's re-creation, which has no data: the view binds nothing, as GameActivity
     * shows a new game screen in its place.
     */
    public CelebChallengeFragment() {
        // With both fields null, onViewCreated returns before any view is bound or any request is
        // made.
        this(null, null);
    }

    public CelebChallengeFragment(CelebChallengeDetailsResponse challengeDetails,
                                  GameCnyLandingPageResponse landingData) {
        this.challengeDetails = challengeDetails;
        this.landingData = landingData;
    }

    /**
     * Used after a successful passcode redeem: it fetches only the landing data, so energy and
     * pineapples update and the energy timer restarts, while the challenge details stay as they
     * were. Errors dismiss the dialog and show the message as a long toast.
     */
    private void refreshLandingData() {
        showLoadingDialog();
        new GameRepository(getContext())
                .getGameLandingData(
                        new ResultCallback<GameCnyLandingPageResponse>() {
                            @Override
                            public void onSuccess(GameCnyLandingPageResponse response) {
                                dismissLoadingDialog();
                                landingData = response;
                                updateEnergyAndPineapples();
                                startEnergyRefill();
                            }

                            @Override
                            public void onError(String message) {
                                dismissLoadingDialog();
                                ToastUtils.showLongToast(getContext(), message);
                            }
                        });
    }

    /**
     * Neither the back button nor a touch outside closes this dialog, so it only goes away through
     * dismissLoadingDialog. The transparent window leaves only the item_progress layout visible.
     */
    private void createLoadingDialog() {
        final AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getContext());
        alertdialogbuilder.setCancelable(false);
        alertdialogbuilder.setView(R.layout.item_progress);
        loadingDialog = alertdialogbuilder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Must run after onCreateView, because requireView throws until the fragment has a view, and
     * before bindChallengeDetails, which writes to every field set here. Besides finding views, it
     * wires the refresh, invite and info clicks, sets the starting visibility of the markers and
     * refill text, and creates the loading dialog.
     */
    private void bindViews() {
        weekTitleText = requireView().findViewById(R.id.tv_week_title);
        teamAPlayerCountText = requireView().findViewById(R.id.tv_team_a_players);
        teamBPlayerCountText = requireView().findViewById(R.id.tv_team_b_players);
        prizeText = requireView().findViewById(R.id.tv_prize);
        countdownText = requireView().findViewById(R.id.tv_countdown);

        energyText = requireView().findViewById(R.id.tv_energy);
        refillTimeText = requireView().findViewById(R.id.tv_refill_time);
        pineappleText = requireView().findViewById(R.id.tv_pineapples);
        refreshView = requireView().findViewById(R.id.iv_refresh);
        refreshView.setVisibility(View.VISIBLE);
        refreshView.setOnClickListener(
                v -> {
                    refreshAllData();
                });

        teamAPineappleText = requireView().findViewById(R.id.tv_team_a_pineapples);
        teamBPineappleText = requireView().findViewById(R.id.tv_team_b_pineapples);
        // These two are the views whose visibility updatePineappleCounts toggles along with the
        // team pineapple counts.
        teamAPineappleLayout = requireView().findViewById(R.id.iv_team_a_selected);
        teamBPineappleLayout = requireView().findViewById(R.id.iv_team_b_selected);

        inviteText = requireView().findViewById(R.id.tv_invite);
        inviteIcon = requireView().findViewById(R.id.iv_invite);

        // The invite text and the invite icon do the same thing: play the click sound, then open
        // the share chooser.
        inviteText.setOnClickListener(
                v -> {
                    GameSound.playClickSound(requireContext());
                    shareInvite();
                });
        inviteIcon.setOnClickListener(
                v -> {
                    GameSound.playClickSound(requireContext());
                    shareInvite();
                });

        singleAvatarA = requireView().findViewById(R.id.iv_single_celeb_a);
        singleAvatarB = requireView().findViewById(R.id.iv_single_celeb_b);

        teamAAvatar1 = requireView().findViewById(R.id.iv_celeb_a_1);
        teamAAvatar2 = requireView().findViewById(R.id.iv_celeb_a_2);
        teamAAvatar3 = requireView().findViewById(R.id.iv_celeb_a_3);
        teamAAvatar4 = requireView().findViewById(R.id.iv_celeb_a_4);
        teamBAvatar1 = requireView().findViewById(R.id.iv_celeb_b_1);
        teamBAvatar2 = requireView().findViewById(R.id.iv_celeb_b_2);
        teamBAvatar3 = requireView().findViewById(R.id.iv_celeb_b_3);
        teamBAvatar4 = requireView().findViewById(R.id.iv_celeb_b_4);

        teamALargeAvatarGroup = requireView().findViewById(R.id.ll_celeb_a_group_2);
        teamASmallAvatarGroup = requireView().findViewById(R.id.ll_celeb_a_group_1);
        teamBLargeAvatarGroup = requireView().findViewById(R.id.ll_celeb_b_group_2);
        teamBSmallAvatarGroup = requireView().findViewById(R.id.ll_celeb_b_group_1);

        singleAvatarGroupA = requireView().findViewById(R.id.fl_celeb_a_group_3);
        multiAvatarGroup = requireView().findViewById(R.id.ll_celeb_b_group_3);

        rulesIcon = requireView().findViewById(R.id.iv_rules);
        winnerBadgeIcon = requireView().findViewById(R.id.iv_winner_banner);
        redeemButton = requireView().findViewById(R.id.btn_redeem);
        teamASelectedMarker = requireView().findViewById(R.id.iv_team_a_bg_selected);
        teamBSelectedMarker = requireView().findViewById(R.id.iv_team_b_bg_selected);
        infoButton = requireView().findViewById(R.id.v_info);

        teamAWinnerIcon = requireView().findViewById(R.id.iv_team_a_winner);
        teamBWinnerIcon = requireView().findViewById(R.id.iv_team_b_winner);

        // The markers and winner icons start hidden; updateTeamMarkers only shows them for a team
        // value of "a" or "b".
        teamASelectedMarker.setVisibility(View.INVISIBLE);
        teamBSelectedMarker.setVisibility(View.INVISIBLE);
        teamAWinnerIcon.setVisibility(View.INVISIBLE);
        teamBWinnerIcon.setVisibility(View.INVISIBLE);

        infoButton.setOnClickListener(
                v -> {
                    GameSound.playClickSound(requireContext());
                    PopupDialog popupDialog = new PopupDialog(requireContext());
                    popupDialog.show();
                });

        // Hidden at bind time; EnergyRefillCallback later sets its text on each timer tick but
        // never changes its visibility.
        refillTimeText.setVisibility(View.GONE);

        headerImage = requireView().findViewById(R.id.iv_header);

        createLoadingDialog();
    }

    /**
     * Glide loads the URL as a bitmap, and the custom target puts it straight into the view. Any
     * exception thrown while starting the request is swallowed, for example requireContext failing
     * once the fragment is detached. In that case the view keeps its current image.
     */
    private void loadAvatar(String url, ImageView imageView) {
        try {
            Glide.with(requireContext())
                    .asBitmap()
                    .load(url)
                    .into(
                            new BitmapImageViewTarget(imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    imageView.setImageBitmap(resource);
                                }
                            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts two requests on one repository. The landing callback updates energy and pineapples
     * and restarts the energy timer, but leaves the loading dialog open; the details callback
     * dismisses it. Landing errors are only logged, while detail errors are shown as a toast.
     */
    private void refreshAllData() {
        showLoadingDialog();
        GameRepository repo = new GameRepository(getContext());
        repo.getGameLandingData(
                new ResultCallback<GameCnyLandingPageResponse>() {
                    @Override
                    public void onSuccess(GameCnyLandingPageResponse response) {
                        landingData = response;
                        updateEnergyAndPineapples();
                        startEnergyRefill();
                    }

                    @Override
                    public void onError(String message) {
                        Log.d(SCREEN_TAG, message);
                    }
                });
        // On success this callback stores the new details and runs bindChallengeDetails again,
        // which restarts the countdown and the energy timer.
        repo.getCelebChallengeDetails(new ChallengeDetailsCallback(this));
    }

    /**
     * Sends a plain-text share of the base URL with a fixed path appended, through the system
     * chooser so the user picks the target app.
     */
    private void shareInvite() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = AppGlobalUrl.BASE_URL + "LNY2022";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "Invite friends to join your team!"));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout params.
        return inflater.inflate(R.layout.fragment_celeb_challenge, container, false);
    }

    /**
     * Cancels the countdown so it stops ticking into this fragment's views, and stops the
     * application-wide energy timer. The timer is skipped when the fragment is already detached
     * and getActivity returns null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        Activity activity = getActivity();
        if (activity != null) {
            ((MeclubApplication) activity.getApplication()).stopEnergyTimer();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A re-created fragment without data keeps its inflated but empty layout and makes no
        // requests; every later method assumes bindViews has run.
        if (landingData == null) return;

        bindViews();

        // Binds the constructor data first so the screen is filled at once while the refresh runs.
        // This requires challengeDetails to be non-null whenever landingData is.
        bindChallengeDetails();

        refreshAllData();
    }

    /**
     * Called with the text entered in PasscodeDialog. Success shows a confirmation and refreshes
     * only the landing data; failure shows the server message in the same message dialog.
     */
    private void redeemPasscode(String passcode) {
        showLoadingDialog();
        GameRepository repo = new GameRepository(requireContext());
        repo.redeemPasscodeCeleb(
                passcode,
                new ResultCallback<RedeemPasscodeResponse>() {
                    @Override
                    public void onSuccess(RedeemPasscodeResponse response) {
                        dismissLoadingDialog();
                        showMessageDialog(
                                "Passcode successful.\nPlease check your Activity History for update.");
                        refreshLandingData();
                    }

                    @Override
                    public void onError(String message) {
                        dismissLoadingDialog();
                        showMessageDialog(message);
                    }
                });
    }

    private void showMessageDialog(String message) {
        Dialog dialog = new Dialog(requireContext());
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.md_verify_email_submission);
        // The window is transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button ok = dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(v -> dialog.cancel());

        TextView msgText = dialog.findViewById(R.id.tv_msg);
        msgText.setText(message);

        dialog.show();
    }

    /**
     * Needs landingData to be non-null and the views bound, so it is only reached after a
     * successful landing fetch on a bound fragment.
     */
    private void updateEnergyAndPineapples() {
        energyText.setText(String.valueOf(landingData.getEnergy()));
        pineappleText.setText(String.valueOf(landingData.getPineapples()));
    }

    /**
     * Called from onViewCreated and again from ChallengeDetailsCallback after each details fetch.
     * Every call sets new click listeners in place of the old ones and restarts the countdown and
     * the energy timer, so calling it repeatedly does not stack timers. Avatar, pineapple and
     * marker updates run last, in that order.
     */
    final void bindChallengeDetails() {
        energyText.setText(String.valueOf(landingData.getEnergy()));
        pineappleText.setText(String.valueOf(landingData.getPineapples()));
        // For week 3 this shows "Week 3 " and "Challenge" on two lines; the default locale decides
        // which digits are used.
        weekTitleText
                .setText(
                        String.format(
                                Locale.getDefault(),
                                "Week %d \nChallenge",
                                challengeDetails.getWeek()));
        teamAPlayerCountText
                .setText(
                        String.format(Locale.getDefault(), "%d Players", challengeDetails.getPlayerTeamA()));
        teamBPlayerCountText
                .setText(
                        String.format(Locale.getDefault(), "%d Players", challengeDetails.getPlayerTeamB()));
        prizeText.setText(challengeDetails.getPrizeText());

        rulesIcon.setOnClickListener(
                v -> {
                    GameSound.playClickSound(requireContext());
                    ScreenTracker.popBackStackTo(requireActivity(), SCREEN_TAG);
                });

        redeemButton.setOnClickListener(
                v -> {
                    GameSound.playClickSound(requireContext());
                    // The method reference hands the entered passcode to redeemPasscode.
                    PasscodeDialog dialog = new PasscodeDialog(requireContext(), this::redeemPasscode);
                    dialog.show();
                });

        // startCountdown cancels any running timer first, so rebinding replaces the countdown
        // instead of adding a second one.
        startCountdown();

        // Restarts the energy timer with the current landingData values and a new listener each
        // time.
        startEnergyRefill();

        updateAvatars();

        updatePineappleCounts();
        updateTeamMarkers();
    }

    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // Counts down to the challenge start if it has not begun yet, otherwise to its end.
        int secondsRemain;
        // Example: remainStartTime 0 and remainEndTime 90061 pick the "End in" mode, with a
        // duration of 90,061,000 ms.
        boolean countdownTypeStart = true;
        if (challengeDetails.getRemainStartTime() > 0) {
            secondsRemain = challengeDetails.getRemainStartTime();
        } else {
            secondsRemain = challengeDetails.getRemainEndTime();
            countdownTypeStart = false;
        }

        final boolean finalCountdownTypeStart = countdownTypeStart;
        countdownTimer =
                new CountDownTimer(secondsRemain * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each unit is taken whole and subtracted before the next. 90,061,000 ms
                        // gives 1 day (3,661,000 left), 1 hour (61,000 left), 1 minute (1,000
                        // left) and 1 second, shown as "End in 01 days 01:01:01". Seconds are
                        // truncated, so a tick at 999 ms shows 00.
                        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                        String textCountdown;
                        if (finalCountdownTypeStart) {
                            textCountdown =
                                    String.format(
                                            Locale.getDefault(),
                                            "Start in %02d days %02d:%02d:%02d",
                                            days,
                                            hours,
                                            minutes,
                                            seconds);
                        } else {
                            textCountdown =
                                    String.format(
                                            Locale.getDefault(),
                                            "End in %02d days %02d:%02d:%02d",
                                            days,
                                            hours,
                                            minutes,
                                            seconds);
                        }
                        countdownText.setText(textCountdown);
                    }

                    @Override
                    public void onFinish() {
                        // Replaces the last tick text with a fixed string resource; the timer is
                        // not restarted here.
                        countdownText.setText(R.string.countdown_finished);
                    }
                };
        countdownTimer.start();
    }

    /**
     * When isShowPineapples is false, the texts are cleared and the views made INVISIBLE, so they
     * still take their space. The badge check runs either way: only team A strictly ahead gets the
     * top2 drawable, while ties and a team B lead get the others drawable.
     */
    private void updatePineappleCounts() {
        if (challengeDetails.isShowPineapples()) {
            teamAPineappleText.setText(String.valueOf(challengeDetails.getPineapplesTeamA()));
            teamBPineappleText.setText(String.valueOf(challengeDetails.getPineapplesTeamB()));
            teamAPineappleLayout.setVisibility(View.VISIBLE);
            teamBPineappleLayout.setVisibility(View.VISIBLE);
        } else {
            teamAPineappleText.setText("");
            teamBPineappleText.setText("");
            teamAPineappleLayout.setVisibility(View.INVISIBLE);
            teamBPineappleLayout.setVisibility(View.INVISIBLE);
        }
        if (challengeDetails.getPineapplesTeamA() > challengeDetails.getPineapplesTeamB()) {
            winnerBadgeIcon.setImageResource(R.drawable.digimeco_leaderboard_top2);
        } else {
            winnerBadgeIcon.setImageResource(R.drawable.digimeco_leaderboard_others);
        }
    }

    /**
     * Team A's avatar count alone chooses the layout. Count 1 uses the single layout and index 0
     * of both lists, so team B needs at least one entry. Count 2 uses only the small groups and
     * index 0–1 of both lists. Any other count (0, 3 or more) shows both groups and fills up to
     * four slots per team, with entries past index 3 ignored. Slots this method does not load keep
     * whatever visibility they already had.
     */
    private void updateAvatars() {
        int startCelebCountAB = challengeDetails.getCelebAvatarA().size();
        if (startCelebCountAB == 1) {
            singleAvatarGroupA.setVisibility(View.VISIBLE);
            multiAvatarGroup.setVisibility(View.GONE);
            loadAvatar(
                    challengeDetails.getCelebAvatarA().get(0),
                    singleAvatarA);

            loadAvatar(
                    challengeDetails.getCelebAvatarB().get(0),
                    singleAvatarB);
        } else {
            singleAvatarGroupA.setVisibility(View.GONE);
            multiAvatarGroup.setVisibility(View.VISIBLE);
            if (startCelebCountAB == 2) {
                teamASmallAvatarGroup.setVisibility(View.VISIBLE);
                teamALargeAvatarGroup.setVisibility(View.GONE);

                teamAAvatar1.setVisibility(View.VISIBLE);
                loadAvatar(
                        challengeDetails.getCelebAvatarA().get(0),
                        teamAAvatar1);
                teamAAvatar2.setVisibility(View.VISIBLE);
                loadAvatar(
                        challengeDetails.getCelebAvatarA().get(1),
                        teamAAvatar2);

                // In the two-avatar case team B uses slots 3 and 4, while team A uses slots 1 and
                // 2.
                teamBSmallAvatarGroup.setVisibility(View.VISIBLE);
                teamBLargeAvatarGroup.setVisibility(View.GONE);
                teamBAvatar3.setVisibility(View.VISIBLE);
                loadAvatar(
                        challengeDetails.getCelebAvatarB().get(0),
                        teamBAvatar3);
                teamBAvatar4.setVisibility(View.VISIBLE);
                loadAvatar(
                        challengeDetails.getCelebAvatarB().get(1),
                        teamBAvatar4);
            } else {
                teamASmallAvatarGroup.setVisibility(View.VISIBLE);
                teamALargeAvatarGroup.setVisibility(View.VISIBLE);
                // List positions fill the slots in the order 1, 3, 2, 4.
                for (int i = 0; i < challengeDetails.getCelebAvatarA().size(); i++) {
                    switch (i) {
                        case 0:
                            teamAAvatar1.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarA().get(i),
                                    teamAAvatar1);
                            break;
                        case 1:
                            teamAAvatar3.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarA().get(i),
                                    teamAAvatar3);
                            break;
                        case 2:
                            teamAAvatar2.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarA().get(i),
                                    teamAAvatar2);
                            break;
                        case 3:
                            teamAAvatar4.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarA().get(i),
                                    teamAAvatar4);
                            break;
                    }
                }
                teamBLargeAvatarGroup.setVisibility(View.VISIBLE);
                teamBSmallAvatarGroup.setVisibility(View.VISIBLE);

                // Same slot order as team A: three entries fill slots 1, 3 and 2 and leave slot 4
                // untouched.
                for (int i = 0; i < challengeDetails.getCelebAvatarB().size(); i++) {
                    switch (i) {
                        case 0:
                            teamBAvatar1.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarB().get(i),
                                    teamBAvatar1);
                            break;
                        case 1:
                            teamBAvatar3.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarB().get(i),
                                    teamBAvatar3);
                            break;
                        case 2:
                            teamBAvatar2.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarB().get(i),
                                    teamBAvatar2);
                            break;
                        case 3:
                            teamBAvatar4.setVisibility(View.VISIBLE);
                            loadAvatar(
                                    challengeDetails.getCelebAvatarB().get(i),
                                    teamBAvatar4);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Matches only the exact lowercase values "a" and "b"; the literal-first equals also accepts
     * null. Any other value leaves both views of that pair as they were.
     */
    private void updateTeamMarkers() {
        String rewardedTeam = challengeDetails.getRewardedTeam();
        if ("a".equals(rewardedTeam)) {
            teamAWinnerIcon.setVisibility(View.VISIBLE);
            teamBWinnerIcon.setVisibility(View.INVISIBLE);
        } else if ("b".equals(rewardedTeam)) {
            teamAWinnerIcon.setVisibility(View.INVISIBLE);
            teamBWinnerIcon.setVisibility(View.VISIBLE);
        }

        String selectedTeam = challengeDetails.getSelectedTeam();
        if ("a".equals(selectedTeam)) {
            teamASelectedMarker.setVisibility(View.VISIBLE);
            teamBSelectedMarker.setVisibility(View.INVISIBLE);
        } else if ("b".equals(selectedTeam)) {
            teamASelectedMarker.setVisibility(View.INVISIBLE);
            teamBSelectedMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The no-argument Handler posts to the calling thread's Looper, so this must be called on a
     * thread that has one; the dismiss happens 200 ms later. The null check runs when the post
     * fires, not when this method is called.
     */
    public void dismissLoadingDialog() {
        new Handler().postDelayed(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }, 200);
    }

    /**
     * Does nothing before bindViews has created the dialog. requireActivity throws if the fragment
     * is detached; runOnUiThread runs at once when already on the UI thread.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            requireActivity().runOnUiThread(() -> loadingDialog.show());
        }
    }

    /**
     * Hands the refill timing from landingData and a new EnergyRefillCallback to the application
     * timer, which reports back through that listener. The timer is skipped when the fragment is
     * detached.
     */
    public void startEnergyRefill() {
        Activity activity = getActivity();
        if (activity != null) {
            ((MeclubApplication) activity.getApplication()).startEnergyTimer(
                    true,
                    landingData.getEnergyRemainTime(),
                    landingData.getTimeToRefill(), new EnergyRefillCallback(this, activity));
        }
    }

}
