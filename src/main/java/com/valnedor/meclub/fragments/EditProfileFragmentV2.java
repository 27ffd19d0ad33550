/*
 * Drives an account-editing screen: it fills read-only labels and inline edit forms from values
 * kept in shared preferences, and lets the user open one form at a time for name, date of birth,
 * phone, gender or password. Saving any non-password form sends every profile field together as
 * one Retrofit multipart request, plus the cropped avatar file when one exists, then copies the
 * typed values back into preferences and labels. Password changes go through the SSO singleton,
 * whose listener is registered in onViewCreated and removed in onDetach, and which reports success
 * or failure asynchronously. Avatar changes chain camera or gallery, then the cropper, then
 * upload, all through onActivityResult, with imageName carrying the temp file name between those
 * steps. Pull-to-refresh reloads the profile with Volley and repaints the screen from preferences.
 */
package com.valnedor.meclub.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import app.util.PermissionUtils;
import app.util.CryptoUtils;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.util.StreamUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.eventbus.Events;
import com.valnedor.meclub.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.valnedor.meclub.webservices.RetrofitExecuter;
import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOAuthStatus;
import com.valnedor.mobilesso.MCMobileSSOListener;
import com.valnedor.mobilesso.MCMobileSSOUserGender;
import com.melvadex.oneflexi.android.member.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the shared click listener for the six save buttons and the avatar button. It is also a
 * text watcher on the date, name and phone fields, where any change clears those fields' error
 * flags.
 */
public class EditProfileFragmentV2 extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TextWatcher {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. TAKE_PICTURE
     * and PICK_GALLERY both lead into the crop step, and CROP_FROM_CAMERA delivers the cropped
     * file for both sources.
     */
    public final int TAKE_PICTURE = 1;
    public final int PICK_GALLERY = 2;
    public final int CROP_FROM_CAMERA = 3;
    private static final int RC_PICK_IMAGE = 50;
    /**
     * Multipart text parts, rebuilt from the edit fields on every updateProfileRequest call.
     */
    private RequestBody firstName;
    private RequestBody lastName;
    private RequestBody mobileNo;
    private RequestBody dob;
    private RequestBody genderReq;
    /**
     * Base name of the temp JPEG, without extension, in the app's external temp folder. Camera
     * shots use a millisecond timestamp; gallery picks use a fixed name, so each new gallery copy
     * overwrites the previous one.
     */
    private String imageName;
    private String imageUriName;
    /**
     * Cropped avatar file. Once set it stays non-null, so every later updateProfileRequest call,
     * from any panel, attaches it again as the image_path part.
     */
    private File imageFile;
    /**
     * Host activity, set in onAttach and set again in onViewCreated. It serves as the Context for
     * dialogs, Volley queues, Retrofit and Glide.
     */
    private Activity context;
    private SharedPreferencesHelper sp;
    private ProgressBar loadingProgressBar;
    private TextView tvFirstname, tvLastname, tvPhone, tvDobContent, tvAccountName, tvEmail, tvCashback, tvPoints, tvDob, tvGender;
    private EditText edtFirstName, edtLastName, edtPhoneNumber, edtDob;
    private EditText edtCurrentPw, edtPw, edtRetypePw;
    private TextInputLayout tilPhone, tilDob, tilFn, tilLn, tilCurrentPw, tilRetypePw, tilPw, tilGender;
    private ImageButton ibFirstName, ibLastName, ibDob, ibPhone, ibGender, ibPassword;
    private RelativeLayout layoutUpdateFirstName, layoutUpdateLastName, layoutUpdateDob, layoutUpdatePhone, layoutUpdateGender, layoutUpdatePassword;
    private View rootView, divider;
    private Button btnCancelFirstName, btnCancelLastname, btnCancelDob, btnCancelPhone, btnCancelPw, btnCancelGender;
    private FloatingActionButton fabChangeAvatar;
    private ImageView imgAva;
    private Button btnSaveFirstName, btnSaveLastname, btnSaveDob, btnSavePhone, btnSavePw, btnSaveGender;
    /**
     * cal supplies the date picker's initial day. dfCurrentDob parses the dd-MMM-yyyy text shown
     * in edtDob, such as 05-Mar-1990.
     */
    private Calendar cal;
    private SimpleDateFormat dfCurrentDob;
    Date myDob;
    private String dobStr;
    private ConstraintLayout layout_password;
    private LinearLayout ll_pointsEarn;
    private Spinner spinnerGender;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Gender labels in spinner order: index 0 is Male and index 1 is Female. loadInfoAccount and
     * the gender cancel button map stored values onto these indexes.
     */
    private ArrayList<String> spinnerYouMayList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. The root is kept so that initView and
        // onViewCreated can look up every child view.
        rootView = inflater.inflate(R.layout.edit_profile_v2, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts to Activity, so attaching to a host context that is not an Activity throws
        // ClassCastException.
        this.context = (Activity) context;
        Log.e("PATH", "Attach --- " + context);

    }

