/*
 * Static helpers shared by many screens: SDK-dependent resource lookups, fragment transactions
 * into a container, keyboard, share and font helpers, date arithmetic, modal dialogs whose string
 * resources get clickable spans leading to login, sign-up, an in-app web view or the browser, two
 * Volley GET requests that send the stored access token and then change a button's visibility or
 * the stored badge counts, and hyperlink routing that maps a URI path to a category number and
 * then to a fragment with arguments. Three pieces of static state are shared: one lazily built
 * RequestQueue, the most recent confirmation Dialog, and eventPopupString, which dialog clicks
 * overwrite with a label for the option tapped. closeDialogConfirmPopup cancels the dialog stored
 * by showConfirmationPopup, so it must be called after it. hyperLinkNavigation delegates to
 * specificNavigation, and several categories there require the context to be a MainActivity.
 */
package com.valnedor.meclub.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.util.CryptoUtils;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.fragments.CouponsDetailFragment;
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.MyWishFragment;
import com.valnedor.meclub.fragments.SendALoveDetailFragment;
import com.valnedor.meclub.fragments.SendALoveFragment;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.fragments.ShopValneDorStoreDetailFragment;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.fragments.StoryFragment;
import com.valnedor.meclub.fragments.WebDetailedTravelFragment;
import com.valnedor.meclub.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CommonUtils {
	/**
	 * Holds only the latest dialog built by showConfirmationPopup; each call overwrites it, and
	 * closeDialogConfirmPopup cancels it directly, so that method needs a prior
	 * showConfirmationPopup call.
	 */
	private static Dialog dialogConfirm;
	/**
	 * Overwritten by click handlers in the dialogs below with the label of the option tapped
	 * ("Yes", "sign in", "Create one now", "Terms of Service", "Ok"); nothing here clears it, so
	 * it keeps the last label until the next tap.
	 */
	public static String eventPopupString;
	/**
	 * Created once by getRequestQueue and then reused by configAddToWishList and
	 * configNotifyNumber.
	 */
	private static RequestQueue requestQueue;

	// One queue for the app, so each call does not start worker threads that are never stopped
	private static synchronized RequestQueue getRequestQueue(Context context) {
		// The method is synchronized so two first calls on different threads cannot both create a
		// queue; the application context is used so this long-lived static queue keeps no
		// reference to an Activity.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * Each constant maps to one asset file under fonts/ in setFont.
	 */
	public enum FONT_TYPE{
	    OPEN_SANS_BOLD,
        OPEN_SANS_SEMIBOLD,
        OPEN_SANS
    }

	public static int getColor(Context context, int resId)
	{
		// From API 21 onward ContextCompat.getColor is used, and below that the older
		// Resources.getColor; both return the packed color int for the resource id.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ContextCompat.getColor(context, resId) : context.getResources().getColor(resId);
	}

	public static Drawable getDrawable(Context context, int resId)
	{
		// On API 21 and later the overload with a Theme argument is used with null, so no theme
		// attributes are resolved; older devices use the one-argument form.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getResources().getDrawable(resId, null) : context.getResources().getDrawable(resId);

	}
    public static void setFragment(Fragment fragment, boolean add, FragmentActivity context, int fragmentLayoutId){
        // Both branches add the fragment over R.id.main_fragment_container and push a back-stack
        // entry; because add is used rather than replace, the fragment below stays attached and is
        // shown again when Back pops this entry.
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        if (!add) {
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, fragment);
            transaction.commit();
        } else {
            transaction.addToBackStack(null);
            transaction.add(R.id.main_fragment_container, fragment);
            transaction.commit();
        }
    }
    /**
     * Same transaction as setFragment: add over the main container plus a back-stack entry;
     * commit() is asynchronous and throws IllegalStateException if the activity has already saved
     * its state.
     */
    public static void addFragment(Fragment fragment, FragmentActivity context, int fragmentLayoutId){
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, fragment);
        transaction.commit();
    }

    public static void setFragmentChild(Fragment fragment, boolean add, int fragmentLayoutId, FragmentManager fragmentManager){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (add) {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry on this
            // manager's back stack; the pop is queued before the commit below, so it runs first
            // and the new fragment becomes the root with no entry to go back to.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            transaction.replace(fragmentLayoutId, fragment);
            transaction.commit();
        } else {
            // Without the clear, the replace is recorded on the back stack, so Back restores the
            // fragment that was replaced.
            transaction.replace(fragmentLayoutId, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

	public static void hideKeyboard(Activity activity) {
		// Any view of the window supplies the same window token, so the content root is used
		// instead of looking for the focused view; if the root is missing nothing is hidden.
		View view = activity.findViewById(android.R.id.content);
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

    public static void shareFromIntent(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Wrapping in a chooser makes the system show an app picker titled with this text on every
        // call instead of using a saved default.
        context.startActivity(Intent.createChooser(intent, "Share text to..."));
    }

    public static void setFont(Context context, TextView textView, FONT_TYPE fontType){
        // The switch covers all three constants, so fileType is always set for a non-null value; a
        // null fontType makes the enum switch throw NullPointerException.
        String fileType = "";
        switch (fontType){
            case OPEN_SANS_BOLD:
                fileType = "OpenSans-Bold.ttf";
                break;
            case OPEN_SANS_SEMIBOLD:
                fileType = "OpenSans-Semibold.ttf";
                break;
            case OPEN_SANS:
                fileType = "OpenSans-Regular.ttf";
                break;
            default:
                break;
        }
        // A new Typeface is loaded from assets on each call; createFromAsset throws a
        // RuntimeException when the file is not found.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fileType));
        textView.setTypeface(tf);
    }
	public static boolean isTablet(Context context) {
		// Masking keeps only the size bits of screenLayout, so LARGE (3) and XLARGE (4) count as
		// tablet; a typical phone reports NORMAL (2), and 2 >= 3 is false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

    public static boolean isNullOrEmpty(final String s) {
        // Null-safe, short-circuit evaluation.
        return s == null || s.isEmpty();
    }

    // @TimeUnit = DAYS, HOURS, MINUTES, SECONDS, MICROSECONDS ....
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // The result is positive when date2 is later than date1; convert truncates toward zero, so
        // 90 minutes in HOURS gives 1 and -90 minutes gives -1.
        long diffInMillisec = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillisec,TimeUnit.MILLISECONDS);
    }
    
    public static String parseDate(SimpleDateFormat dateFormat, String dateStr){
	    dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	    String date = "11/08/2013 08:48:10";
	    try {
		    dateFormat.parse(date);
	    } catch (ParseException e) {
		    e.printStackTrace();
	    }
		return "";
    }

    public static String convertDate(SimpleDateFormat simpleDateFormat1, SimpleDateFormat simpleDateFormat2, String date){

        // Both formatters are forced to UTC (changing the caller's objects), so parsing and
        // formatting use the same zone and the clock time is carried over without a shift.
        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            // On a ParseException d stays null and the method returns an empty string rather than
            // throwing.
            d = simpleDateFormat1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String convertedDate = (d == null) ? "" : simpleDateFormat2.format(d);
        convertedDate = (convertedDate == null) ? "" : convertedDate;
        return convertedDate;
    }

    public static long calculateDiffTime(SimpleDateFormat simpleDateFormat1, String oldDate) throws ParseException {
        // The ParseException propagates to the caller; the formatter's own time zone applies when
        // parsing.
        Date date = simpleDateFormat1.parse(oldDate);

        // Math.abs makes past and future dates both count as positive; whole days are truncated,
        // so 47 hours give 1 day.
        long diff = Math.abs(new Date().getTime() - date.getTime());
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }
    
	public static void showConfirmationPopup(final Activity activity, final String url, final boolean isThirdPartyLoad, int parseDataId) {
		// Overload chain: this form passes a null sign-up listener, and the next fills in
		// isOneForOne true, zero merchant and food ids and an empty product title.
		showConfirmationPopup(activity, url, isThirdPartyLoad, parseDataId, null);
	}

	public static void showConfirmationPopup(final Activity activity, final String url, final boolean isThirdPartyLoad, final int parseDataId, SignUpActivity.SignUpActivityListener signUpActivityListener) {
		showConfirmationPopup(activity, url, isThirdPartyLoad, parseDataId, signUpActivityListener, true, 0, 0, "");
	}
	public static void showConfirmationPopup(final Activity activity, final String url, final boolean isThirdPartyLoad, final int parseDataId, SignUpActivity.SignUpActivityListener signUpActivityListener , boolean isOneForOne, int MerchantId, int foodId, String productTitle) {
		// A new Dialog replaces the static reference each time, so closeDialogConfirmPopup acts on
		// this one.
		dialogConfirm = new Dialog(activity);
		dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogConfirm.setCancelable(true);
		dialogConfirm.setContentView(R.layout.dialog_confirmation_popup);
		// A transparent window background lets the layout draw its own shape without the default
		// dialog frame.
		dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		TextView tvAlreadySignIn = (TextView) dialogConfirm.findViewById(R.id.already_sign_in);
		TextView tvSignUpNow = (TextView) dialogConfirm.findViewById(R.id.tv_signup_request);
		TextView tvContentTerm = (TextView) dialogConfirm.findViewById(R.id.tv_content_term);
		ImageButton btnClosePopup = (ImageButton) dialogConfirm.findViewById(R.id.btnClose);
		Button btnNo = (Button) dialogConfirm.findViewById(R.id.btn_no);
		Button btnOk = (Button) dialogConfirm.findViewById(R.id.btn_yes);

		// For parseDataId values other than these two, the terms text with a clickable "Terms of
		// Service" is shown; for these two only the proceed question is shown, with no spans.
		if(parseDataId != 104 && parseDataId != 117){
			tvContentTerm.setText(R.string.term_access_third_party, TextView.BufferType.SPANNABLE);
			Spannable spannable = (Spannable)tvContentTerm.getText();
			// The span is found by searching the resolved string, so the resource must contain
			// "Terms of Service" verbatim; if it starts at index 40, the span covers 40 to 56, the
			// phrase being 16 characters long.
			int start = spannable.toString().indexOf("Terms of Service");
			int end = ("Terms of Service").length() + start;
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					eventPopupString = "Terms of Service";
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.TERMS_OF_USE_URL));
					activity.startActivity(i);
				}
			};


			ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.PRIVACY_URL));
					activity.startActivity(i);
				}
			};
			spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is what delivers taps to ClickableSpan; without it the span text
			// is shown but clicks do nothing.
			tvContentTerm.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else{
			tvContentTerm.setText(R.string.do_you_still_wish_to_proceed, TextView.BufferType.SPANNABLE);
		}

		//Set text sign in & sign up
		String already_sign_in = activity.getResources().getString(R.string.already_a_member_sign_in);
		SpannableString spannable_already_sign_in = new SpannableString(already_sign_in);

		ClickableSpan signInSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				//Go login
				eventPopupString = "sign in";
				Intent i = new Intent(activity, LoginActivity.class);
				// parseDataId is reused as the request code, so the calling activity's
				// onActivityResult can tell which popup the login came from.
				activity.startActivityForResult(i, parseDataId);
			}
		};
		// The span runs from "Sign in" to the end of the string, so any text after that phrase is
		// clickable too; the resource must contain "Sign in".
		spannable_already_sign_in.setSpan(signInSpan, already_sign_in.indexOf("Sign in"), already_sign_in.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvAlreadySignIn.setText(spannable_already_sign_in);

		//make our TextView have click events
		tvAlreadySignIn.setMovementMethod(LinkMovementMethod.getInstance());


		//Set text sign in & sign up
		String tvSignUp = activity.getResources().getString(R.string.dont_have_account_sign_up);
		SpannableString spannable_tvSignUp = new SpannableString(tvSignUp);

		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {

				//Go sign up
				eventPopupString = "Create one now";
				Intent i = new Intent(activity, SignUpActivity.class);
				// The static listener is set just before launching, so the sign-up screen can
				// reach the caller; it is null when the four-argument overload was used.
				SignUpActivity.listener= signUpActivityListener;
				activity.startActivityForResult(i, parseDataId);
			}
		};
		// As with sign in, the clickable range starts at "Create one now" and ends at the end of
		// the string.
		spannable_tvSignUp.setSpan(clickableSpan, tvSignUp.indexOf("Create one now"), tvSignUp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvSignUpNow.setText(spannable_tvSignUp);

		//make our TextView have click events
		tvSignUpNow.setMovementMethod(LinkMovementMethod.getInstance());

		btnNo.setOnClickListener(view -> dialogConfirm.dismiss());

		btnClosePopup.setOnClickListener(view -> dialogConfirm.dismiss());

		// With a null url the tap only records "Yes" and the dialog stays open; an empty url
		// closes the dialog without launching anything; otherwise isThirdPartyLoad chooses between
		// the in-app WebViewActivity with booking extras and the system browser.
		btnOk.setOnClickListener(view -> {
			eventPopupString = "Yes";
			if(url != null){
				dialogConfirm.cancel();
				if(!TextUtils.isEmpty(url)){
					if(isThirdPartyLoad){
						Intent intentWebview = new Intent(activity, WebViewActivity.class);
						intentWebview.putExtra("typeUrlWebView", url);
						intentWebview.putExtra("isLoadHtmlWebView", true);
						intentWebview.putExtra("titleWebView", "Book Now");
						intentWebview.putExtra("productTitle", productTitle);
						intentWebview.putExtra("isOneForOne", isOneForOne);
						intentWebview.putExtra("merchantId", MerchantId);
						intentWebview.putExtra("foodId", foodId);
						activity.startActivity(intentWebview);
					}
					else {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						activity.startActivity(i);
					}
				}
			}
		});

		dialogConfirm.show();
	}
	public static void closeDialogConfirmPopup() {
		dialogConfirm.cancel();
	}
	/**
	 * Confirmation step before leaving the app: the shared third-party layout is reused with
	 * different text, and Ok opens url with ACTION_VIEW, which goes to whichever app handles the
	 * URI.
	 */
	public static void redirectToPaypalDialog(final Activity activity, final String url) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_redirect_to_3rd_party);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tvTemp1);
		tvContent.setText(R.string.redirect_to_paypal);

		btnOk.setOnClickListener(v -> {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(i);
			dialog.cancel();
		});

		btnClose.setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}
	/**
	 * Same flow as redirectToPaypalDialog, but "Terms of Service" in the text gets both a color
	 * and a click that opens TERMS_OF_USE_URL, and the Ok tap is recorded in eventPopupString.
	 */
	public static void redirectTo3rdPartyDialog(final Activity activity, final String url) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_redirect_to_3rd_party);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tvTemp1);
		tvContent.setText(R.string.redirect_to_3rd_party_terms_2, TextView.BufferType.SPANNABLE);
		Spannable spannable = (Spannable)tvContent.getText();
		// The phrase is located in the resolved text, so the string resource must contain it
		// verbatim for the color and click spans to land on it.
		int start = spannable.toString().indexOf("Terms of Service");
		int end = ("Terms of Service").length() + start;
		ForegroundColorSpan mcColecOrange = new ForegroundColorSpan(0xFFF7A433);
		spannable.setSpan(mcColecOrange, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		btnOk.setOnClickListener(v -> {
			eventPopupString = "Ok";
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(i);
			dialog.cancel();
		});

		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				eventPopupString = "Terms of Service";
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.TERMS_OF_USE_URL));
				activity.startActivity(i);
			}
		};
		// The color span and the clickable span cover the same 16-character range, which must
		// match the position computed above.
		spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		btnClose.setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}


	/**
	 * A stored non-empty SSO_ID counts as logged in: then Ok opens url with the decrypted SSO id
	 * appended; otherwise it sends the user to login, passing url along so it can be reached after
	 * signing in.
	 */
	public static void directingRuleThirdParty(final Activity activity, final String url,final SharedPreferencesHelper sharedPreferencesHelper) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_redirect_to_3rd_party);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tvTemp1);
		tvContent.setText(R.string.redirect_to_3rd_party_terms, TextView.BufferType.SPANNABLE);
		Spannable spannable = (Spannable)tvContent.getText();

		int start = spannable.toString().indexOf("Terms of Service");
		int end = ("Terms of Service").length() + start;
		// This search includes the trailing period, so the 21-character range colored and made
		// clickable below also covers the "." after "Conditions".
		int startTermsOfUse = spannable.toString().indexOf("Terms and Conditions.");
		int endTermsOfUse = ("Terms and Conditions.").length() + startTermsOfUse;
		ForegroundColorSpan mcColecBlue = new ForegroundColorSpan(0xFF01AED6);
		spannable.setSpan(mcColecBlue, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(0xFF01AED6), startTermsOfUse, endTermsOfUse, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnOk.setOnClickListener(v -> {
			dialog.cancel();
			if(!sharedPreferencesHelper.getString(Links.SSO_ID).equals("")){
				String	cashBack = sharedPreferencesHelper.getString(Links.CASHBACK_EARNED);
				String points = sharedPreferencesHelper.getString(Links.REWARD_POINTS);
				if(!TextUtils.isEmpty(url)){
					String urlIcash3 = "";
					// The decrypted id is concatenated with no separator, so url must already end
					// where the id belongs; a url ending in "id=" with decrypted id "abc" gives
					// "...id=abc".
					urlIcash3 = String.format("%s%s", url, CryptoUtils.decrypt(activity, sharedPreferencesHelper.getString(Links.SSO_ID)));

					Intent  i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlIcash3));
					activity.startActivity(i);
				}
				else{
					// An empty url still closes the dialog and only shows a short toast.
					Toast.makeText(activity, "Data is empty", Toast.LENGTH_SHORT).show();
				}
			}
			else {
				dialog.cancel();
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task forward and
				// finishes the activities above it instead of stacking a second copy.
				Intent intent =new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("loginType", "loginRequired");
				intent.putExtra("thirdPartyUrl", url);
				activity.startActivityForResult(intent, 103);

			}
		});
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.TERMS_OF_USE_URL));
				activity.startActivity(i);
			}
		};

		ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.PRIVACY_URL));
				activity.startActivity(i);
			}
		};
		spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// "Terms of Service" opens TERMS_OF_USE_URL, while "Terms and Conditions." opens
		// PRIVACY_URL.
		spannable.setSpan(clickableSpanPrivacy, startTermsOfUse, endTermsOfUse, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		btnClose.setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	public static void configAddToWishList(Context context, Button btnAddToWishList, SharedPreferencesHelper sharedPreferencesHelper){
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one (normally the main thread); the request is built on a later pass of that loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                String JSON_URL = AppGlobalUrl.BASE_URL + "get_sub_menu";
                JSONObject paramsObject = new JSONObject();

                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                        (Request.Method.GET, JSON_URL, paramsObject, response -> {
                            AccountSubMenuApiModel accountSubMenuApiModel = new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);
                            if (accountSubMenuApiModel != null) {
                                if (accountSubMenuApiModel.getData() != null){
                                    Sub_menu[] arrSub_menu = accountSubMenuApiModel.getData().getSub_menu();

                                    if (arrSub_menu != null && arrSub_menu.length > 0){
                                        List<Sub_menu> list = new ArrayList<Sub_menu>(Arrays.asList(arrSub_menu));

                                        if (list.size() > 0){
                                            for (int i = 0; i < list.size(); i++){
                                                // Only the first item named "Wishlist" (any case) is
                                                // considered: the button is hidden when that item is
                                                // not for mobile or its status is false; otherwise
                                                // the visibility is left unchanged.
                                                if (list.get(i).getItem_name().equalsIgnoreCase("Wishlist")){
                                                    if (!list.get(i).getFor_mobile()){
                                                        btnAddToWishList.setVisibility(View.GONE);
                                                        return;
                                                    }
                                                    else{
                                                        if (!list.get(i).getStatus()){
                                                            btnAddToWishList.setVisibility(View.GONE);
                                                            return;
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }, error -> {
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Volley calls this when sending; the token is trimmed and stripped of
                        // newlines so it forms a single-line header value, and a missing token is
                        // sent as an empty header.
                        Map<String, String> parramsHelper = new HashMap<>();
                        String accessToken = sharedPreferencesHelper.getString(Links.ACCESS_TOKEN);
                        if (accessToken != null){
                            accessToken = accessToken.trim();
                            accessToken = accessToken.replace("\n", "");
                        }
                        parramsHelper.put("accesstoken", accessToken != null ? accessToken : "");
                        parramsHelper.put("Content-Type", "application/json; charset=utf-8");

                        return parramsHelper;
                    }
                };
                // 90000 ms timeout with one retry; with the default backoff multiplier of 1 the
                // retry waits 90000 + 90000 * 1 = 180000 ms.
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueue mRequestQueue = getRequestQueue(context);
                mRequestQueue.add(jsObjRequest);
            }
        });

    }

	public static String appendUri(String uri, String appendQuery, String appendQueryValue) throws URISyntaxException{
		Uri oldUri = Uri.parse(uri);
		String newUri = oldUri.toString();

		// getQueryParameterNames throws UnsupportedOperationException for opaque URIs such as
		// "mailto:" ones.
		Set<String> args = oldUri.getQueryParameterNames();
		boolean isExist = false;
		for (String arg : args){
			// A name matches when its lowercased form contains appendQuery; then only the value is
			// added to the end of the whole string, so "a/b?x=1" with appendQuery "x" and value
			// "2" becomes "a/b?x=12".
			if (arg != null && arg.toLowerCase().contains(appendQuery)){
				isExist = true;
				newUri = newUri + appendQueryValue;
				break;
			}
		}
		if (!isExist){
			// Otherwise "&name=value" is appended: "a/b?x=1" with "y" and "2" becomes
			// "a/b?x=1&y=2"; the ampersand is used even when the URI has no "?".
			newUri = newUri + "&" + appendQuery + "=" +appendQueryValue;
		}

		return newUri;
	}

	public static void configNotifyNumber(Context context){
		SharedPreferencesHelper sharedPreferencesHelper =new SharedPreferencesHelper(context);
		// The request is sent only when a non-empty SSO_ID is stored, that is, when the user
		// counts as logged in.
		if(!sharedPreferencesHelper.getString(Links.SSO_ID).equals("")){
			String JSON_URL = AppGlobalUrl.BASE_URL + "user_profile";
			Log.e("JSON_URL---","" +JSON_URL);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest
					(Request.Method.GET, JSON_URL, null, response -> {
						ApiResponse responseObject = new Gson().fromJson(response.toString(), ApiResponse.class);
						// Counts are stored only when responseMessage is present and responseCode
						// equals "200", ignoring case; a null count or the literal text "null" is
						// stored as "0".
						if(responseObject.responseMessage != null && responseObject.responseCode.equalsIgnoreCase("200")) {
							if (responseObject.user.coupon_count != null && !responseObject.user.coupon_count.equalsIgnoreCase("null")) {
								sharedPreferencesHelper.putString(Links.COUPON_COUNT, responseObject.user.coupon_count);
							} else {
								sharedPreferencesHelper.putString(Links.COUPON_COUNT, "0");
							}
							if (responseObject.user.survey_count != null && !responseObject.user.survey_count.equalsIgnoreCase("null")) {
								sharedPreferencesHelper.putString(Links.SURVEY_COUNT, responseObject.user.survey_count);
							} else {
								sharedPreferencesHelper.putString(Links.SURVEY_COUNT, "0");
							}
							// Send event to main to update notification
							((MainActivity)context).refreshBadges();
						}
					}, error -> {
						// Failures are only logged; the stored counts and badges keep their
						// previous values.
						String message = null;
						message = AppUtils.volleyErrorMessage(error);
						Log.e("Error--", AppUtils.volleyErrorMessage(error));
						if (error.getMessage() != null) {
							message = "" + error.getMessage();
							Log.e("Error--", message);
						}
					}){
				@Override
				public Map< String, String > getHeaders() throws com.android.volley.AuthFailureError {
					Map< String, String > parramsHelper = new HashMap<>();
					String accessToken = sharedPreferencesHelper.getString(Links.ACCESS_TOKEN);
					if (accessToken != null){
						accessToken = accessToken.trim();
						accessToken = accessToken.replace("\n", "");
					}
					parramsHelper.put("accesstoken", accessToken != null ? accessToken : "");
					parramsHelper.put("Content-Type","application/json; charset=utf-8");
					return parramsHelper;
				}
			};
			//set the retry policy
			int socketTimeout = 15000;
			// 15000 ms timeout and one retry; with the default backoff multiplier of 1 the retry
			// waits 30000 ms.
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			RequestQueue mRequestQueue = getRequestQueue(context);
			mRequestQueue.add(jsObjRequest);
		}
	}


	// Resolves a hyperlink to the fragment it points to; an empty path goes to the dashboard
	public static Fragment hyperLinkNavigation(@NonNull Context context, String hyperLinkUrl) {
		Fragment currentFragment = null;
        try {
            Uri uri = Uri.parse(hyperLinkUrl);
            // An empty or missing path goes to category 26, which switches MainActivity to the
            // dashboard tab, and returns null because no fragment is created.
            if (uri.getPath() == null || uri.getPath().isEmpty()) {
                currentFragment = specificNavigation(context, 26, 0);
            } else {
                // Each key is a path (optionally with a query) and each value a category number;
                // the first entry reached in the map's iteration order that matches wins, so
                // overlapping keys depend on that order.
                for (Map.Entry entry: HyperLinkEnumerable.getInstance().getHyperLinkEnums().entrySet()) {
                	if (!entry.getKey().toString().isEmpty()) {

						String uriPath = uri.getPath();
						// The query is appended only for comparison, so keys that include a query
						// string can match exactly; the id below is taken from the path alone.
						if (uri.getQuery() != null && !uri.getQuery().isEmpty()) {
							uriPath = uriPath+ "?" + uri.getQuery();
						}


                		if (uriPath.equals(entry.getKey().toString())) {
							currentFragment = specificNavigation(context, Integer.parseInt(entry.getValue().toString()), 0);
							break;
						} else if (uriPath.contains(entry.getKey().toString())) {
							// Splitting "/x/42" on "/" gives "", "x" and "42", so the third
							// element is the id; a shorter path leaves id 0, and a non-numeric
							// segment throws, which the catch below turns into a null result.
							String[] dataArray = uri.getPath().split("/");
							int id = 0;
							if (dataArray.length > 2) {
								id = Integer.parseInt(dataArray[2]);
							}

							currentFragment = specificNavigation(context, Integer.parseInt(entry.getValue().toString()), id);
							break;
						}
					}
                }
            }
        } catch (Exception e) {
        	// Any failure, including a bad number or a context that is not a MainActivity, is
        	// logged and null is returned.
        	AppUtils.appendToLog(context, "hyperLinkNavigation -- Exception: "+ e.getMessage());
        }
        return currentFragment;
	}

	public static Fragment specificNavigation(Context context, int category, int id) {
		// Every call is logged with its category and id.
		AppUtils.appendToLog(context, "specificNavigation -- cate "+category + " -- id "+ id);
		Bundle state = new Bundle();
		Fragment currentFragment = null;
		// Categories 1 to 9 open a detail screen and need a non-zero id, returning null for id 0;
		// 20, 25 and 26 act on MainActivity and return null; numbers not listed, such as 10 or 22,
		// also return null.
		switch (category) {
			//Detail 1
			case 1:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new FeastOneForOneFragment();
					// Most detail screens receive the id as a String, but 8 and 9 use putInt, so
					// each receiving fragment must read the matching type.
					state.putString("oneForOneCardId", id +"");
				}
				break;
			//Detail 2
			case 2:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new FeastBookTableDetailFragment();
					state.putString("bookTableCardId", id +"");
				}
				break;
			//Detail 3
			case 3:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new HotelDetailFragment();
					state.putString("hotelCardId", id +"");
				}
				break;
			//Detail 4
			case 4:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new FlightDetailFragment();
					state.putString("flightCardId", id +"");
				}
				break;
			//Detail 5
			case 5:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new ShopCashbackDetailFragment();
					state.putString("cashBackCardID", id +"");
					currentFragment.setArguments(state);
				}
				break;
			//Detail 6
			case 6:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new ShopValneDorStoreDetailFragment();
					state.putString("valneDorID", id +"");
				}
				break;
			//Detail 7
			case 7:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new StoryDetailFragment();
					state.putString("story_details_id", String.valueOf(id));
					state.putString("story_details_category", "Travel");
				}
				break;
			//Detail 8
			case 8:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new CouponsDetailFragment();
					state.putInt("coupon_details_id", id);
					currentFragment.setArguments(state);
				}
				break;
			//Detail 9
			case 9:
				if (id == 0) {
					currentFragment = null;
				} else {
					currentFragment = new SendALoveDetailFragment();
					state.putInt("send_a_love_details_id", id);
				}
				break;
			//Feast -- 11 - 12
			case 11:
				currentFragment = new FeastFragment();
				state.putString("feast", "1for1Dining");
				break;
			case 12:
				currentFragment = new FeastFragment();
				state.putString("feast", "bookATable");
				break;
			//Travel -- 13 - 14
			case 13:
				currentFragment = new WebDetailedTravelFragment();
				state.putString("hotels", "hotels");
				break;
			case 14:
				currentFragment = new WebDetailedTravelFragment();
				state.putString("hotels", "flights");
				break;
			// SHOP -- 15 - 16
			case 15:
				currentFragment = new ShopFragment();
				state.putString("shop", "cashback");
				break;
			case 16:
				currentFragment = new ShopFragment();
				state.putString("shop", "valnedor_store");
				break;
			// Story
			case 17:
				currentFragment = new StoryFragment();
				state.putString("Category", "Food");
				break;
			case 18:
				currentFragment = new StoryFragment();
				state.putString("Category", "Travel");
				break;
			case 19:
				currentFragment = new StoryFragment();
				state.putString("Category", "Shop");
				break;
			case 20:
				((MainActivity)Objects.requireNonNull(context)).selectTab(1);
				break;
			// Send a love
			case 21:
				currentFragment = new SendALoveFragment();
				break;
			// MY WISH
            case 23:
                currentFragment = new MyWishFragment();
				break;
            case 24:
                currentFragment = new StoryFragment();
                break;
            //Playgame
            case 25:
            	((MainActivity)Objects.requireNonNull(context)).openRewards();
				break;
            // DASHBOARD
            case 26:
                ((MainActivity)Objects.requireNonNull(context)).selectTab(0);
				break;
		}

		if (currentFragment != null) {
			// Arguments are attached once here for any fragment created; cases 5 and 8 also attach
			// the same bundle earlier, which has the same effect.
			currentFragment.setArguments(state);
		}
		return currentFragment;
	}

	/**
	 * Reuses the sign-up rules layout as a plain message box: the message goes into its term text
	 * view and Ok cancels the dialog.
	 */
	public static void showGamePassCodeDialog (@NonNull Context context, String message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_sign_up_rules);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(v-> dialog.cancel());
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_content_term);
		tvTitle.setText(message);

		dialog.show();
	}
}
