/*
 * Declares the binding type for the fragment_game_landing layout: public final fields expose its
 * views, set once by the protected constructor that an implementation calls with the views it
 * found in the inflated tree. Static inflate and bind overloads all reach DataBindingUtil or the
 * library's bind, using the default component unless one is passed, and cast the result to this
 * type. The included toolbar is the only nested binding field and the only one marked nullable;
 * the constructor registers it as a child binding.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public abstract class FragmentGameLandingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout exchangeBtn;

  @NonNull
  public final LinearLayout footerBtn;

  @NonNull
  public final LinearLayout gameLayoutBtn;

  /**
   * Nullable, unlike every other field; it holds a nested binding for an included layout rather
   * than a view.
   */
  @Nullable
  public final GameToolbarLayoutBinding gameToolbar;

  @NonNull
  public final RelativeLayout historyBtn;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ConstraintLayout keyCodeBtn;

  @NonNull
  public final AppCompatTextView luckyDrawChances;

  @NonNull
  public final FrameLayout mooHeader;

  @NonNull
  public final ImageView mooMooImg;

  @NonNull
  public final ConstraintLayout playGameBtn;

  @NonNull
  public final AppCompatTextView remainingChances;

  @NonNull
  public final ConstraintLayout scanQrBtn;

  @NonNull
  public final AppCompatTextView totalCoins;

  @NonNull
  public final AppCompatTextView tvEarnCoin;

  @NonNull
  public final AppCompatTextView tvEventDate;

  @NonNull
  public final AppCompatTextView tvFindOut;

  @NonNull
  public final AppCompatTextView tvFindOutTransaction;

  @NonNull
  public final AppCompatTextView tvPlayMiniGame;

  /**
   * _localFieldCount is passed to the superclass, which sizes its observed-field storage from it;
   * the view parameters follow the field order.
   */
  protected FragmentGameLandingBinding(@Nullable DataBindingComponent _bindingComponent,
      @Nullable View _root, int _localFieldCount, LinearLayout body, ConstraintLayout container,
      RelativeLayout exchangeBtn, LinearLayout footerBtn, LinearLayout gameLayoutBtn,
      GameToolbarLayoutBinding gameToolbar, RelativeLayout historyBtn, ImageView imgPlay,
      ConstraintLayout keyCodeBtn, AppCompatTextView luckyDrawChances, FrameLayout mooHeader,
      ImageView mooMooImg, ConstraintLayout playGameBtn, AppCompatTextView remainingChances,
      ConstraintLayout scanQrBtn, AppCompatTextView totalCoins, AppCompatTextView tvEarnCoin,
      AppCompatTextView tvEventDate, AppCompatTextView tvFindOut,
      AppCompatTextView tvFindOutTransaction, AppCompatTextView tvPlayMiniGame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.container = container;
    this.exchangeBtn = exchangeBtn;
    this.footerBtn = footerBtn;
    this.gameLayoutBtn = gameLayoutBtn;
    this.gameToolbar = gameToolbar;
    // Registers the nested binding as contained in this one; it runs right after the field is
    // assigned, since it reads the field.
    setContainedBinding(this.gameToolbar);
    this.historyBtn = historyBtn;
    this.imgPlay = imgPlay;
    this.keyCodeBtn = keyCodeBtn;
    this.luckyDrawChances = luckyDrawChances;
    this.mooHeader = mooHeader;
    this.mooMooImg = mooMooImg;
    this.playGameBtn = playGameBtn;
    this.remainingChances = remainingChances;
    this.scanQrBtn = scanQrBtn;
    this.totalCoins = totalCoins;
    this.tvEarnCoin = tvEarnCoin;
    this.tvEventDate = tvEventDate;
    this.tvFindOut = tvFindOut;
    this.tvFindOutTransaction = tvFindOutTransaction;
    this.tvPlayMiniGame = tvPlayMiniGame;
  }

  /**
   * attachToRoot chooses whether the inflated view is added to root; when false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentGameLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGameLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_game_landing; the layout id is passed on so the library can
   * pick the matching binding.
   */
  @NonNull
  public static FragmentGameLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGameLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    // The cast holds because every binding the library makes for this layout id extends this
    // class.
    return (FragmentGameLandingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_game_landing, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentGameLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // With a null parent and attachToRoot false, no parent layout parameters are applied to the
    // root view.
    return (FragmentGameLandingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_game_landing, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentGameLandingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // Passes the layout id with the view to the library's bind so it can choose the binding for
    // that layout.
    return (FragmentGameLandingBinding)bind(_bindingComponent, view, R.layout.fragment_game_landing);
  }
}
