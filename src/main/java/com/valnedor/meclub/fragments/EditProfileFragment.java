/*
 * Shows and edits the signed-in user's profile: name, birthday, phone, gender, avatar picture and
 * password. onViewCreated creates the preferences helper and registers the sign-on listener. It
 * then calls bindViews, which wires every edit panel and fills the screen from stored preferences
 * through populateProfile. Saving a name, birthday, phone, gender or cropped picture goes through
 * uploadProfile, which sends all fields in one multipart request and writes them back to
 * preferences. A password change goes to the sign-on library, and its outcome arrives in
 * AuthChangeListener. A pull-to-refresh runs loadProfile, which refetches the profile, stores it
 * and repaints.
 */
package com.valnedor.meclub.fragments;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.valnedor.meclub.webservices.RetrofitExecuter;
import com.valnedor.meclub.webservices.Links;
import com.valnedor.meclub.eventbus.Events;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.PermissionUtils;
import app.util.StreamUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;
import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOListener;
import com.valnedor.mobilesso.MCMobileSSOUserGender;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Account screen where the user views and edits profile details,
 * the avatar picture and the password.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TextWatcher {
    /**
     * Runs when the user confirms a date in the picker opened from dobInput. It copies the chosen
     * day into calendar and writes it to dobInput through updateDobField. It then parses dobInput
     * back into dobCalendar so that the next picker opens on the chosen date. The month is
     * zero-based, as Calendar expects: picking 5 March 1990 passes month 2.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
        this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDobField();
        try {
            // If dobInput doesn't hold a dd-MMM-yyyy date, parse throws and dobCalendar keeps its
            // previous date.
            this.dobCalendar.setTime(this.dobFormat.parse(this.dobInput.getText().toString().trim()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    };
    /**
     * Scratch calendar for the picker's result, read and written only by dateSetListener and
     * updateDobField.
     */
    Calendar calendar = Calendar.getInstance();
    Date selectedDate;
    /**
     * Set in onAttach and again in onViewCreated. It is the Context for requests, dialogs, Glide,
     * file paths and permission checks, and AuthChangeListener reads it directly.
     */
    Activity activity;
    private ConstraintLayout profileSectionLayout;
    private TextView fullNameText;
    private TextView firstNameText;
    private TextView lastNameText;
    private TextView dobText;
    private TextView emailText;
    private TextView phoneText;
    private TextView genderText;
    private TextView cashbackText;
    private TextView rewardPointsText;
    private ImageButton editFirstNameButton;
    private ImageButton editLastNameButton;
    private ImageButton editDobButton;
    private ImageButton editPhoneButton;
    private ImageButton editGenderButton;
    private ImageButton editPasswordButton;

    private RelativeLayout firstNameEditPanel;
    private RelativeLayout lastNameEditPanel;
    private RelativeLayout dobEditPanel;
    private RelativeLayout phoneEditPanel;
    private RelativeLayout genderEditPanel;
    private RelativeLayout passwordEditPanel;

    private FloatingActionButton pictureFab;
    private ImageView avatarImage;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText phoneInput;
    private EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private EditText dobInput;

    private Button firstNameCancelButton;
    private Button firstNameSaveButton;
    private Button lastNameCancelButton;
    private Button lastNameSaveButton;
    private Button dobCancelButton;
    private Button dobSaveButton;
    private Button phoneCancelButton;
    private Button phoneSaveButton;
    private Button genderCancelButton;
    private Button genderSaveButton;
    private Button passwordCancelButton;
    private Button passwordSaveButton;

    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout dobLayout;
    private TextInputLayout phoneLayout;
    private TextInputLayout genderLayout;
    private TextInputLayout currentPasswordLayout;
    private TextInputLayout newPasswordLayout;
    private TextInputLayout confirmPasswordLayout;

    private View rootView;
    private Spinner genderSpinner;
    private ArrayList<String> genderOptions;

    /**
     * Created in onViewCreated. Nearly every method and both request header builders read it, so
     * none of them may run before that.
     */
    private SharedPreferencesHelper prefs;
    /**
     * Base name, without .jpg, of the temp file for the picture in progress. Camera shots use the
     * current time in milliseconds; gallery picks reuse the fixed name delivery_picture.
     * onActivityResult appends .jpg to it to find the file to crop.
     */
    private String pictureName;
    private String pictureFileName;
    /**
     * Cropped image file, set from the crop result. Whenever it is non-null, uploadProfile
     * attaches it as image_path. Nothing here resets it, so every later upload from this fragment
     * sends it again.
     */
    private File pictureFile;

    /**
     * Request codes matched in onActivityResult. Camera capture and gallery pick both end by
     * starting the cropper under cropRequestCode.
     */
    public final int cameraRequestCode = 1;
    public final int pickRequestCode = 2;
    public final int cropRequestCode = 3;
    private MCMobileSSOUserGender selectedGender;
    /**
     * Request parts rebuilt on each uploadProfile call. imagePart is assigned only while
     * pictureFile is set and keeps its value afterwards.
     */
    private RequestBody firstNameBody;
    private RequestBody lastNameBody;
    private RequestBody dobBody;
    private RequestBody phoneBody;
    private RequestBody genderBody;
    private MultipartBody.Part imagePart;
    private TextView detailsLabel;
    private View pointsHeader;
    private LinearLayout pointsContainer;
    private TextView dobLabel;
    private TextView genderLabel;
    /**
     * dd-MMM-yyyy with English month names, the form shown in dobInput and dobText, e.g.
     * 05-Mar-1990. The fixed English locale lets the shown text parse back whatever the device
     * language is.
     */
    private SimpleDateFormat dobFormat;
    /**
     * Date the birthday picker opens on. It is taken from dobInput in bindViews and again after
     * each pick, and stays today's date when parsing fails.
     */
    private Calendar dobCalendar;
    /**
     * Birthday as shown in dd-MMM-yyyy form, read once in bindViews. The birthday cancel button
     * restores dobInput to the stored date instead, so a date saved later is kept.
     */
    private String originalDob;
    private ProgressBar progressBar;


    /**
     * Offers three choices: take a picture, choose a picture, or cancel. The tapped label is
     * compared as text against the same string resources, so the branch doesn't depend on the
     * order of the items.
     */
    private void showPictureChooser() {
        final CharSequence[] items = {getString(R.string.take_picture), getString(R.string.choose_picture), getString(R.string.dialog_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(getString(R.string.take_picture))) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // A time-based name gives each camera shot its own file; launchCamera adds the
                    // .jpg extension.
                    pictureName = String.valueOf(System.currentTimeMillis());
                    launchCamera(pictureName);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (items[item].equals(getString(R.string.choose_picture))) {
                // Every gallery pick reuses one name, so onActivityResult overwrites the previous
                // copy in the temp folder.
                pictureName = "delivery_picture";
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, pickRequestCode);
            } else {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        builder.setCancelable(true);


    }

    /**
     * One listener object per fragment, added in onViewCreated and removed in onDetach. Keeping
     * the same reference lets removeAuthListener find the listener that was added.
     */
    private MCMobileSSOListener authListener = new AuthChangeListener(this);


    /**
     * Fetches the profile with GET user_profile and parses it with Gson. On response code 200 it
     * copies each field into preferences, posts the home-screen events and repaints through
     * populateProfile. Any other code shows the server message in a snackbar. Network errors are
     * only logged, and the screen keeps its old values.
     */
    private void loadProfile() {

        String page = AppGlobalUrl.BASE_URL + "user_profile";

        Log.e("JSON_URL---", "" + page);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                page, null, response -> {
            ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            // Both branches need a non-null responseMessage. Without one, nothing is stored and
            // nothing is shown. The code is compared as the text 200, ignoring case.
            if (apiResponse.responseMessage != null && apiResponse.responseCode.equalsIgnoreCase("200")) {
                prefs.putString(Links.USER_FIRST_NAME, apiResponse.user.first_name == null ? "" : apiResponse.user.first_name);
                prefs.putString(Links.USER_LAST_NAME, apiResponse.user.last_name == null ? "" : apiResponse.user.last_name);
                String dob = apiResponse.user.dob;
                // The server date yyyy-MM-dd'T'HH:mm:ss is stored as dd-MM-yyyy, e.g.
                // 1990-03-05T00:00:00 becomes 05-03-1990. The screen later turns it into
                // dd-MMM-yyyy.
                dob = AppUtils.convertDateFormat(dob,"yyyy-MM-dd'T'HH:mm:ss","dd-MM-yyyy");
                prefs.putString(Links.USER_DOB, dob == null ? "" : dob);
                prefs.putString(Links.USER_MOBILE, apiResponse.user.mobile == null ? "" : apiResponse.user.mobile);
                // Only the email is stored encrypted; populateProfile decrypts it.
                prefs.putString(Links.USER_EMAIL, CryptoUtils.encrypt(activity, apiResponse.user.email == null ? "" : apiResponse.user.email));
                // Built without null checks, so a missing name part is stored as the four letters
                // null by Java string concatenation.
                prefs.putString(Links.USER_FULL_NAME, apiResponse.user.first_name + " " + apiResponse.user.last_name);
                prefs.putString(Links.USER_GENDER, apiResponse.user.gender);
                prefs.putString(Links.LOGIN_TYPE, apiResponse.user.login_type);
                if (apiResponse.user.image != null && !apiResponse.user.image.isEmpty()) {
                    // Spaces become %20 so the stored value is a usable URL. A missing or empty
                    // image keeps the previously stored one.
                    prefs.putString(Links.USER_IMAGE, apiResponse.user.image.replace(" ", "%20"));
                }
                EventBus.getDefault().post(new Events.EditHome(apiResponse.user.first_name, apiResponse.user.last_name, apiResponse.user.image, apiResponse.user.reward_points, apiResponse.user.cashback_earned));
                EventBus.getDefault().post(new MainActivity());
                // Reward points are stored only when both name parts are present; otherwise the
                // old stored value stays.
                if (apiResponse.user.first_name != null && apiResponse.user.last_name != null) {
                    prefs.putString(Links.REWARD_POINTS, apiResponse.user.reward_points);
                }

                // The literal text null from the server counts as missing. Cashback then keeps its
                // old value, while the coupon and survey counts fall back to 0.
                if (apiResponse.user.cashback_earned != null && !apiResponse.user.cashback_earned.equalsIgnoreCase("null")) {
                    prefs.putString(Links.CASHBACK_EARNED, apiResponse.user.cashback_earned);
                }

                if (apiResponse.user.coupon_count != null && !apiResponse.user.coupon_count.equalsIgnoreCase("null")) {
                    prefs.putString(Links.COUPON_COUNT, apiResponse.user.coupon_count);
                } else {
                    prefs.putString(Links.COUPON_COUNT, "0");
                }

                if (apiResponse.user.survey_count != null && !apiResponse.user.survey_count.equalsIgnoreCase("null")) {
                    prefs.putString(Links.SURVEY_COUNT, apiResponse.user.survey_count);
                } else {
                    prefs.putString(Links.SURVEY_COUNT, "0");
                }

                // Repaints from the values just stored, so the screen and preferences agree.
                populateProfile();


            } else {

                if (apiResponse.responseMessage != null) {
                    AppUtils.showSnackbar(apiResponse.responseMessage, rewardPointsText);
                }
            }

        }, error -> {

            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            // Sends the stored access token with surrounding whitespace and any newlines removed,
            // or an empty token when none is stored.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }


        };

        // 15-second first timeout, at most one retry, backoff multiplier 1.0. A new request queue
        // is created on every call.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        // Adding request to request queue
        Volley.newRequestQueue(activity).add(jsonObjReq);
    }


    /**
     * Passes the trimmed current, new and confirmation passwords to the sign-on library. Nothing
     * comes back here; the result arrives later through AuthChangeListener.
     */
    private void submitPasswordChange(String value) {

        MCMobileSSO.getInstance().changePassword(currentPasswordInput.getText().toString().trim(), newPasswordInput.getText().toString().trim(), confirmPasswordInput.getText().toString().trim());
    }

    /**
     * Looks up every view, then wires the edit, save and cancel buttons, the text watchers, the
     * birthday picker and pull-to-refresh, and fills the fields. It needs rootView from
     * onCreateView and prefs and activity from onViewCreated.
     */
    private void bindViews() {
        progressBar = rootView.findViewById(R.id.progress_bar);
        ((MainActivity) getActivity()).hideProgress(progressBar);
        fullNameText = rootView.findViewById(R.id.full_name);
        emailText = rootView.findViewById(R.id.email_text);
        firstNameText = rootView.findViewById(R.id.first_name_text);
        lastNameText = rootView.findViewById(R.id.last_name_text);
        detailsLabel = rootView.findViewById(R.id.details_label);
        phoneText = rootView.findViewById(R.id.phone_text);
        genderText = rootView.findViewById(R.id.gender_text);
        cashbackText = rootView.findViewById(R.id.cashback_text);
        rewardPointsText = rootView.findViewById(R.id.reward_points_text);
        editFirstNameButton = rootView.findViewById(R.id.edit_first_name_button);
        editLastNameButton = rootView.findViewById(R.id.edit_last_name_button);
        editDobButton = rootView.findViewById(R.id.edit_dob_button);
        editPhoneButton = rootView.findViewById(R.id.edit_phone_button);
        editGenderButton = rootView.findViewById(R.id.edit_gender_button);
        editPasswordButton = rootView.findViewById(R.id.edit_password_button);
        pointsHeader = rootView.findViewById(R.id.points_header);
        pointsContainer = rootView.findViewById(R.id.layout_AccountMain_Points);
        firstNameEditPanel = rootView.findViewById(R.id.first_name_edit_panel);
        lastNameEditPanel = rootView.findViewById(R.id.last_name_edit_panel);
        dobEditPanel = rootView.findViewById(R.id.birthday_edit_panel);
        phoneEditPanel = rootView.findViewById(R.id.phone_edit_panel);
        genderEditPanel = rootView.findViewById(R.id.gender_edit_panel);
        passwordEditPanel = rootView.findViewById(R.id.password_edit_panel);
        pictureFab = rootView.findViewById(R.id.account_add_picture_FAB);
        avatarImage = rootView.findViewById(R.id.account_avatar);

        firstNameInput = rootView.findViewById(R.id.EditText_AccountFirstName);
        lastNameInput = rootView.findViewById(R.id.EditText_AccountLastName);
        phoneInput = rootView.findViewById(R.id.EditText_AccountPhone);
        dobInput = rootView.findViewById(R.id.EditText_AccountBirthday);
        currentPasswordInput = rootView.findViewById(R.id.EditText_AccountCurrentPassword);
        newPasswordInput = rootView.findViewById(R.id.EditText_AccountNewPassword);
        confirmPasswordInput = rootView.findViewById(R.id.EditText_AccountConfirmPassword);
        // Each input gets a FieldErrorWatcher, which clears errors and revalidates its own field.
        // The birthday, name and phone inputs also get the fragment itself as a watcher further
        // down.
        firstNameInput.addTextChangedListener(new FieldErrorWatcher(firstNameInput));
        lastNameInput.addTextChangedListener(new FieldErrorWatcher(lastNameInput));
        phoneInput.addTextChangedListener(new FieldErrorWatcher(phoneInput));
        dobInput.addTextChangedListener(new FieldErrorWatcher(dobInput));
        currentPasswordInput.addTextChangedListener(new FieldErrorWatcher(currentPasswordInput));
        newPasswordInput.addTextChangedListener(new FieldErrorWatcher(newPasswordInput));
        confirmPasswordInput.addTextChangedListener(new FieldErrorWatcher(confirmPasswordInput));
        firstNameLayout = rootView.findViewById(R.id.TextInputLayout_AccountFirstName);
        lastNameLayout = rootView.findViewById(R.id.TextInputLayout_AccountLastName);
        phoneLayout = rootView.findViewById(R.id.TextInputLayout_AccountPhone);
        dobLayout = rootView.findViewById(R.id.TextInputLayout_AccountBirthday);
        genderLayout = rootView.findViewById(R.id.TextInputLayout_AccountGender);
        currentPasswordLayout = rootView.findViewById(R.id.TextInputLayout_AccountCurrentPassword);
        confirmPasswordLayout = rootView.findViewById(R.id.TextInputLayout_AccountConfirmPassword);
        newPasswordLayout = rootView.findViewById(R.id.TextInputLayout_AccountNewPassword);

        firstNameCancelButton = rootView.findViewById(R.id.EditProfileFirstNameCancelLabel);
        firstNameSaveButton = rootView.findViewById(R.id.EditProfileFirstNameSaveLabel);
        lastNameCancelButton = rootView.findViewById(R.id.EditProfileLastNameCancelLabel);
        lastNameSaveButton = rootView.findViewById(R.id.EditProfileLastNameSaveLabel);
        dobCancelButton = rootView.findViewById(R.id.EditProfileBirthdayCancelLabel);
        dobSaveButton = rootView.findViewById(R.id.EditProfileBirthdaySaveLabel);
        phoneCancelButton = rootView.findViewById(R.id.EditProfilePhoneCancelLabel);
        phoneSaveButton = rootView.findViewById(R.id.EditProfilePhoneSaveLabel);
        genderCancelButton = rootView.findViewById(R.id.EditProfileGenderCancelLabel);
        genderSaveButton = rootView.findViewById(R.id.EditProfileGenderSaveLabel);
        passwordCancelButton = rootView.findViewById(R.id.EditProfilePasswordCancelLabel);
        passwordSaveButton = rootView.findViewById(R.id.EditProfilePasswordSaveLabel);
        dobText=rootView.findViewById(R.id.birthday_text);
        genderSpinner=(Spinner)rootView.findViewById(R.id.gender_spinner);
        profileSectionLayout = rootView.findViewById(R.id.profile_section_layout);
        // Edit buttons only reveal their panel and report an analytics event. A panel hides again
        // on cancel, or on save once validation passes.
        editFirstNameButton.setOnClickListener(v -> {
            firstNameEditPanel.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit firstname", prefs);

        });
        editLastNameButton.setOnClickListener(v -> {
            lastNameEditPanel.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit lastname", prefs);
        });
        editDobButton.setOnClickListener(v -> {
            dobEditPanel.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit dob", prefs);
        });
        editPhoneButton.setOnClickListener(v -> {
            phoneEditPanel.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit phone", prefs);

        });
        editGenderButton.setOnClickListener(v -> {
            genderEditPanel.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit gender", prefs);
        });
        editPasswordButton.setOnClickListener(v -> {
            passwordEditPanel.setVisibility(View.VISIBLE);
            MainActivity.trackSimpleEvent("edit-account", "NA", "Edit password", prefs);
        });
        // All save buttons and the picture button share onClick, which tells them apart by view
        // id.
        firstNameSaveButton.setOnClickListener(this);
        lastNameSaveButton.setOnClickListener(this);
        pictureFab.setOnClickListener(this);
        dobSaveButton.setOnClickListener(this);
        phoneSaveButton.setOnClickListener(this);
        passwordSaveButton.setOnClickListener(this);
        genderSaveButton.setOnClickListener(this);
        dobInput.addTextChangedListener(this);
        lastNameInput.addTextChangedListener(this);
        firstNameInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        originalDob = AppUtils.convertDateFormat(prefs.getString(Links.USER_DOB), "dd-MM-yyyy", "dd-MMM-yyyy");
        // Cancel puts back the stored value, discarding unsaved typing, and turns off the error
        // before hiding the panel.
        firstNameCancelButton.setOnClickListener(v -> {
            MainActivity.trackFormAnalytics("edit-account", "First name", "Cancel", prefs);
            firstNameLayout.setErrorEnabled(false);
            firstNameLayout.setError(null);
            firstNameInput.setText(prefs.getString(Links.USER_FIRST_NAME));
            firstNameEditPanel.setVisibility(View.GONE);
        });
        lastNameCancelButton.setOnClickListener(v -> {
            MainActivity.trackFormAnalytics("edit-account", "Last name", "Cancel", prefs);
            lastNameLayout.setErrorEnabled(false);
            lastNameLayout.setError(null);
            lastNameInput.setText(prefs.getString(Links.USER_LAST_NAME));
            lastNameEditPanel.setVisibility(View.GONE);
        });
        dobCancelButton.setOnClickListener(v -> {
            MainActivity.trackFormAnalytics("edit-account", "Dob", "Cancel", prefs);
            dobLayout.setErrorEnabled(false);
            dobLayout.setError(null);
            // The stored dd-MM-yyyy value is turned back into the shown form, e.g. 05-03-1990
            // becomes 05-Mar-1990.
            dobInput.setText(AppUtils.convertDateFormat(prefs.getString(Links.USER_DOB), "dd-MM-yyyy", "dd-MMM-yyyy"));
            dobEditPanel.setVisibility(View.GONE);
        });
        phoneCancelButton.setOnClickListener(v -> {
            MainActivity.trackFormAnalytics("edit-account", "Phone number", "Cancel", prefs);
            phoneLayout.setErrorEnabled(false);
            phoneLayout.setError(null);
            phoneInput.setText(prefs.getString(Links.USER_MOBILE));
            phoneEditPanel.setVisibility(View.GONE);
        });
        genderCancelButton.setOnClickListener(v -> {
            MainActivity.trackFormAnalytics("edit-account", "Gender", "Cancel", prefs);
            genderLayout.setErrorEnabled(false);
            genderLayout.setError(null);
                genderEditPanel.setVisibility(View.GONE);
                // The stored gender may be a full word or a single letter, in any case. Male or M
                // selects index 0 and Female or F selects index 1. Anything else blanks the label
                // and leaves the spinner where it was.
                if (prefs.getString(Links.USER_GENDER).equalsIgnoreCase("Male") || prefs.getString(Links.USER_GENDER).equalsIgnoreCase("M")) {
                    genderText.setText(genderOptions.get(0));
                    genderSpinner.setSelection(0);

                } else if (prefs.getString(Links.USER_GENDER).equalsIgnoreCase("Female") || prefs.getString(Links.USER_GENDER).equalsIgnoreCase("F")) {
                    genderText.setText(genderOptions.get(1));
                    genderSpinner.setSelection(1);

                } else
                    genderText.setText("");
        });
        // Password cancel empties all three fields and clears their errors, since no password is
        // kept in preferences to restore.
        passwordCancelButton.setOnClickListener(v -> {
            MainActivity.trackFormAnalytics("edit-account", "Password", "Cancel", prefs);
            currentPasswordInput.setText("");
            confirmPasswordInput.setText("");
            newPasswordInput.setText("");
            newPasswordLayout.setErrorEnabled(false);
            newPasswordLayout.setError(null);
            currentPasswordLayout.setErrorEnabled(false);
            currentPasswordLayout.setError(null);
            confirmPasswordLayout.setErrorEnabled(false);
            confirmPasswordLayout.setError(null);
            passwordEditPanel.setVisibility(View.GONE);
        });
        // The birthday field is filled through the date picker only
        dobInput.setFocusable(false);
        // Must run before populateProfile, which reads genderOptions and sets the spinner
        // position.
        setupGenderSpinner();
        populateProfile();
        // Seeded only after populateProfile has written the stored birthday into dobInput. If that
        // text is empty or unparsable, dobCalendar stays at today's date.
        dobCalendar=Calendar.getInstance();
        dobFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            dobCalendar.setTime(dobFormat.parse(dobInput.getText().toString().trim()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Opens the picker on dobCalendar's date. The chosen date goes to dateSetListener, not to
        // this fragment's onDateSet.
        dobInput.setOnClickListener(v -> {
            Dialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener,
                    dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH),
                    dobCalendar.get(Calendar.DAY_OF_MONTH));
            String dateInput = dobText.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                // The shown birthday is checked before the picker opens
                sdf.parse(dateInput);
            } catch (ParseException e) {
                Log.e("Error", e.toString());
            }
            datePickerDialog.show();

        });
        swipeRefresh = rootView.findViewById(R.id.AccountRefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // The refresh indicator is switched off before loadProfile starts, so it doesn't wait for
        // the reload. trackPageView receives the old previousPageName before it is overwritten
        // with this page's name.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                AppUtils.displayUnreadDetailInNavIcon(activity);
                loadProfile();
                MainActivity.trackPageView("account:edit-account", MainActivity.previousPageName, "account:edit-account", "Section Page", prefs);
                MainActivity.previousPageName = "account:edit-account";
            }
        });

    }

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Position 0 maps to Male and 1 to Female, the order setupGenderSpinner builds. Any other
     * position leaves selectedGender unchanged.
     */
    private void setGenderSpinnerListener() {
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int pos, long id) {
                switch (pos) {
                    case 0:
                        selectedGender = MCMobileSSOUserGender.Male;
                        break;

                    case 1:
                        selectedGender = MCMobileSSOUserGender.Female;
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Builds the two-item list Male, Female. populateProfile, the gender cancel button and the
     * spinner listener all rely on indexes 0 and 1 of it. The selected item's text is what
     * uploadProfile sends and stores as the gender.
     */
    private void setupGenderSpinner() {
        genderOptions = new ArrayList<>();
        genderOptions.add("Male");
        genderOptions.add("Female");

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, genderOptions) {

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // we can also change the spinner dropdown background color here by tweaking this view.
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                AppUtils.getTypefaceFromFonts(activity, mTextView, AppUtils.FontStyle.OPEN_SANS);
                mTextView.setTextColor(ContextCompat.getColor(activity, R.color.black));
                return mView;
            }

            // The closed spinner shows the selected item in 14 sp black Open Sans; dropdown rows
            // get the same font and colour but keep the default size.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(14);

                AppUtils.getTypefaceFromFonts(activity, tv, AppUtils.FontStyle.OPEN_SANS);
                tv.setTextColor(ContextCompat.getColor(activity, R.color.black));
                return tv;
            }
        };
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        setGenderSpinnerListener();
    }

    /**
     * Watcher for one input. On any edit it turns off the error display of all seven input layouts
     * except gender. After the edit it revalidates only its own field, which may show that field's
     * error again. The birthday input has no validator, so its watcher only clears errors.
     */
    private class FieldErrorWatcher implements TextWatcher {
        private View watchedView;

        private FieldErrorWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // TextView calls every watcher's onTextChanged before any afterTextChanged, so this
            // clearing always runs before the revalidation below.
            dobLayout.setErrorEnabled(false);
            confirmPasswordLayout.setErrorEnabled(false);
            firstNameLayout.setErrorEnabled(false);
            lastNameLayout.setErrorEnabled(false);
            currentPasswordLayout.setErrorEnabled(false);
            phoneLayout.setErrorEnabled(false);
            newPasswordLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Branches by view id, so the watcher must be given one of the inputs listed here.
            int id = watchedView.getId();
            if (id == R.id.EditText_AccountFirstName) {
                validateFirstName();
            } else if (id == R.id.EditText_AccountLastName) {
                validateLastName();
            } else if (id == R.id.EditText_AccountPhone) {
                validatePhone();
            } else if (id == R.id.EditText_AccountNewPassword) {
                validateNewPassword();
            } else if (id == R.id.EditText_AccountConfirmPassword) {
                validatePasswordConfirm();
            } else if (id == R.id.EditText_AccountCurrentPassword) {
                validatePassword();
            }

        }
    }


    /**
     * Formats calendar as dd-MM-yyyy, then converts the result to dd-MMM-yyyy for dobInput. For
     * example, year 1990, month 2, day 5 gives 05-03-1990 and then 05-Mar-1990. Setting the text
     * fires dobInput's watchers.
     */
    private void updateDobField() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        selectedDate = calendar.getTime();
        System.out.println(selectedDate);
        dobInput.setText(AppUtils.convertDateFormat(sdf.format(calendar.getTime()),"dd-MM-yyyy","dd-MMM-yyyy"));
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

    }

    /**
     * A blank confirmation fails first. Otherwise the untrimmed texts must match exactly, so
     * abc12345 and abc12345 followed by a space fail, although submitPasswordChange later sends
     * both trimmed.
     */
    private boolean validatePasswordConfirm() {
        if (confirmPasswordInput.getText().toString().trim().isEmpty()) {
            confirmPasswordLayout.setError(getString(R.string.err_msg_empty_field));
            return false;
        } else if (!confirmPasswordInput.getText().toString().equals(newPasswordInput.getText().toString())) {
            confirmPasswordLayout.setError("Passwords do not match.");
            return false;
        } else {
            confirmPasswordLayout.setErrorEnabled(false);
            return true;
        }

    }

    /**
     * Checks only that the current password isn't blank. Whether it is correct is known only when
     * the sign-on library reports ChangePasswordError.
     */
    private boolean validatePassword() {
        if (currentPasswordInput.getText().toString().trim().isEmpty()) {
            currentPasswordLayout.setError(getString(R.string.err_msg_empty_field));
            return false;
        } else {
            currentPasswordLayout.setErrorEnabled(false);
            return true;
        }

    }

    /**
     * The trimmed first name must consist of ASCII letters and spaces only. Anne Marie passes;
     * names with accents, hyphens or apostrophes, such as O'Neil, fail with invalid_name.
     */
    private boolean validateFirstName() {
        if (firstNameInput.getText().toString().trim().isEmpty()) {
            firstNameLayout.setError(getString(R.string.err_msg_empty_field));
            return false;
        } else if (!firstNameInput.getText().toString().trim().matches("[a-zA-Z ]+")) {
            firstNameLayout.setError(getString(R.string.invalid_name));
            return false;
        } else {
            firstNameLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Same rule as validateFirstName, applied to the last name and its layout.
     */
    private boolean validateLastName() {
        if (lastNameInput.getText().toString().trim().isEmpty()) {
            lastNameLayout.setError(getString(R.string.err_msg_empty_field));
            return false;
        } else if (!lastNameInput.getText().toString().trim().matches("[a-zA-Z ]+")) {
            lastNameLayout.setError(getString(R.string.invalid_name));
            return false;
        } else {

            lastNameLayout.setErrorEnabled(false);
            return true;
        }
    }


    /**
     * Emptiness is tested on trimmed text, but the length is counted on the raw text and accepts
     * any character. So 8 to 15 characters pass, digits or not: 12345678 passes, 1234567 fails.
     */
    private boolean validatePhone() {
        if (phoneInput.getText().toString().trim().isEmpty()) {
            phoneLayout.setError(getString(R.string.err_msg_empty_field));
            return false;
        } else if (phoneInput.getText().length() < 8 || phoneInput.getText().length() > 15) {
            phoneLayout.setError("Phone numbers should be between 8 to 15 numeric digits.");
            return false;
        } else {
            phoneLayout.setErrorEnabled(false);
            return true;
        }
    }



    /**
     * A blank password shows err_pwd. Otherwise the trimmed text needs at least 8 characters:
     * abcdefg fails and abcdefgh passes. There is no upper limit.
     */
    private boolean validateNewPassword() {
        if (newPasswordInput.getText().toString().trim().isEmpty()) {
            newPasswordLayout.setError(getString(R.string.err_pwd));
            return false;
        } else if (newPasswordInput.getText().toString().trim().length() < 8) {
            newPasswordLayout.setError("Password must be at least 8 characters.");
            return false;
        } else {
            newPasswordLayout.setErrorEnabled(false);
            return true;
        }

    }

    /**
     * Loads the account sub menu and hides the points section
     * when the "Points" item is not enabled for mobile.
     */
    public void loadSubMenu() {
        JSONObject testObject = new JSONObject();
        // GET get_sub_menu with an empty JSON body and the same token headers as loadProfile.
        // Errors are ignored, leaving the points section visible.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                AppGlobalUrl.BASE_URL + "get_sub_menu", testObject, response -> {

            AccountSubMenuApiModel rootModel =
                    new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);

            // Any missing level of the response ends the handler and leaves the points section as
            // it is.
            if (rootModel == null) return;
            if (rootModel.getData() == null) return;
            Sub_menu[] sub_menuArray = rootModel.getData().getSub_menu();
            if (sub_menuArray == null || sub_menuArray.length <= 0) return;
            List<Sub_menu> data =
                    new ArrayList<>(Arrays.asList(sub_menuArray));
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // Every item named Points, ignoring case, is checked in order. The first one
                    // that is not for mobile, or whose status is off, hides the points header and
                    // list and ends the loop. An enabled Points item changes nothing.
                    if(data.get(i).getItem_name().equalsIgnoreCase("Points")){
                        if(!data.get(i).getFor_mobile()){
                            pointsHeader.setVisibility(View.GONE);
                            pointsContainer.setVisibility(View.GONE);
                            return;
                        }else if(!data.get(i).getStatus()){
                            pointsHeader.setVisibility(View.GONE);
                            pointsContainer.setVisibility(View.GONE);
                            return;
                        }
                    }

                }
            }
        }, error -> {

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 90-second first timeout with at most one retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        Volley.newRequestQueue(activity).add(jsonObjReq);
    }

    /**
     * Fills the profile page with the user's information
     */
    @SuppressLint("RestrictedApi")
    void populateProfile() {
        // The stored dd-MM-yyyy birthday is shown in both the label and the input as dd-MMM-yyyy.
        String dob = prefs.getString(Links.USER_DOB);
        dob=AppUtils.convertDateFormat(dob,"dd-MM-yyyy","dd-MMM-yyyy");
        dobText.setText(dob);
        dobInput.setText(dob);
        emailText.setText(CryptoUtils.decrypt(activity, prefs.getString(Links.USER_EMAIL)));
        firstNameText.setText(prefs.getString(Links.USER_FIRST_NAME));
        firstNameInput.setText(prefs.getString(Links.USER_FIRST_NAME));
        lastNameText.setText(prefs.getString(Links.USER_LAST_NAME));
        lastNameInput.setText(prefs.getString(Links.USER_LAST_NAME));
        phoneText.setText(prefs.getString(Links.USER_MOBILE));
        phoneInput.setText(prefs.getString(Links.USER_MOBILE));
        fullNameText.setText(prefs.getString(Links.USER_FULL_NAME));

        // The avatar is reloaded only when a URL is stored; otherwise avatarImage keeps whatever
        // it shows. Glide shows the default avatar while loading and on error.
        if (prefs.getString(Links.USER_IMAGE) != null && !prefs.getString(Links.USER_IMAGE).isEmpty()) {
            Glide.with(activity)
                    .load(prefs.getString(Links.USER_IMAGE))
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar))
                    .into(avatarImage);
        }

        // Same mapping as the gender cancel button: full word or single letter, in any case,
        // selects index 0 or 1.
        if(prefs.getString(Links.USER_GENDER).equalsIgnoreCase("Male") || prefs.getString(Links.USER_GENDER).equalsIgnoreCase("M")) {
            genderText.setText(genderOptions.get(0));
            genderSpinner.setSelection(0);
        }
        else if(prefs.getString(Links.USER_GENDER).equalsIgnoreCase("Female") || prefs.getString(Links.USER_GENDER).equalsIgnoreCase("F")) {
            genderText.setText(genderOptions.get(1));
            genderSpinner.setSelection(1);
        }
        else
            genderText.setText("");
        // An empty stored cashback is shown as 0.00 passed through convertToSDollar, and empty
        // reward points as 0.
        if (prefs.getString(Links.CASHBACK_EARNED).equalsIgnoreCase(""))
            cashbackText.setText(AppUtils.convertToSDollar("0.00"));
        else
            cashbackText.setText(AppUtils.convertToSDollar(prefs.getString(Links.CASHBACK_EARNED)));
        if (prefs.getString(Links.REWARD_POINTS).equalsIgnoreCase(""))
            rewardPointsText.setText("0");
        else
            rewardPointsText.setText(prefs.getString(Links.REWARD_POINTS));

        // For the three social login types listed, compared in lower case, the profile section,
        // the picture button and all six edit buttons are hidden. Nothing in this class shows them
        // again.
        String loginType = prefs.getString(Links.LOGIN_TYPE);
        if (loginType != null && (loginType.toLowerCase().equals("social") || loginType.toLowerCase().equals("facebook") || loginType.toLowerCase().equals("google"))) {
            profileSectionLayout.setVisibility(View.GONE);
            pictureFab.setVisibility(View.GONE);
            editFirstNameButton.setVisibility(View.GONE);
            editLastNameButton.setVisibility(View.GONE);
            editDobButton.setVisibility(View.GONE);
            editPhoneButton.setVisibility(View.GONE);
            editGenderButton.setVisibility(View.GONE);
            editPasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the file named name in the app's external temp folder to the cropper. Its result
     * returns under cropRequestCode.
     */
    public void startCrop(Activity activity, String name) {
        Uri sourceUri = Uri.fromFile(new File(activity.getExternalFilesDir("temp"), name));
        startActivityForResult(CropImage.activity(sourceUri)
                .getIntent(activity), cropRequestCode);
    }

    /**
     * Asks the camera app to write the photo to temp/<inImage>.jpg through the app's FileProvider.
     * The camera branch of onActivityResult then crops that same path instead of reading the
     * returned intent.
     */
    public void launchCamera(String inImage) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File ImageFile =
                    new File(activity.getExternalFilesDir("temp"), inImage + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, "com.melvadex.oneflexi.android.member.fileprovider", ImageFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            cameraIntent.putExtra("return-data", true);
            startActivityForResult(cameraIntent, cameraRequestCode);
        } catch (Exception e) {
            // If the content URI can't be built or the launch fails, only a stack trace is printed
            // and no camera opens.
            e.printStackTrace();
        }
    }

    /**
     * Sends every editable field together in one editUser call, whichever field was saved, plus
     * the cropped picture when one is set. Nothing is sent while the network is unavailable. The
     * stored profile and the labels are updated from the inputs only when the response body
     * carries a message.
     */
    public void uploadProfile() {

        if (pictureFile != null) {
            RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), pictureFile);
            imagePart = MultipartBody.Part.createFormData("image_path", pictureFile.getName(), fbody);
        }

        firstNameBody = RequestBody.create(MediaType.parse("text/plain"), firstNameInput.getText().toString().trim());
        lastNameBody = RequestBody.create(MediaType.parse("text/plain"), lastNameInput.getText().toString().trim());
        phoneBody = RequestBody.create(MediaType.parse("text/plain"), phoneInput.getText().toString().trim());
        // The shown dd-MMM-yyyy date is turned back into dd-MM-yyyy for the server, e.g.
        // 05-Mar-1990 becomes 05-03-1990. A null conversion sends an empty birthday.
        String dob = AppUtils.convertDateFormat(dobInput.getText().toString().trim(),"dd-MMM-yyyy","dd-MM-yyyy");
       dobBody = RequestBody.create(MediaType.parse("text/plain"), dob == null ? "" : dob);

        // Text of the selected spinner item, Male or Female. On success it is also stored as
        // USER_GENDER and shown in genderText.
        String selectedGender= (String) genderSpinner.getSelectedItem();
        genderBody = RequestBody.create(MediaType.parse("text/plain"), selectedGender);
        if (AppUtils.isNetworkAvailable(activity)) {

            ((MainActivity) getActivity()).showProgress(progressBar);

            RetrofitExecuter.getApiInterface(activity).editUser(imagePart, firstNameBody, lastNameBody, dobBody, phoneBody, genderBody)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            // getActivity() is null once the fragment is detached; the progress
                            // call is skipped then, but the writes below still run.
                            if (getActivity() != null) ((MainActivity) getActivity()).hideProgress(progressBar);
                            // A non-null message is the only success test: whatever message the
                            // server returns is toasted, and the inputs are saved locally.
                            if (response.body() != null && response.body().responseMessage != null) {
                                Toast.makeText(activity,response.body().responseMessage,Toast.LENGTH_SHORT).show();
                                prefs.putString(Links.USER_FIRST_NAME, firstNameInput.getText().toString().trim());
                                prefs.putString(Links.USER_LAST_NAME, lastNameInput.getText().toString().trim());
                                prefs.putString(Links.USER_FULL_NAME, firstNameInput.getText().toString().trim() + " " + lastNameInput.getText().toString().trim());
                                // Stored in the same dd-MM-yyyy form that loadProfile writes.
                                prefs.putString(Links.USER_DOB, AppUtils.convertDateFormat(dobInput.getText().toString().trim(),"dd-MMM-yyyy","dd-MM-yyyy"));
                                prefs.putString(Links.USER_MOBILE, phoneInput.getText().toString().trim());
                                prefs.putString(Links.USER_GENDER, selectedGender);
                                firstNameText.setText(firstNameInput.getText().toString().trim());
                                lastNameText.setText(lastNameInput.getText().toString().trim());
                                dobText.setText(dobInput.getText().toString().trim());
                                phoneText.setText(phoneInput.getText().toString().trim());
                                genderText.setText(selectedGender);
                                fullNameText.setText(prefs.getString(Links.USER_FULL_NAME));

                            }
                            // Both events are posted after every response, whether or not anything
                            // was saved.
                            EventBus.getDefault().post(new Events.EditProfile("points"));
                            EventBus.getDefault().post(new RefreshEvent());

                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // A transport failure shows a fixed toast and leaves preferences and
                            // labels untouched.
                            Toast.makeText(activity, "failure", Toast.LENGTH_SHORT).show();
                            if (getActivity() != null) ((MainActivity) getActivity()).hideProgress(progressBar);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Log.e("PATH", "Execute0");
        // 116 is the code AuthChangeListener uses to open the login screen after a password
        // change. Cancelling there resets to home; success empties the password form and clears
        // its errors.
        if (requestCode == 116) {

            if (resultCode == Activity.RESULT_CANCELED) {
                ((MainActivity) getActivity()).resetToHome();
            } else if (resultCode == Activity.RESULT_OK) {
                currentPasswordInput.setText("");
                confirmPasswordInput.setText("");
                newPasswordInput.setText("");
                newPasswordLayout.setErrorEnabled(false);
                newPasswordLayout.setError(null);
                currentPasswordLayout.setErrorEnabled(false);
                currentPasswordLayout.setError(null);
                confirmPasswordLayout.setErrorEnabled(false);
                confirmPasswordLayout.setError(null);
            }
        } else if (requestCode == pickRequestCode) {
            try {
                if (resultCode == Activity.RESULT_OK) {

                    // The picked image is copied to temp/<pictureName>.jpg so the cropper can open
                    // it as a plain file URI.
                    Uri chosenImageUri = imageReturnedIntent.getData();

                    InputStream imageStream = getActivity().getContentResolver().openInputStream(chosenImageUri);
                    File file = new File(getActivity().getExternalFilesDir("temp"), pictureName + ".jpg");
                    FileOutputStream plainOutputStream = new FileOutputStream(file);
                    StreamUtils.copy(imageStream, plainOutputStream);
                    plainOutputStream.close();
                    if (imageStream != null)
                        imageStream.close();
                    pictureFileName = pictureName + ".jpg";
                    startCrop(getActivity(), pictureName + ".jpg");
                }
            } catch (Exception ex) {
                // Any failure, including a null result intent or an unreadable stream, ends in
                // this one toast and no crop.
                Toast.makeText(getActivity(), "Error in picture", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == cameraRequestCode) {
            // The camera returns no data to read; the photo is already at the path given in
            // launchCamera.
            if (resultCode == Activity.RESULT_OK) {
                pictureFileName = pictureName + ".jpg";
                startCrop(getActivity(), pictureName + ".jpg");
            }
        } else if (requestCode == cropRequestCode) {
            // The crop result is read before resultCode is checked. On success the cropped file
            // becomes pictureFile, is shown in the avatar at once and is uploaded with the rest of
            // the profile.
            CropImageView.CropResult result = CropImage.getActivityResult(imageReturnedIntent);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                pictureFile = new File(resultUri.getPath());

                Glide.with(activity)
                        .load(pictureFile)
                        .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar))
                        .into(avatarImage);

                uploadProfile();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.e("Error", error.getMessage());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context is cast to Activity, so the fragment must be attached to an Activity.
        activity = (Activity) context;
        Log.e("PATH", "Attach --- " + context);
    }

    /**
     * Each save runs its validator where one exists; birthday and gender have none. It then calls
     * uploadProfile and hides the panel at once, without waiting for the response. The password
     * checks run left to right and stop at the first failure, so only that field shows an error.
     * The password panel hides only when the network is available.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.EditProfileFirstNameSaveLabel) {
            MainActivity.trackFormAnalytics("edit-account", "First name", "Save", prefs);
            if (validateFirstName()) {
                //updateprofile
                uploadProfile();
                firstNameEditPanel.setVisibility(View.GONE);
            }
        } else if (id == R.id.EditProfileLastNameSaveLabel) {
            MainActivity.trackFormAnalytics("edit-account", "Last name", "Save", prefs);
            if (validateLastName()) {
                //updateprofile
                uploadProfile();
                lastNameEditPanel.setVisibility(View.GONE);
            }
        } else if (id == R.id.EditProfileBirthdaySaveLabel) {
            MainActivity.trackFormAnalytics("edit-account", "Dob", "Save", prefs);
            //updateprofile
            uploadProfile();

            dobEditPanel.setVisibility(View.GONE);
        } else if (id == R.id.EditProfilePhoneSaveLabel) {
            MainActivity.trackFormAnalytics("edit-account", "Phone", "Save", prefs);
            if (validatePhone()) {
                //updateprofile
                uploadProfile();

                phoneEditPanel.setVisibility(View.GONE);
            }
        } else if (id == R.id.EditProfileGenderSaveLabel) {
            MainActivity.trackFormAnalytics("edit-account", "Gender", "Save", prefs);
            //updateprofile
            uploadProfile();
            genderEditPanel.setVisibility(View.GONE);
        } else if (id == R.id.EditProfilePasswordSaveLabel) {
            MainActivity.trackFormAnalytics("edit-account", "Password", "Save", prefs);
            if (validatePassword() && validateNewPassword() && validatePasswordConfirm()) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    submitPasswordChange("before");
                    passwordEditPanel.setVisibility(View.GONE);
                }

            }
        } else if (id == R.id.account_add_picture_FAB) {
            // Without the permissions that PermissionUtils checks, this tap only requests them and
            // doesn't open the chooser.
            if (PermissionUtils.hasPermissions(activity)) {
                showPictureChooser();
            } else PermissionUtils.requestPermissions(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.edit_profile_fragment, container, false);
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with addAuthListener in onViewCreated, using the same authListener reference.
        MCMobileSSO.getInstance().removeAuthListener(authListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the visit on each resume, passing the page seen before, then records this page
        // as the previous one.
        MainActivity.trackPageView("account:edit-account", MainActivity.previousPageName, "account:edit-account", "Section Page", prefs);
        MainActivity.previousPageName = "account:edit-account";

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        Log.e("PATH", "Create --- " + activity);
        prefs = new SharedPreferencesHelper(getActivity());
        // The listener is registered before initialise, so it is in place for any status the
        // library reports from then on.
        MCMobileSSO.getInstance().addAuthListener(authListener);
        MCMobileSSO.getInstance().initialise(getActivity(), "YOUR_SSO_APP_ID", "00000000-0000-0000-0000-000000000000", 86400L);
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.MeForegroundStart);
        RelativeLayout toolbarLayout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout_Toolbar);
        toolbarLayout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        MainActivity.activeFilter = "";
        // Runs after prefs and activity are set, since bindViews and the populateProfile it calls
        // read both.
        bindViews();
        AppUtils.displayUnreadDetailInNavIcon(activity);

        // Missing argument keys read as false. isHiddenPoint hides the points section at once; a
        // launch from the menu avatar instead asks the server through loadSubMenu, which may hide
        // it later.
        if (getArguments() != null) {
            boolean isHiddenPoint= getArguments().getBoolean("isHiddenPoint");
            boolean isFromMenuAvatar=getArguments().getBoolean("EXTRA_FROM_MENU_AVATAR_CLICKED",false);
            if(isHiddenPoint){
                pointsHeader.setVisibility(View.GONE);
                pointsContainer.setVisibility(View.GONE);
            }
            if(isFromMenuAvatar){
                loadSubMenu();
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * The fragment's own watcher, added to the birthday, name and phone inputs, turns off those
     * four layouts' error display on each change. It runs after the FieldErrorWatcher on the same
     * input and before any revalidation.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dobLayout.setErrorEnabled(false);
        lastNameLayout.setErrorEnabled(false);
        firstNameLayout.setErrorEnabled(false);
        phoneLayout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
