/*
 * Lets the member edit their profile: onCreateView creates the SharedPreferencesHelper, and then
 * initViews fills the form from stored values and wires every listener, so preferences must exist
 * before initViews runs. A new photo moves through a chain of activity results. The camera or
 * gallery writes a JPEG into the app's external "temp" folder, the crop screen opens on that file,
 * and the cropped path becomes imageFile. On submit, all five validators must pass; the fields are
 * then wrapped as multipart parts and editUser is enqueued with a ProfileUpdateCallback, which
 * reads this fragment's fields, saves them and leaves the screen.
 */
package com.valnedor.meclub.fragments;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ui2.AppUtils;
import app.util.PermissionUtils;
import app.util.StreamUtils;

import com.valnedor.meclub.webservices.RetrofitExecuter;
import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.activity.SignUpActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the TextWatcher for all five text fields, so an edit to any one of them clears every
 * field's error hint.
 */
public class EditProfileFragment2 extends Fragment implements TextWatcher {
    View rootView;
    ImageView imagePicker;
    private CircleImageView profileImage;
    RadioButton maleRadio, femaleRadio;
    Button submitButton;
    /**
     * Built on submit from imageFile and sent as the "image_path" part. It stays null until a
     * cropped image exists, and a later submit reuses the last value.
     */
    MultipartBody.Part imagePart=null;
    private File imageFile=null;

    /**
     * These three request codes tell onActivityResult which step of the photo chain has returned.
     */
    public final int REQUEST_CAMERA = 1;
    public final int REQUEST_GALLERY = 2;
    public final int REQUEST_CROP = 3;
    /**
     * Base file name without extension: a millisecond timestamp for camera shots and a fixed name
     * for gallery picks, so each gallery pick overwrites the previous copy.
     */
    private String imageName;
    private String savedImageName;
    ProgressBar progressBar;
    private TextView fullNameView;
    private RadioButton otherRadio;
    Date selectedDate;

    EditText firstNameField, lastNameField, emailField, dobField, mobileField;
    TextInputLayout firstNameLayout, lastNameLayout, emailLayout, mobileLayout, dobLayout;
    RequestBody firstNameBody, lastNameBody, mobileBody, dobBody, genderBody;
    Context context;
    SharedPreferencesHelper preferences;

    /**
     * Shared by the picker and dateSetListener. It starts at today, and the picker reopens on the
     * last chosen date because the listener writes back into it.
     */
    Calendar calendar= Calendar.getInstance();
    /**
     * The month arrives zero-based, which is what Calendar.MONTH expects, so it is stored
     * unchanged.
     */
    DatePickerDialog.OnDateSetListener dateSetListener= (view, year, month, dayOfMonth) -> {
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        updateDobText();
    };

