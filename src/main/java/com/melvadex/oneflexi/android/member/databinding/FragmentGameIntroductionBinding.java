/*
 * Declares typed references to every view of the game introduction layout, including an included
 * toolbar binding, as an abstract data-binding base. The protected constructor only stores views
 * that were already resolved, passes localFieldCount to ViewDataBinding and registers the toolbar
 * as a child binding; no dirty-flag or rebind logic appears here. Callers obtain instances only
 * through the static inflate and bind factories, which pass the layout resource to DataBindingUtil
 * or to ViewDataBinding's bind helper and cast the result to this type.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public abstract class FragmentGameIntroductionBinding extends ViewDataBinding {
    @Nullable
    public final ConstraintLayout constraintWelcomeSecond;
    @Nullable
    public final ConstraintLayout constraintWelcomeThird;
    @Nullable
    public final GameToolbarLayoutBinding gameToolbar;
    @NonNull
    public final ImageView imageBackground;
    @NonNull
    public final ConstraintLayout introductionContainer;
    @NonNull
    public final AppCompatTextView introductionMsg;
    @NonNull
    public final ImageView mooHeader;
    @NonNull
    public final NestedScrollView scrollIntroduction;
    @NonNull
    public final RelativeLayout startNowLayout;
    @NonNull
    public final AppCompatCheckBox termsCheck;
    @NonNull
    public final LinearLayout termsLayout;
    @NonNull
    public final AppCompatTextView tvEventDate;
    @NonNull
    public final AppCompatTextView tvGameRedeemIntro;
    @NonNull
    public final AppCompatTextView tvHowToEarn;
    @NonNull
    public final AppCompatTextView tvPlayIt;
    @NonNull
    public final AppCompatTextView tvPolicy;
    @NonNull
    public final AppCompatTextView tvStartEarnCoin;
    @NonNull
    public final AppCompatTextView tvStartNow;
    @NonNull
    public final AppCompatTextView tvUnlockReward;
    @NonNull
    public final ImageView welcomeFirst;
    @NonNull
    public final ImageView welcomeSecond;
    @NonNull
    public final ImageView welcomeThird;

    /**
     * Takes each view already resolved and stores it unchanged; localFieldCount goes straight to
     * ViewDataBinding, so this class decides nothing about observed fields.
     */
    protected FragmentGameIntroductionBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, ConstraintLayout constraintWelcomeSecond, ConstraintLayout constraintWelcomeThird, GameToolbarLayoutBinding gameToolbar, ImageView imageBackground, ConstraintLayout introductionContainer, AppCompatTextView introductionMsg, ImageView mooHeader, NestedScrollView scrollIntroduction, RelativeLayout startNowLayout, AppCompatCheckBox termsCheck, LinearLayout termsLayout, AppCompatTextView tvEventDate, AppCompatTextView tvGameRedeemIntro, AppCompatTextView tvHowToEarn, AppCompatTextView tvPlayIt, AppCompatTextView tvPolicy, AppCompatTextView tvStartEarnCoin, AppCompatTextView tvStartNow, AppCompatTextView tvUnlockReward, ImageView welcomeFirst, ImageView welcomeSecond, ImageView welcomeThird) {
        super(bindingComponent, root, localFieldCount);
        this.constraintWelcomeSecond = constraintWelcomeSecond;
        this.constraintWelcomeThird = constraintWelcomeThird;
        this.gameToolbar = gameToolbar;
        // Registers the included toolbar as a child so lifecycle and rebind calls reach it; this
        // happens while the other fields are still being assigned.
        this.setContainedBinding(this.gameToolbar);
        this.imageBackground = imageBackground;
        this.introductionContainer = introductionContainer;
        this.introductionMsg = introductionMsg;
        this.mooHeader = mooHeader;
        this.scrollIntroduction = scrollIntroduction;
        this.startNowLayout = startNowLayout;
        this.termsCheck = termsCheck;
        this.termsLayout = termsLayout;
        this.tvEventDate = tvEventDate;
        this.tvGameRedeemIntro = tvGameRedeemIntro;
        this.tvHowToEarn = tvHowToEarn;
        this.tvPlayIt = tvPlayIt;
        this.tvPolicy = tvPolicy;
        this.tvStartEarnCoin = tvStartEarnCoin;
        this.tvStartNow = tvStartNow;
        this.tvUnlockReward = tvUnlockReward;
        this.welcomeFirst = welcomeFirst;
        this.welcomeSecond = welcomeSecond;
        this.welcomeThird = welcomeThird;
    }

    @NonNull
    public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and leads to the no-parent overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameIntroductionBinding bind(@NonNull View view) {
        // Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding for this layout, and the result is cast to the
        // abstract type.
        return (FragmentGameIntroductionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_game_introduction, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The no-parent path also goes through DataBindingUtil.inflate, with a null parent and
        // attach false, not through a direct inflate and bind.
        return (FragmentGameIntroductionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_game_introduction, (ViewGroup) null, false, bindingComponent);
    }

    @NonNull
    public static FragmentGameIntroductionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's static bind helper with this layout's ID; this class does
        // no tag check of its own.
        return (FragmentGameIntroductionBinding) bind(bindingComponent, view, R.layout.fragment_game_introduction);
    }
}