    /**
     * Receives the outcome of changePasswordApi from the SSO singleton. On success it shows a
     * non-cancelable dialog whose OK button opens the login screen with request code 116 and
     * clears the session. The password error shows a toast, and every other status is ignored.
     */
    private MCMobileSSOListener authListeners = new MCMobileSSOListener() {

        public void onAuthChange(MCMobileSSOAuthStatus status, String message) {
            switch (status) {
                case ChangePasswordSuccess:
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_sign_up_rules);
                    // A transparent window background lets the dialog layout's own shape show
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView tv_content_text = dialog.findViewById(R.id.tv_content_term);
                    tv_content_text.setText("Password updated successfully.");
                    Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(view -> {
                        dialog.cancel();
                        // Keeps the soft keyboard hidden when control moves on to the login
                        // screen.
                        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        Intent signIn = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Request code 116 is the value onActivityResult checks for the return
                        // from login.
                        context.startActivityForResult(signIn, 116);
                        ((MainActivity) getActivity()).clearSession();

                    });
                    dialog.show();
                    break;
                case ChangePasswordError:
                    Toast.makeText(context, "Current password is incorrect.", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters the listener added in onViewCreated, so the SSO singleton stops calling into
        // a fragment that no longer has a host.
        MCMobileSSO.getInstance().removeAuthListener(authListeners);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces the context stored in onAttach with the current host activity.
        context = getActivity();
        Log.e("PATH", "Create --- " + context);
        sp = new SharedPreferencesHelper(getActivity());


        // The listener is registered each time the view is created, and onDetach removes it.
        MCMobileSSO.getInstance().addAuthListener(authListeners);
        // Runs before any save tap can reach changePasswordApi, which calls changePassword on this
        // same singleton.
        MCMobileSSO.getInstance().initialise(this.getActivity(), "YOUR_SSO_APP_ID", "00000000-0000-0000-0000-000000000000", 86400);

        RelativeLayout rlToggle = rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlBack = rootView.findViewById(R.id.rlBack);
        // Shows the back control in place of the menu toggle in the shared header.
        rlBack.setVisibility(View.VISIBLE);
        rlToggle.setVisibility(View.GONE);
        MainActivity.navigationSource = "";

        // initView fills every field first, so the argument checks below can then hide the points
        // row on top of a populated screen.
        initView();
        CommonUtils.configNotifyNumber(context);

        if (getArguments() != null) {
            // isHiddenPoint hides the divider and points row immediately.
            // EXTRA_FROM_MENU_AVATAR_CLICKED instead asks the server through getSubMenu, which may
            // hide them once the response arrives. Both flags default to false when absent.
            boolean isHiddenPoint = getArguments().getBoolean("isHiddenPoint");
            boolean EXTRA_FROM_MENU_AVATAR_CLICKED = getArguments().getBoolean("EXTRA_FROM_MENU_AVATAR_CLICKED", false);
            if (isHiddenPoint) {
                divider.setVisibility(View.GONE);
                ll_pointsEarn.setVisibility(View.GONE);
            }
            if (EXTRA_FROM_MENU_AVATAR_CLICKED) {
                getSubMenu();
            }

        }

    }

    /**
     * Fetches the sub-menu configuration with a GET and scans for the entry named Points, ignoring
     * case. If that entry is flagged not for mobile, or has a false status, the divider and points
     * row are hidden and the scan returns. A Points entry that passes both checks leaves the row
     * as it was. Errors are dropped without any message.
     */
    public void getSubMenu() {
        String strURL = AppGlobalUrl.BASE_URL + "get_sub_menu";
        JSONObject jsonRequest = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, strURL, jsonRequest,
                response -> {

                    AccountSubMenuApiModel accountSubMenuApiModel = new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);
                    if (accountSubMenuApiModel != null) {
                        if (accountSubMenuApiModel.getData() != null) {
                            Sub_menu[] sub_menuList = accountSubMenuApiModel.getData().getSub_menu();
                            if (sub_menuList != null && sub_menuList.length > 0) {
                                ArrayList<Sub_menu> lstSubMenu = new ArrayList<>(Arrays.asList(sub_menuList));
                                if (lstSubMenu.size() > 0) {
                                    for (int i = 0; i < lstSubMenu.size(); i++) {
                                        if (lstSubMenu.get(i).getItem_name().equalsIgnoreCase("Points")) {
                                            if(!lstSubMenu.get(i).getFor_mobile()){
                                                divider.setVisibility(View.GONE);
                                                ll_pointsEarn.setVisibility(View.GONE);
                                            return;
                                        }
                                            if(!lstSubMenu.get(i).getStatus()){
                                                divider.setVisibility(View.GONE);
                                                ll_pointsEarn.setVisibility(View.GONE);
                                                return;
                                            }
                                    }
                                }}
                            }
                        }
                    }
                }, error -> {

        }) {
            // Sends the stored access token, trimmed and with newlines removed, as the accesstoken
            // header. A missing token becomes an empty header value rather than an omitted header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String strToken = sp.getString(Links.ACCESS_TOKEN);
                strToken = strToken != null ? strToken.trim().replace("\n", "") : "";
                params.put("accesstoken", strToken);
                params.put("Content-Type", "application/json; charset=utf-8");

                return params;
            }

        };
        // Allows 90000 ms per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Creates a new request queue for every call instead of sharing one.
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page view together with the previous page name, then records this page as
        // the previous one for the next screen.
        MainActivity.trackPageView("account:edit-account", MainActivity.previousPageName, "account:edit-account", "Section Page", sp);
        MainActivity.previousPageName = "account:edit-account";
    }

    /**
     * Binds all views, wires the edit, save and cancel buttons, builds the gender spinner, fills
     * the form through loadInfoAccount, and seeds the date picker from the date shown. setGender
     * must run before loadInfoAccount, because loadInfoAccount reads spinnerYouMayList and selects
     * a spinner index.
     */
    private void initView() {
        loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);

        ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
        tvAccountName = (TextView) rootView.findViewById(R.id.tv_account_name);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_email);
        tvFirstname = (TextView) rootView.findViewById(R.id.tv_first_name);
        tvLastname = (TextView) rootView.findViewById(R.id.tv_lastname);
        tvDob = (TextView) rootView.findViewById(R.id.tv_dob);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvGender = (TextView) rootView.findViewById(R.id.tv_gender);
        tvCashback = (TextView) rootView.findViewById(R.id.tv_cashback);
        tvPoints = (TextView) rootView.findViewById(R.id.tv_point);
        ibFirstName = (ImageButton) rootView.findViewById(R.id.ibtn_edit_first_name);
        ibLastName = (ImageButton) rootView.findViewById(R.id.ibtn_edit_last_name);
        ibDob = (ImageButton) rootView.findViewById(R.id.ibtn_edit_dob);
        ibPhone = (ImageButton) rootView.findViewById(R.id.ibtn_edit_phone);
        ibGender = (ImageButton) rootView.findViewById(R.id.ibtn_edit_gender);
        ibPassword = (ImageButton) rootView.findViewById(R.id.ibtn_edit_password);
        divider = rootView.findViewById(R.id.view_divider);
        ll_pointsEarn = rootView.findViewById(R.id.ll_point_earned);
        layoutUpdateFirstName = (RelativeLayout) rootView.findViewById(R.id.layout_update_fn);
        layoutUpdateLastName = (RelativeLayout) rootView.findViewById(R.id.layout_update_ln);
        layoutUpdateDob = (RelativeLayout) rootView.findViewById(R.id.layout_update_dob);
        layoutUpdatePhone = (RelativeLayout) rootView.findViewById(R.id.layout_update_phone);
        layoutUpdateGender = (RelativeLayout) rootView.findViewById(R.id.layout_update_gender);
        layoutUpdatePassword = (RelativeLayout) rootView.findViewById(R.id.layout_update_password);
        fabChangeAvatar = (FloatingActionButton) rootView.findViewById(R.id.fab_change_avatar);
        imgAva = (ImageView) rootView.findViewById(R.id.img_ava);

        edtFirstName = (EditText) rootView.findViewById(R.id.edt_fn);
        edtLastName = (EditText) rootView.findViewById(R.id.edt_ln);
        edtPhoneNumber = (EditText) rootView.findViewById(R.id.edt_phone);
        edtDob = (EditText) rootView.findViewById(R.id.edt_dob);
        edtCurrentPw = (EditText) rootView.findViewById(R.id.edt_current_pw);
        edtPw = (EditText) rootView.findViewById(R.id.edt_pw);
        edtRetypePw = (EditText) rootView.findViewById(R.id.edt_retype_pw);
        // Gives each edit field its own MyTextWatcher. On every change it clears all error flags
        // and re-validates only that field, so errors appear while the user types.
        edtFirstName.addTextChangedListener(new MyTextWatcher(edtFirstName));
        edtLastName.addTextChangedListener(new MyTextWatcher(edtLastName));
        edtPhoneNumber.addTextChangedListener(new MyTextWatcher(edtPhoneNumber));
        edtDob.addTextChangedListener(new MyTextWatcher(edtDob));
        edtCurrentPw.addTextChangedListener(new MyTextWatcher(edtCurrentPw));
        edtPw.addTextChangedListener(new MyTextWatcher(edtPw));
        edtRetypePw.addTextChangedListener(new MyTextWatcher(edtRetypePw));


        tilFn = (TextInputLayout) rootView.findViewById(R.id.til_fn);
        tilLn = (TextInputLayout) rootView.findViewById(R.id.til_ln);
        tilPhone = (TextInputLayout) rootView.findViewById(R.id.til_phone);
        tilDob = (TextInputLayout) rootView.findViewById(R.id.til_dob);
        tilGender = (TextInputLayout) rootView.findViewById(R.id.til_gender);
        tilCurrentPw = (TextInputLayout) rootView.findViewById(R.id.til_current_pw);
        tilRetypePw = (TextInputLayout) rootView.findViewById(R.id.til_retype_pw);
        tilPw = (TextInputLayout) rootView.findViewById(R.id.til_pw);


        btnCancelFirstName = (Button) rootView.findViewById(R.id.btn_cancel_edt_fn);
        btnSaveFirstName = (Button) rootView.findViewById(R.id.btn_save_edt_fn);
        btnCancelLastname = (Button) rootView.findViewById(R.id.btn_cancel_edt_ln);
        btnSaveLastname = (Button) rootView.findViewById(R.id.btn_save_edt_ln);
        btnCancelDob = (Button) rootView.findViewById(R.id.btn_cancel_edt_dob);
        btnSaveDob = (Button) rootView.findViewById(R.id.btn_save_edt_dob);
        btnCancelPhone = (Button) rootView.findViewById(R.id.btn_cancel_edt_phone);
        btnSavePhone = (Button) rootView.findViewById(R.id.btn_save_edt_phone);
        btnCancelGender = (Button) rootView.findViewById(R.id.btn_cancel_edt_gender);
        btnSaveGender = (Button) rootView.findViewById(R.id.btn_save_edt_gender);
        btnCancelPw = (Button) rootView.findViewById(R.id.btn_cancel_edt_pw);
        btnSavePw = (Button) rootView.findViewById(R.id.btn_save_edt_pw);
        tvDobContent = (TextView) rootView.findViewById(R.id.tv_dob_content);

        spinnerGender = (Spinner) rootView.findViewById(R.id.spinnerGender);
        layout_password = (ConstraintLayout) rootView.findViewById(R.id.layout_password);


        // Each pencil button only reveals its edit panel and logs an analytics event. The panel's
        // save or cancel button hides the panel again.
        ibFirstName.setOnClickListener(view -> {
            layoutUpdateFirstName.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit firstname", sp);
        });

        ibLastName.setOnClickListener(view -> {
            layoutUpdateLastName.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit lastname", sp);
        });

        ibDob.setOnClickListener(view -> {
            layoutUpdateDob.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit dob", sp);
        });

        ibPhone.setOnClickListener(view -> {
            layoutUpdatePhone.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit phone", sp);
        });

        ibGender.setOnClickListener(view -> {
            layoutUpdateGender.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit gender", sp);
        });

        ibPassword.setOnClickListener(view -> {
            layoutUpdatePassword.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit password", sp);
        });

        // The save buttons and the avatar button share onClick, which branches on the view id.
        btnSaveFirstName.setOnClickListener(this);
        btnSaveLastname.setOnClickListener(this);
        fabChangeAvatar.setOnClickListener(this);
        btnSaveDob.setOnClickListener(this);
        btnSavePhone.setOnClickListener(this);
        btnSavePw.setOnClickListener(this);
        btnSaveGender.setOnClickListener(this);

        // Adds the fragment itself as a second watcher on these four fields; it clears the four
        // non-password error flags on any change.
        edtDob.addTextChangedListener(this);
        edtLastName.addTextChangedListener(this);
        edtFirstName.addTextChangedListener(this);
        edtPhoneNumber.addTextChangedListener(this);

        // dobStr is read once, when the view is built. The DOB cancel button restores the stored
        // date instead, so a date saved later while the fragment stays on screen is kept.
        dobStr = AppUtils.convertDateFormat(sp.getString(Links.USER_DOB), "dd-MM-yyyy", "dd-MMM-yyyy");

        // Each cancel button logs the action, clears its error, restores the field from
        // preferences and hides the panel, so unsaved text is discarded.
        btnCancelFirstName.setOnClickListener((View view) -> {
            MainActivity.trackFormAnalytics("edit-account", "First name", "Cancel", sp);
            tilFn.setErrorEnabled(false);
            tilFn.setError(null);
            edtFirstName.setText(sp.getString(Links.USER_FIRST_NAME));
            layoutUpdateFirstName.setVisibility(View.GONE);
        });

        btnCancelLastname.setOnClickListener((View view) -> {
            MainActivity.trackFormAnalytics("edit-account", "Last name", "Cancel", sp);
            tilLn.setErrorEnabled(false);
            tilLn.setError(null);
            edtLastName.setText(sp.getString(Links.USER_LAST_NAME));
            layoutUpdateLastName.setVisibility(View.GONE);
        });

        btnCancelDob.setOnClickListener((View view) -> {
            MainActivity.trackFormAnalytics("edit-account", "Dob", "Cancel", sp);
            tilDob.setErrorEnabled(false);
            tilDob.setError(null);
            edtDob.setText(AppUtils.convertDateFormat(sp.getString(Links.USER_DOB), "dd-MM-yyyy", "dd-MMM-yyyy"));
            layoutUpdateDob.setVisibility(View.GONE);
        });

        btnCancelPhone.setOnClickListener((View view) -> {
            MainActivity.trackFormAnalytics("edit-account", "Phone number", "Cancel", sp);
            tilPhone.setErrorEnabled(false);
            tilPhone.setError(null);
            edtPhoneNumber.setText(sp.getString(Links.USER_MOBILE));
            layoutUpdatePhone.setVisibility(View.GONE);
        });

        btnCancelGender.setOnClickListener((View view) -> {
            MainActivity.trackFormAnalytics("edit-account", "Gender", "Cancel", sp);
            tilGender.setErrorEnabled(false);
            tilGender.setError(null);
            layoutUpdateGender.setVisibility(View.GONE);
            // The stored gender matches on the full word or its initial, ignoring case: Male or M
            // selects index 0, and Female or F selects index 1. Any other value blanks the label
            // and leaves the spinner where it was.
            if (sp.getString(Links.USER_GENDER).equalsIgnoreCase("Male") || sp.getString(Links.USER_GENDER).equalsIgnoreCase("M")) {
                tvGender.setText(spinnerYouMayList.get(0));
                spinnerGender.setSelection(0);
            } else if (sp.getString(Links.USER_GENDER).equalsIgnoreCase("Female") || sp.getString(Links.USER_GENDER).equalsIgnoreCase("F")) {
                tvGender.setText(spinnerYouMayList.get(1));
                spinnerGender.setSelection(1);
            } else {
                tvGender.setText("");
            }
        });

        // The password fields are emptied rather than restored from preferences, and all three
        // password errors are cleared.
        btnCancelPw.setOnClickListener((View view) -> {
            MainActivity.trackFormAnalytics("edit-account", "Password", "Cancel", sp);
            edtCurrentPw.setText("");
            edtRetypePw.setText("");
            edtPw.setText("");
            tilPw.setErrorEnabled(false);
            tilPw.setError(null);
            tilCurrentPw.setErrorEnabled(false);
            tilCurrentPw.setError(null);
            tilRetypePw.setErrorEnabled(false);
            tilRetypePw.setError(null);
            layoutUpdatePassword.setVisibility(View.GONE);
        });

        // The field is not focusable, so a tap opens the date picker through the click listener
        // below instead of bringing up the keyboard.
        edtDob.setFocusable(false);
        setGender();

        // Must follow setGender, because loadInfoAccount indexes into spinnerYouMayList.
        loadInfoAccount();

        // Seeds cal from the date just written into edtDob. If that text is empty or not in
        // dd-MMM-yyyy form, parsing fails and cal keeps today's date.
        cal = Calendar.getInstance();
        dfCurrentDob = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            cal.setTime(dfCurrentDob.parse(edtDob.getText().toString().trim()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        edtDob.setOnClickListener((View v) -> {
            // The picker opens on the day held in cal, which the date listener updates after each
            // pick.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), date, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            // Only open the picker when the displayed date is valid
            try {
                // The check parses tvDobContent, the saved date, not edtDob. When no parseable
                // stored date is shown, the picker stays closed even if edtDob has text.
                sdf.parse(tvDobContent.getText().toString());
                datePickerDialog.show();
            } catch (ParseException ex) {
                Log.e("Error", ex.toString());
            }

        });

        swipeRefreshLayout = rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        // Pull-to-refresh stops the spinner at once and reloads the profile in the background. On
        // success, callProfileApi repaints the screen.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                CommonUtils.configNotifyNumber(context);
                callProfileApi();
                MainActivity.trackPageView("account:edit-account", MainActivity.previousPageName, "account:edit-account", "Section Page", sp);
            }
        });
    }

    /**
     * Loads the profile with a GET and, when responseCode is 200, copies each field into
     * preferences, posts update events, then repaints through loadInfoAccount. Missing names,
     * mobile and email become empty strings. A server DOB such as 1990-03-05T00:00:00 is stored as
     * 05-03-1990. Other codes show the server message in a snackbar, and network errors are only
     * logged.
     */
    private void callProfileApi() {
        String serviceURL = AppGlobalUrl.BASE_URL + "user_profile";
        Log.e("JSON_URL---", "" + serviceURL);
        JsonObjectRequest user_profile_request = new JsonObjectRequest(Request.Method.GET, serviceURL, null,
                response -> {
                    ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                    // When responseMessage is null, nothing is stored or shown, even if the code
                    // is 200.
                    if (apiResponse.responseMessage != null) {
                        if (apiResponse.responseCode.equalsIgnoreCase("200")) {
                            sp.putString(Links.USER_FIRST_NAME, apiResponse.user.first_name != null ? apiResponse.user.first_name : "");
                            sp.putString(Links.USER_LAST_NAME, apiResponse.user.last_name != null ? apiResponse.user.last_name : "");
                            String strDob = AppUtils.convertDateFormat(apiResponse.user.dob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
                            sp.putString(Links.USER_DOB, strDob != null ? strDob : "");
                            sp.putString(Links.USER_MOBILE, apiResponse.user.mobile != null ? apiResponse.user.mobile : "");
                            // The email arrives encrypted and is decrypted before it is stored.
                            sp.putString(Links.USER_EMAIL, CryptoUtils.decrypt(context, apiResponse.user.email != null ? apiResponse.user.email : ""));
                            sp.putString(Links.USER_FULL_NAME, apiResponse.user.first_name + " " + apiResponse.user.last_name);
                            sp.putString(Links.USER_GENDER, apiResponse.user.gender);
                            sp.putString(Links.LOGIN_TYPE, apiResponse.user.login_type);

                            if (apiResponse.user.image != null && !apiResponse.user.image.isEmpty()) {
                                // Spaces in the image URL are escaped as %20 before Glide loads
                                // it. A null or empty image leaves the previously stored URL
                                // unchanged.
                                sp.putString(Links.USER_IMAGE, apiResponse.user.image.replace(" ", "%20"));
                            }
                            // Tells other subscribers the new name, image, points and cashback;
                            // the next line posts a second event object.
                            EventBus.getDefault().post(new Events.EditHome(apiResponse.user.first_name, apiResponse.user.last_name, apiResponse.user.image, apiResponse.user.reward_points, apiResponse.user.cashback_earned));
                            EventBus.getDefault().post(new MainActivity());
                            // Reward points are stored only when both names are non-null.
                            if (apiResponse.user.first_name != null && apiResponse.user.last_name != null) {
                                sp.putString(Links.REWARD_POINTS, apiResponse.user.reward_points);
                            }
                            // The literal text "null" counts as a missing value. A missing
                            // cashback leaves the earlier stored amount in place, while missing
                            // coupon and survey counts are reset to 0.
                            if (apiResponse.user.cashback_earned != null && !apiResponse.user.cashback_earned.equalsIgnoreCase("null")) {
                                sp.putString(Links.CASHBACK_EARNED, apiResponse.user.cashback_earned);
                            }
                            if (apiResponse.user.coupon_count == null || apiResponse.user.coupon_count.equalsIgnoreCase("null")) {
                                sp.putString(Links.COUPON_COUNT, "0");
                            } else {
                                sp.putString(Links.COUPON_COUNT, apiResponse.user.coupon_count);
                            }
                            if (apiResponse.user.survey_count == null || apiResponse.user.survey_count.equalsIgnoreCase("null")) {
                                sp.putString(Links.SURVEY_COUNT, "0");
                            } else {
                                sp.putString(Links.SURVEY_COUNT, apiResponse.user.survey_count);
                            }

                            loadInfoAccount();
                        } else {
                            if (apiResponse.responseMessage != null)
                                AppUtils.showSnackbar(apiResponse.responseMessage, tvPoints);
                        }
                    }

                },
                error -> {
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null)
                        Log.e("Error--", "" + error.getMessage());
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                String strToken = sp.getString(Links.ACCESS_TOKEN);
                strToken = strToken != null ? strToken.trim().replace("\n", "") : "";
                params.put("accesstoken", strToken);
                params.put("Content-Type", "application/json; charset=utf-8");

                return params;
            }
        };
        // Allows 15000 ms per attempt, a much shorter timeout than getSubMenu's.
        user_profile_request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(user_profile_request);
    }

    /**
     * Copies stored profile values into both the read-only labels and the edit fields, loads the
     * avatar, maps the stored gender onto the spinner, and formats cashback and points. Accounts
     * whose login type is social, facebook or google, in any letter case, get the password block,
     * the avatar button and every edit button hidden, so the screen becomes view-only.
     */
    @SuppressLint("RestrictedApi")
    void loadInfoAccount() {
        // Converts the stored dd-MM-yyyy date into the dd-MMM-yyyy form that dfCurrentDob and the
        // picker check parse; for example 05-03-1990 becomes 05-Mar-1990.
        String dobDisplay = AppUtils.convertDateFormat(sp.getString(Links.USER_DOB), "dd-MM-yyyy", "dd-MMM-yyyy");
        tvDobContent.setText(dobDisplay);
        edtDob.setText(dobDisplay);
        tvEmail.setText(sp.getString(Links.USER_EMAIL));
        tvFirstname.setText(sp.getString(Links.USER_FIRST_NAME));
        edtFirstName.setText(sp.getString(Links.USER_FIRST_NAME));
        tvLastname.setText(sp.getString(Links.USER_LAST_NAME));
        edtLastName.setText(sp.getString(Links.USER_LAST_NAME));
        tvPhone.setText(sp.getString(Links.USER_MOBILE));
        edtPhoneNumber.setText(sp.getString(Links.USER_MOBILE));
        tvAccountName.setText(sp.getString(Links.USER_FULL_NAME));

        // Glide runs only when an image URL is stored; otherwise imgAva keeps whatever it already
        // shows. A failed load falls back to the no-photo drawable.
        if (sp.getString(Links.USER_IMAGE) != null && !sp.getString(Links.USER_IMAGE).isEmpty()) {
            Glide.with(context)
                    .load(sp.getString(Links.USER_IMAGE))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_profile_photo)
                            .error(R.drawable.common_no_profile_photo)).into(imgAva);
        }

        if (sp.getString(Links.USER_GENDER).equalsIgnoreCase("Male") || sp.getString(Links.USER_GENDER).equalsIgnoreCase("M")) {
            tvGender.setText(spinnerYouMayList.get(0));
            spinnerGender.setSelection(0);
        } else if (sp.getString(Links.USER_GENDER).equalsIgnoreCase("Female") || sp.getString(Links.USER_GENDER).equalsIgnoreCase("F")) {
            tvGender.setText(spinnerYouMayList.get(1));
            spinnerGender.setSelection(1);
        } else {
            tvGender.setText("");
        }

        // An empty cashback value is shown as 0.00 passed through convertToSDollar, and empty
        // points are shown as 0.
        if (sp.getString(Links.CASHBACK_EARNED).equalsIgnoreCase("")) {
            tvCashback.setText(AppUtils.convertToSDollar("0.00"));
        } else
            tvCashback.setText(AppUtils.convertToSDollar(sp.getString(Links.CASHBACK_EARNED)));
        if (sp.getString(Links.REWARD_POINTS).equalsIgnoreCase(""))
            tvPoints.setText("0");
        else
            tvPoints.setText(sp.getString(Links.REWARD_POINTS));

        String strLogin = sp.getString(Links.LOGIN_TYPE);
        if (strLogin != null && (strLogin.toLowerCase().equals("social") || strLogin.toLowerCase().equals("facebook") || strLogin.toLowerCase().equals("google"))) {
            layout_password.setVisibility(View.GONE);
            fabChangeAvatar.setVisibility(View.GONE);
            ibFirstName.setVisibility(View.GONE);
            ibLastName.setVisibility(View.GONE);
            ibDob.setVisibility(View.GONE);
            ibPhone.setVisibility(View.GONE);
            ibGender.setVisibility(View.GONE);
            ibPassword.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the two-item gender adapter and styles both the closed spinner view, at 14 sp, and
     * the dropdown rows with the same font and colour. It then attaches the selection listener.
     */
    private void setGender() {
        spinnerYouMayList = new ArrayList<>();
        spinnerYouMayList.add("Male");
        spinnerYouMayList.add("Female");

        ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, spinnerYouMayList) {
            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // The cast holds because both simple_list_item_1 and simple_spinner_dropdown_item
                // have a single TextView as their root.
                TextView tv = (TextView) view;
                CommonUtils.setFont(context, tv, CommonUtils.FONT_TYPE.OPEN_SANS);
                tv.setTextColor(ContextCompat.getColor(context, R.color.light_black1));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView tv = (TextView) view;
                tv.setTextSize(14);

                CommonUtils.setFont(context, tv, CommonUtils.FONT_TYPE.OPEN_SANS);
                tv.setTextColor(ContextCompat.getColor(context, R.color.light_black1));
                return view;
            }
        };


        adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGender.setAdapter(adapterCategory);

        onSelectCategoryItem();
    }

    /**
     * Mirrors the spinner position into the SSO gender field, with 0 for Male and 1 for Female.
     * updateProfileRequest reads the selected label text instead.
     */
    private void onSelectCategoryItem() {
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                switch (position) {
                    case 0:
                        gender = MCMobileSSOUserGender.Male;
                        break;
                    case 1:
                        gender = MCMobileSSOUserGender.Female;
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
    }


    /**
     * Dispatches on the view id. Each save validates its own field, sends the full profile through
     * updateProfileRequest and hides its panel. A failed check returns early and leaves the panel
     * open. DOB and gender saves have no validation step.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fab_change_avatar:
                // Without the required permissions it only requests them, and the user has to tap
                // the button again after granting.
                if (PermissionUtils.hasPermissions(context)) {
                    addPhotoDialog();
                } else {
                    PermissionUtils.requestPermissions(context);
                }
                break;
            case R.id.btn_save_edt_fn:

                MainActivity.trackFormAnalytics("edit-account", "First name", "Save", sp);

                if (!validateFirstName())
                    return;
                updateProfileRequest();
                layoutUpdateFirstName.setVisibility(View.GONE);
                break;
            case R.id.btn_save_edt_ln:

                MainActivity.trackFormAnalytics("edit-account", "Last name", "Save", sp);

                if (!validateLastName())
                    return;
                updateProfileRequest();
                layoutUpdateLastName.setVisibility(View.GONE);
                break;
            case R.id.btn_save_edt_dob:
                MainActivity.trackFormAnalytics("edit-account", "Dob", "Save", sp);

                updateProfileRequest();
                layoutUpdateDob.setVisibility(View.GONE);
                break;
            case R.id.btn_save_edt_phone:

                MainActivity.trackFormAnalytics("edit-account", "Phone", "Save", sp);

                if (!validateMobile())
                    return;
                updateProfileRequest();
                layoutUpdatePhone.setVisibility(View.GONE);
                break;
            case R.id.btn_save_edt_gender:

                MainActivity.trackFormAnalytics("edit-account", "Gender", "Save", sp);

                updateProfileRequest();
                layoutUpdateGender.setVisibility(View.GONE);
                break;
            case R.id.btn_save_edt_pw:

                MainActivity.trackFormAnalytics("edit-account", "Password", "Save", sp);

                // The three password checks run in order and stop at the first failure, so one
                // error shows at a time.
                if (!validateCurrentPw())
                    return;
                if (!validateNewPw())
                    return;
                if (!validateConfirmPassword())
                    return;
                // With no network it returns before hiding the panel, so the typed passwords
                // remain for another try.
                if (!AppUtils.isNetworkAvailable(context)) {
                    return;
                } else {
                    changePasswordApi("before");
                }

                // The panel closes right after the request starts; the result arrives later
                // through authListeners.
                layoutUpdatePassword.setVisibility(View.GONE);


                break;
        }
    }

    /**
     * Handles four flows. Code 116 is the return from login after a password change. PICK_GALLERY
     * and TAKE_PICTURE each hand a temp JPEG to the cropper. CROP_FROM_CAMERA shows the cropped
     * file and uploads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("PATH", "Execute0");
        if (requestCode == 116) {
            // Backing out of login resets the app to home; a successful login clears the password
            // form and its errors.
            if (resultCode == Activity.RESULT_CANCELED) {
                ((MainActivity) getActivity()).resetToHome();
            } else if (resultCode == Activity.RESULT_OK) {
                edtCurrentPw.setText("");
                edtRetypePw.setText("");
                edtPw.setText("");
                tilPw.setErrorEnabled(false);
                tilPw.setError(null);
                tilCurrentPw.setErrorEnabled(false);
                tilCurrentPw.setError(null);
                tilRetypePw.setErrorEnabled(false);
                tilRetypePw.setError(null);
            }
        } else if (requestCode == PICK_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Copies the picked image into the temp folder under imageName, because
                    // startCropImage builds its input from a file path in that folder, not from
                    // the gallery URI.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(getActivity().getExternalFilesDir("temp"), imageName + ".jpg"));
                    StreamUtils.copy(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    imageUriName = imageName + ".jpg";
                    startCropImage(getActivity(), imageName + ".jpg");
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error in picture", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera has already written to the FileProvider file built from imageName, so
                // only the name needs to be passed on.
                imageUriName = imageName + ".jpg";
                startCropImage(getActivity(), imageName + ".jpg");
            }
        } else if (requestCode == CROP_FROM_CAMERA) {

            // Parsed before the result code check, because both the success branch and the error
            // branch read it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                File file = new File(resultUri.getPath());
                // The file is kept so that updateProfileRequest attaches it. The preview is shown
                // before the upload finishes.
                imageFile = file;

                Glide.with(context)
                        .load(file)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_profile_photo)
                                .error(R.drawable.common_no_profile_photo)).into(imgAva);

                // Sends the whole profile with the new image, using whatever the edit fields
                // currently hold.
                updateProfileRequest();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.e("Error", error.getMessage());
            }
        }
    }


    /**
     * Rejects blank input and any length outside 8 to 15, counted on the untrimmed text: 7
     * characters fail and 8 pass. Only the length is checked here, not which characters are used.
     */
    private boolean validateMobile() {
        if (edtPhoneNumber.getText().toString().trim().isEmpty()) {
            tilPhone.setError(getString(R.string.required_field));

            return false;
        } else if (edtPhoneNumber.getText().length() < 8 || edtPhoneNumber.getText().length() > 15) {
            tilPhone.setError("Phone numbers should be between 8 to 15 numeric digits.");

            return false;
        } else {
            tilPhone.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * After trimming, requires a non-empty mix of ASCII letters and spaces only. For example "ab
     * cd" passes, while "a-b" or accented letters fail with invalid_format.
     */
    private boolean validateLastName() {
        if (edtLastName.getText().toString().trim().isEmpty()) {
            tilLn.setError(getString(R.string.required_field));

            return false;
        } else if (!edtLastName.getText().toString().trim().matches("[a-zA-Z ]+")) {
            tilLn.setError(getString(R.string.invalid_format));

            return false;
        } else {
            tilLn.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Applies the same rule as validateLastName, reporting on tilFn.
     */
    private boolean validateFirstName() {
        if (edtFirstName.getText().toString().trim().isEmpty()) {
            tilFn.setError(getString(R.string.required_field));

            return false;
        } else if (!edtFirstName.getText().toString().trim().matches("[a-zA-Z ]+")) {
            tilFn.setError(getString(R.string.invalid_format));

            return false;
        } else {
            tilFn.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Sends every field at once, so a save from any panel also resends the other fields as they
     * currently sit in their edit boxes. The DOB shown as dd-MMM-yyyy is converted back to
     * dd-MM-yyyy, and a date that cannot be converted is sent as an empty string. With no network
     * the method returns without any message.
     */
    public void updateProfileRequest() {

        MultipartBody.Part imagePerfile = null;
        // The image part exists only once a cropped file has been set; otherwise a null part is
        // passed to editUser.
        if (imageFile != null) {
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    imageFile
            );
            imagePerfile = MultipartBody.Part.createFormData("image_path",
                    imageFile.getName(),
                    requestBody
            );
        }

        firstName = RequestBody.create(MediaType.parse("text/plain"), edtFirstName.getText().toString().trim());
        lastName = RequestBody.create(MediaType.parse("text/plain"), edtLastName.getText().toString().trim());
        mobileNo = RequestBody.create(MediaType.parse("text/plain"), edtPhoneNumber.getText().toString().trim());
        String dobText = AppUtils.convertDateFormat(edtDob.getText().toString().trim(), "dd-MMM-yyyy", "dd-MM-yyyy");
        dob = RequestBody.create(MediaType.parse("text/plain"), dobText == null ? "" : dobText);
        // Gender is sent as the spinner label text, Male or Female.
        String strGender = (String) spinnerGender.getSelectedItem();
        genderReq = RequestBody.create(MediaType.parse("text/plain"), strGender);

        if (AppUtils.isNetworkAvailable(context)) {
            ((MainActivity) getActivity()).showProgress(loadingProgressBar);
            RetrofitExecuter.getApiInterface(context).editUser(imagePerfile, firstName, lastName, dob, mobileNo, genderReq).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // getActivity returns null if the fragment was detached before the reply came
                    // back, so each call that needs the activity checks it first.
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    if (response.body() != null) {
                        // Any body with a non-null responseMessage counts as saved. The message is
                        // shown as a toast, and the trimmed edit values are copied into
                        // preferences and the labels.
                        if (response.body().responseMessage != null) {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), response.body().responseMessage, Toast.LENGTH_SHORT).show();

                            sp.putString(Links.USER_FIRST_NAME, edtFirstName.getText().toString().trim());
                            sp.putString(Links.USER_LAST_NAME, edtLastName.getText().toString().trim());
                            sp.putString(Links.USER_FULL_NAME, edtFirstName.getText().toString().trim() + " " + edtLastName.getText().toString().trim());
                            sp.putString(Links.USER_DOB, AppUtils.convertDateFormat(edtDob.getText().toString().trim(), "dd-MMM-yyyy", "dd-MM-yyyy"));
                            sp.putString(Links.USER_MOBILE, edtPhoneNumber.getText().toString().trim());
                            sp.putString(Links.USER_GENDER, strGender);
                            tvFirstname.setText(edtFirstName.getText().toString().trim());
                            tvLastname.setText(edtLastName.getText().toString().trim());
                            tvDobContent.setText(edtDob.getText().toString().trim());
                            tvPhone.setText(edtPhoneNumber.getText().toString().trim());
                            tvGender.setText(strGender);
                            tvAccountName.setText(sp.getString(Links.USER_FULL_NAME));
                        }
                    }
                    // These two events are posted after every response, including one with a null
                    // body.
                    EventBus.getDefault().post(new Events.EditProfile("points"));
                    EventBus.getDefault().post(new MyAccountFragment());

                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // Network or conversion failures show a generic toast and hide the progress
                    // bar. Fields and preferences are left unchanged.
                    Toast.makeText(context, "failure", Toast.LENGTH_SHORT).show();
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                }
            });
        }
    }

    /**
     * Slides the view down by its own height while fading it to full opacity over 300 ms, and sets
     * it visible only when the animation ends.
     */
    private void visibleView(View view) {
        view.animate()
                .translationY(view.getHeight())
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    /**
     * myCalendar holds the last picked date. date is the listener handed to every DatePickerDialog
     * built in initView.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // updateLabel writes the picked date into edtDob first, so the parse below reads the new
        // text and the picker opens on that day next time.
        updateLabel();
        try {
            cal.setTime(dfCurrentDob.parse(edtDob.getText().toString().trim()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    };

    /**
     * Formats the picked date as dd-MM-yyyy, then converts it to the dd-MMM-yyyy form shown in
     * edtDob. For example, picking 5 March 1990 gives 05-03-1990, then 05-Mar-1990. The picker's
     * month is zero-based, which matches Calendar.MONTH.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        myDob = myCalendar.getTime();
        System.out.println(myDob);
        edtDob.setText(AppUtils.convertDateFormat(sdf.format(myCalendar.getTime()), "dd-MM-yyyy", "dd-MMM-yyyy"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Clears the date, name and phone error flags whenever any of the four watched fields changes.
     * Password errors are left to MyTextWatcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tilDob.setErrorEnabled(false);
        tilLn.setErrorEnabled(false);
        tilFn.setErrorEnabled(false);
        tilPhone.setErrorEnabled(false);
    }

    /**
     * Per-field watcher: on each change it clears every error flag, then after the change re-runs
     * only the validator for its own field. At most that field shows an error after typing. The
     * date field has no validator case, so its errors are only cleared.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tilDob.setErrorEnabled(false);
            tilRetypePw.setErrorEnabled(false);
            tilFn.setErrorEnabled(false);
            tilLn.setErrorEnabled(false);
            tilCurrentPw.setErrorEnabled(false);
            tilPhone.setErrorEnabled(false);
            tilPw.setErrorEnabled(false);
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edt_fn:
                    validateFirstName();
                    break;
                case R.id.edt_ln:
                    validateLastName();
                    break;
                case R.id.edt_phone:
                    validateMobile();
                    break;
                case R.id.edt_current_pw:
                    validateCurrentPw();
                    break;
                case R.id.edt_pw:
                    validateNewPw();
                    break;
                case R.id.edt_retype_pw:
                    validateConfirmPassword();
                    break;
            }
        }
    }


    /**
     * Offers take photo, choose from library, or cancel, matched by the tapped label text. The
     * camera path gets a timestamp imageName and the gallery path a fixed one. Both results come
     * back in onActivityResult, which reads imageName to find the temp file.
     */
    private void addPhotoDialog() {
        final CharSequence[] items = {getString(R.string.take_photo),
                getString(R.string.choose_from_lib), getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(getString(R.string.take_photo))) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    imageName = String.valueOf(System.currentTimeMillis());
                    takePicture(imageName);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            } else if (items[item].equals(getString(R.string.choose_from_lib))) {
                imageName = "delivery_picture";
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");

                startActivityForResult(intent, PICK_GALLERY);
            } else {
                dialog.dismiss();
            }

        });
        builder.create().show();
        builder.setCancelable(true);

    }

    /**
     * Asks a camera app to write the full image to imageName.jpg in the temp folder. If the URI
     * cannot be built or no activity starts, the exception is only logged.
     */
    public void takePicture(String imageName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            File tempFile = new File(context.getExternalFilesDir("temp"), imageName + ".jpg");
            // The app's FileProvider URI for EXTRA_OUTPUT tells the camera app where to write the
            // full-size image. onActivityResult then rebuilds the same path from imageName.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.melvadex.oneflexi.android.member.fileprovider", tempFile));
            intent.putExtra("return-data", true);
            startActivityForResult(intent, TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only checks that the current password is not blank; whether it is correct is reported later
     * by the SSO listener.
     */
    private boolean validateCurrentPw() {
        if (edtCurrentPw.getText().toString().trim().isEmpty()) {
            tilCurrentPw.setError(getString(R.string.required_field));
            return false;
        } else {
            tilCurrentPw.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Requires at least 8 characters after trimming. For example, " abcdefg " trims to 7
     * characters and fails.
     */
    private boolean validateNewPw() {
        if (edtPw.getText().toString().trim().isEmpty()) {
            tilPw.setError(getString(R.string.enterNewPassword));
            return false;
        } else if (edtPw.getText().toString().trim().length() < 8) {
            tilPw.setError("Password must be at least 8 characters.");
            return false;
        } else {
            tilPw.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Compares the raw, untrimmed texts, so "abc12345 " and "abc12345" do not match.
     */
    private boolean validateConfirmPassword() {
        if (edtRetypePw.getText().toString().trim().isEmpty()) {
            tilRetypePw.setError(getString(R.string.required_field));

            return false;
        } else if (!edtRetypePw.getText().toString().equals(edtPw.getText().toString())) {
            tilRetypePw.setError("Passwords do not match.");

            return false;
        } else {
            tilRetypePw.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Launches the cropper on a file in the app's temp folder. Its result returns under
     * CROP_FROM_CAMERA for both camera and gallery sources.
     */
    public void startCropImage(Activity activity, String selectedImagePath) {
        Uri imagePath = Uri.fromFile(new File(activity.getExternalFilesDir("temp"), selectedImagePath));

        startActivityForResult(CropImage.activity(imagePath)
                .getIntent(activity), CROP_FROM_CAMERA);
    }

    /**
     * SSO gender value set by the spinner listener from the selected position.
     */
    private MCMobileSSOUserGender gender;

    /**
     * Sends the trimmed current, new and retyped passwords to the SSO singleton. The outcome
     * arrives asynchronously as ChangePasswordSuccess or ChangePasswordError in authListeners.
     */
    private void changePasswordApi(String type) {
        MCMobileSSO.getInstance().changePassword(edtCurrentPw.getText().toString().trim(),
                edtPw.getText().toString().trim(), edtRetypePw.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