    public void initViews(){

        // This is the host Activity, and the image picker's listener casts it to Activity for the
        // permission calls.
        context=getActivity();
        firstNameLayout=rootView.findViewById(R.id.firstNameLayout);
        lastNameLayout=rootView.findViewById(R.id.lastNameLayout);
        emailLayout=rootView.findViewById(R.id.emailLayout);
        mobileLayout=rootView.findViewById(R.id.mobileLayout);
        dobLayout=rootView.findViewById(R.id.dobLayout);
        progressBar=(ProgressBar) rootView.findViewById(R.id.progressbarDlg);
        progressBar.setVisibility(View.GONE);
        RelativeLayout passwordLayout=(RelativeLayout)rootView.findViewById(R.id.password_layout);
        RelativeLayout profileLayout=(RelativeLayout)rootView.findViewById(R.id.my_profile_show);
        femaleRadio=(RadioButton)rootView.findViewById(R.id.radio_female);
        otherRadio=(RadioButton)rootView.findViewById(R.id.radio_other);
        profileLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        firstNameField=(EditText)rootView.findViewById(R.id.firstNameField);
        lastNameField=(EditText)rootView.findViewById(R.id.lastNameField);
        mobileField=(EditText)rootView.findViewById(R.id.mobileField);
        emailField=(EditText)rootView.findViewById(R.id.emailField);
        dobField=(EditText)rootView.findViewById(R.id.dobField);
        fullNameView=(TextView)rootView.findViewById(R.id.myName);
        profileImage=rootView.findViewById(R.id.image);
        maleRadio=rootView.findViewById(R.id.radio_male);

        imagePicker=(ImageView) rootView.findViewById(R.id.pickImage);
        dobField.addTextChangedListener(this);
        firstNameField.addTextChangedListener(this);
        lastNameField.addTextChangedListener(this);
        emailField.addTextChangedListener(this);
        mobileField.addTextChangedListener(this);

        dobField.setText(preferences.getString(Links.USER_DOB));
        emailField.setText(app.util.CryptoUtils.decrypt(context, preferences.getString(Links.USER_EMAIL))); // kept encrypted, as sign-in stores it
        firstNameField.setText(preferences.getString(Links.USER_FIRST_NAME));
        lastNameField.setText(preferences.getString(Links.USER_LAST_NAME));
        mobileField.setText(preferences.getString(Links.USER_MOBILE));
        // The full name is rebuilt from the stored first and last names and written back on every
        // view creation; for example, "Ana" and "Ruiz" give "Ana Ruiz".
        fullNameView.setText(preferences.getString(Links.USER_FIRST_NAME)+" "+preferences.getString(Links.USER_LAST_NAME));
        preferences.putString(Links.USER_FULL_NAME,preferences.getString(Links.USER_FIRST_NAME)+" "+preferences.getString(Links.USER_LAST_NAME));

        // With no stored image URL, Glide is skipped and the layout's default image stays.
        if(preferences.getString(Links.USER_IMAGE)!=null&& !preferences.getString(Links.USER_IMAGE).isEmpty())
        {
            Glide.with(context).load(preferences.getString(Links.USER_IMAGE)).apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(profileImage);
        }
        // The match ignores case; any stored value other than Male or Female, including "Other",
        // checks the third button.
        if(preferences.getString(Links.USER_GENDER).equalsIgnoreCase("Male"))
        {
            maleRadio.setChecked(true);
        } else if(preferences.getString(Links.USER_GENDER).equalsIgnoreCase("Female"))
        {
            femaleRadio.setChecked(true);
        }
        else
        {
            otherRadio.setChecked(true);
        }
        dobField.setOnClickListener(view -> {
          // The picker opens on the field calendar, which is today or the date chosen last.
          DatePickerDialog picker= new DatePickerDialog(context,dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
            final Date date = new Date();

            // convert to calendar
            final Calendar calendar = Calendar.getInstance();
            // This local calendar shadows the field, so working out the limit does not move the
            // date the picker opens on or the date the listener writes.
            calendar.setTime(date);

            // latest selectable date is four years before today
         calendar.add(Calendar.YEAR,-4);

            long startTime = calendar.getTime().getTime();

            // setMaxDate takes epoch milliseconds, hence the conversion through getTime twice.
            picker.getDatePicker().setMaxDate(startTime);
            picker.show();
        });
        submitButton=(Button) rootView.findViewById(R.id.Updateprofilebtn);
        imagePicker.setOnClickListener(view -> {
            // When the permissions are missing, it only requests them and does not show the dialog
            // on this tap.
            if(PermissionUtils.hasPermissions((Activity) context)) {
                showImageSourceDialog();
            } else {
                PermissionUtils.requestPermissions((Activity) context);
            }
        });
        submitButton.setOnClickListener( view -> {
            // The && chain stops at the first failing check, so one tap shows the error for just
            // that field.
            if (validateFirstName() && validateLastName() && validateEmail() && validateMobile() && validateDob()){

                if(imageFile!=null) {
                    // The cropped file is sent under the part name "image_path" with its own file
                    // name.
                    RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                    imagePart = MultipartBody.Part.createFormData("image_path", imageFile.getName(), mFile);
                }
                // All values are trimmed. The email is checked but is not among the parts sent to
                // editUser; only the callback stores it locally.
                firstNameBody = RequestBody.create(MediaType.parse("text/plain"), firstNameField.getText().toString().trim());
                lastNameBody = RequestBody.create(MediaType.parse("text/plain"), lastNameField.getText().toString().trim());
                mobileBody = RequestBody.create(MediaType.parse("text/plain"), mobileField.getText().toString().trim());
                dobBody = RequestBody.create(MediaType.parse("text/plain"), dobField.getText().toString().trim());
                // The gender text comes from the checked button, and "Others" is sent when neither
                // Male nor Female is checked.
                if(maleRadio.isChecked())
                {
                    genderBody = RequestBody.create(MediaType.parse("text/plain"), "Male");
                }
                else if(femaleRadio.isChecked())
                {
                    genderBody = RequestBody.create(MediaType.parse("text/plain"), "Female");
                }
                else {
                    genderBody = RequestBody.create(MediaType.parse("text/plain"), "Others");
                }

                // With no network nothing happens: there is no message, and the progress bar stays
                // hidden.
                if (AppUtils.isNetworkAvailable(context)) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The progress bar is shown before enqueueing, and ProfileUpdateCallback hides
                    // it on both success and failure.
                    RetrofitExecuter.getApiInterface(context).editUser(imagePart,firstNameBody, lastNameBody,  dobBody, mobileBody, genderBody).enqueue(new ProfileUpdateCallback(this));
                }

            }
        });
    }
    private boolean validateFirstName() {
        // Rejects blank or digits-only names; for example, "123" fails and "A1" passes.
        if (firstNameField.getText().toString().trim().isEmpty()||firstNameField.getText().toString().trim().matches("[0-9]+")) {
            firstNameLayout.setError("Please enter valid first name");
            return false;
        } else {
            firstNameLayout.setErrorEnabled(false);
            return true;
        }
    }
    private boolean validateMobile() {
        // The blank test trims, but the length test counts raw characters. For example, nine
        // digits plus a trailing space has length 10 and passes.
        if (mobileField.getText().toString().trim().isEmpty() || (mobileField.getText().length()<10)) {
            mobileLayout.setError("Please enter valid mobile number");
            return false;
        } else {
            mobileLayout.setErrorEnabled(false);
            return true;
        }
    }
    private boolean validateLastName() {
        if (lastNameField.getText().toString().trim().isEmpty() || lastNameField.getText().toString().trim().matches("[0-9]+")) {
            lastNameLayout.setError("Please enter valid last name");
            return false;
        } else {
            lastNameLayout.setErrorEnabled(false);
            return true;
        }
    }
    private boolean validateEmail() {
        String email = emailField.getText().toString().trim();
        // The address format check is left to SignUpActivity.isValidEmail.
        if (email.isEmpty() || !SignUpActivity.isValidEmail(email)) {
            emailLayout.setError("Please enter a valid email address.");
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
            return true;
        }
    }
    private boolean validateDob() {
        if (dobField.getText().toString().trim().isEmpty()) {
            dobLayout.setError("Please enter date of birth");
            return false;
        } else {
            dobLayout.setErrorEnabled(false);
            return true;
        }
    }

    private void updateDobText() {
        // For example, 5 March 2010 becomes "05-03-2010". This string is what is sent as the date
        // of birth and later stored.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // selectedDate keeps the chosen moment as a Date next to the formatted text.
        selectedDate = calendar.getTime();
        System.out.println(selectedDate);
        // Setting the text fires onTextChanged, which clears all error hints.
        dobField.setText(sdf.format(calendar.getTime()));
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // All five error hints are cleared whichever field changed.
        dobLayout.setErrorEnabled(false);
        emailLayout.setErrorEnabled(false);
        firstNameLayout.setErrorEnabled(false);
        lastNameLayout.setErrorEnabled(false);
        mobileLayout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
    //---------------camera functions
    private void showImageSourceDialog() {
        final CharSequence[] items={getString(R.string.takePhoto),getString(R.string.chooseFromGallery),getString(R.string.cancel)};
        AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.dialogTheme);
        builder.setTitle(getString(R.string.chooseImage));
        builder.setItems(items, (dialog, item) -> {
            // The tapped entry is identified by comparing its label with the localized strings.
            if(items[item].equals(getString(R.string.takePhoto))){
                Intent intent=new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    // A timestamp name gives each camera shot its own file in the temp folder.
                    imageName=String.valueOf(System.currentTimeMillis());
                    startCamera(imageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(items[item].equals(getString(R.string.chooseFromGallery))){
                // Gallery picks always use this name, so startCrop later reads
                // temp/delivery_picture.jpg.
                imageName="delivery_picture";
                Intent intent=new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent,REQUEST_GALLERY);
            }else {
                dialog.dismiss();
            }
        });
        builder.create().show();
        builder.setCancelable(true);
    }
    public void startCrop(Activity ctx,String savedImageName){
        Intent intent=new Intent(ctx,CropImage.class);
        // The crop screen reads the image by file path from the same external "temp" folder that
        // the camera or gallery step wrote to.
        intent.putExtra(CropImage.IMAGE_PATH,new File(ctx.getExternalFilesDir("temp"),savedImageName).getPath());
        intent.putExtra(CropImage.SCALE,true);
        // These request a square 1:1 crop scaled to a 600 by 600 output.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        startActivityForResult(intent,REQUEST_CROP);
    }
    public void startCamera(String imageName){
        Intent intent=new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The camera writes the full image straight into temp/<imageName>.jpg through a
            // content URI, and the authority string has to match a FileProvider declared for the
            // app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.melvadex.oneflexi.android.member.fileprovider", new File(context.getExternalFilesDir("temp"), imageName+".jpg")));
            intent.putExtra("return-data", true);
            // Any failure while building the URI or starting the camera is only printed, and no
            // camera opens.
            startActivityForResult(intent,REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code moves the photo chain one step: gallery or camera leads to crop, and
        // crop produces imageFile.
        if(requestCode==REQUEST_GALLERY) {
            if(resultCode==Activity.RESULT_OK) {
                try {
                    // The picked content is copied into a local JPEG because the crop screen takes
                    // a file path, not a content URI.
                    InputStream is = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fos = new FileOutputStream(new File(getActivity().getExternalFilesDir("temp"), imageName+".jpg"));
                    StreamUtils.copy(is, fos);
                    fos.close();
                    if(is != null){
                        is.close();
                    }
                    savedImageName=imageName+".jpg";
                    startCrop(getActivity(),imageName+".jpg");
                } catch (Exception e) {
                    // Any failure during the copy shows a toast, and cropping is not started.
                    Toast.makeText(getActivity(),"Error in picture",Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if(requestCode==REQUEST_CAMERA) {
            if(resultCode==Activity.RESULT_OK) {
                // The camera has already written the file named in EXTRA_OUTPUT, so the returned
                // Intent is not read.
                savedImageName=imageName+".jpg";
                startCrop(getActivity(),imageName+".jpg");
            }
        }
        else if(requestCode==REQUEST_CROP) {
            if(resultCode==Activity.RESULT_OK) {
                String path=null;
                if(data!=null){
                    // The crop screen returns the cropped file's path in IMAGE_PATH. Without it,
                    // the method returns and imageFile keeps its earlier value.
                    path=data.getStringExtra(CropImage.IMAGE_PATH);
                }
                if(path==null){
                    return;
                }else{
                    imageFile=new File(path);
                        // Memory caching is turned off because the same file path can be reused,
                        // which would otherwise show a stale picture.
                        Picasso.get()
                                .load(imageFile)
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(profileImage);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // The helper is created before initViews because initViews reads and writes preferences
        // immediately.
        preferences=new SharedPreferencesHelper(getActivity());
        initViews();
        return rootView;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The dialog opens only when both of the first two results are granted; otherwise a
            // permission-denied toast appears.
            case 124: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    showImageSourceDialog();

                } else{
                    AppUtils.showToast(getString(R.string.permissionDenied),context);
                }
                return;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
