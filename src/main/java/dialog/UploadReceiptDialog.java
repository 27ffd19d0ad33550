/*
 * Lets the user submit a receipt by choosing a merchant, entering a reference, amount and date,
 * and attaching a photo taken with the camera or picked from the gallery. Merchants load once the
 * activity is created, and the points field is recomputed from the amount times the selected
 * merchant's multiplier. Image work runs in small AsyncTasks that copy, scale, rotate and encode
 * the picture off the main thread and report back through one-method callbacks. Submitting checks
 * the fields, Base64-encodes the image and passes everything to GameRepository, and
 * UploadResultCallback reports the outcome.
 */
package dialog;

import com.melvadex.oneflexi.android.member.R;
import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;

import androidx.core.content.ContextCompat;
import app.ui2.AppUtils;
import app.ui2.ResultCallback;
import app.util.StreamUtils;

import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.modelCny.MerchantResponse;
import com.valnedor.meclub.model.modelCny.MerchantsResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UploadReceiptDialog extends DialogFragment {

    /**
     * Overlay shown while merchants load or a receipt is encoded and uploaded. It is null before
     * onCreateView, which showProgress and hideProgress check for.
     */
    private View progressView;
    private ImageView receiptImage;
    private Button submitButton;
    /**
     * Uri of the current receipt image. launchCamera sets it to the FileProvider target, and a
     * camera copy or gallery pick replaces it before the preview and encoding read it.
     */
    private Uri imageUri;
    /**
     * Built in onActivityCreated and reused for every message, including the upload success text,
     * so showError depends on it existing first.
     */
    private AlertDialog errorDialog;
    private Handler handler = new Handler();
    /**
     * Set only after a camera copy or gallery pick succeeds; submitReceipt refuses to upload
     * without it.
     */
    private boolean hasReceiptImage;
    private GameRepository gameRepository;
    private Spinner merchantSpinner;
    private EditText referenceEdit;
    private EditText amountEdit;
    private EditText pointsEdit;
    private TextView dateText;
    /**
     * Picked date and time parts, seeded with the current time in onActivityCreated so the pickers
     * open on now. pickedMonth is zero-based, as both Calendar and DatePicker use it.
     */
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;
    private int pickedHour;
    private int pickedMinute;

    static interface UriCallback {
        void onUriReady(Uri uri);
    }

    static interface BitmapCallback {
        void onBitmapReady(Bitmap result);
    }

    static interface StringCallback {
        void onResult(String result);
    }

    /**
     * Decodes the image through loadScaledBitmap on a worker thread, compresses it to PNG and
     * returns the Base64 text. It returns null when decoding yields nothing or any step throws.
     */
    class EncodeImageTask extends AsyncTask<Uri, Void, String> {

        StringCallback callback;

        public EncodeImageTask(StringCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Uri... uris) {
            try {
                Uri uri = uris[0];
                Bitmap bitmapReceipt = loadScaledBitmap(uri);
                String encodedImage = null;
                if (bitmapReceipt != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the bytes.
                    bitmapReceipt.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }
                return encodedImage;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            callback.onResult(s);
        }
    }

    /**
     * Loads the scaled, upright bitmap used for the on-screen preview; any exception yields null,
     * which loadPreview ignores.
     */
    class LoadBitmapTask extends AsyncTask<Uri, Void, Bitmap> {

        BitmapCallback callback;

        public LoadBitmapTask(BitmapCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            try {
                Uri uri = uris[0];
                Bitmap resultBitmap = loadScaledBitmap(uri);
                return resultBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            callback.onBitmapReady(bitmap);
        }
    }

    // Copies the captured image into the cache directory and hands back a file Uri
    class CopyImageTask extends AsyncTask<Uri, Void, Uri> {

        UriCallback callback;

        public CopyImageTask(UriCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Uri doInBackground(Uri... uris) {
            try {
                Uri uri = uris[0];
                // The camera wrote its output to the FileProvider Uri. Copying it to a fixed cache
                // file gives later steps a file Uri that is decoded by path, and each capture
                // overwrites that same cache file.
                InputStream oin = requireActivity().getContentResolver().openInputStream(uri);
                File save = new File(requireActivity().getCacheDir(), "upload_receipt.png");
                FileOutputStream out = new FileOutputStream(save);

                StreamUtils.copy(oin, out);

                out.close();
                oin.close();
                Uri newUri = Uri.fromFile(save);
                return newUri;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            callback.onUriReady(uri);
        }
    }

    /**
     * Reuses the single errorDialog rather than creating a new one, so it must run on the main
     * thread after onActivityCreated has built it.
     */
    final void showError(String errorMsg) {
        errorDialog.setMessage(errorMsg);
        errorDialog.show();
    }

    private final AdapterView.OnItemSelectedListener merchantSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Passes false, so picking a merchant while the amount is empty leaves the points
            // field as it is.
            updatePoints(false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Points are the amount times the merchant multiplier, rounded up to a whole number. For
     * example, 3.3 × 1 gives 3.3; Math.round gives 3, which is less, so 4 is shown. For 3.6,
     * Math.round gives 4, which is not less, so 4 is kept. An unparsable amount sets 0. With no
     * merchant or no amount, 0 is set only when resetIfNoData is true.
     */
    private void updatePoints(boolean resetIfNoData) {
        String amost = amountEdit.getText().toString();
        Object selectedItem = merchantSpinner.getSelectedItem();
        if (selectedItem instanceof MerchantResponse && !TextUtils.isEmpty(amost)) {
            MerchantResponse merchant = (MerchantResponse) selectedItem;
            try {
                float amountValue = Float.parseFloat(amost);
                float result = amountValue * merchant.getMultiplier();
                float round = Math.round(result);
                if (round < result) {
                    pointsEdit.setText(String.valueOf(((int) round) + 1));
                } else {
                    pointsEdit.setText(String.valueOf((int) round));
                }
            } catch (Exception e) {
                e.printStackTrace();
                pointsEdit.setText("0");
            }
        } else if (resetIfNoData) {
            pointsEdit.setText("0");
        }
    }

    private void populateMerchantSpinner(final List<MerchantResponse> merchants, Spinner spinner) {
        // The closed spinner and its drop-down rows get the same text size, font and color.
        // ArrayAdapter fills each TextView with the merchant's toString text.
        ArrayAdapter<MerchantResponse> adapter = new ArrayAdapter<MerchantResponse>(requireActivity(), android.R.layout.simple_spinner_item, merchants) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView t = (TextView) v;
                // getDimension already returns pixels, hence COMPLEX_UNIT_PX so the size is not
                // scaled a second time.
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.spinnerTextSize));
                AppUtils.getTypefaceFromFonts(requireActivity(), t, AppUtils.FontStyle.OPEN_SANS);
                t.setTextColor(ContextCompat.getColor(requireActivity(), R.color.spinnerTextColor));
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView t = (TextView) super.getView(position, convertView, parent);
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.spinnerTextSize));
                AppUtils.getTypefaceFromFonts(requireActivity(), t, AppUtils.FontStyle.OPEN_SANS);
                t.setTextColor(ContextCompat.getColor(requireActivity(), R.color.spinnerTextColor));
                return t;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only wires the controls here; the error dialog, date defaults and merchant list are
        // prepared later in onActivityCreated.
        View v = inflater.inflate(R.layout.dialogUploadReceipt, container, false);
        v.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        progressView = v.findViewById(R.id.progressView);
        receiptImage = v.findViewById(R.id.imageReceipt);
        receiptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSourceDialog();
            }
        });
        submitButton = v.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitReceipt();
            }
        });
        merchantSpinner = v.findViewById(R.id.spinnerMerchant);
        merchantSpinner.setOnItemSelectedListener(merchantSelectedListener);
        referenceEdit = v.findViewById(R.id.editReference);
        amountEdit = v.findViewById(R.id.editAmount);
        pointsEdit = v.findViewById(R.id.editPoints);
        referenceEdit = v.findViewById(R.id.editReference);
        dateText = v.findViewById(R.id.textDate);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDateTime();
            }
        });

        // Passes true, so clearing the amount resets points to 0 while each edit to the digits
        // recomputes them.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updatePoints(true);
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, before loadMerchants can report a failure through showError.
        errorDialog = new AlertDialog.Builder(requireActivity())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        Calendar calendar = Calendar.getInstance();
        pickedYear = calendar.get(Calendar.YEAR);
        pickedMonth = calendar.get(Calendar.MONTH);
        pickedDay = calendar.get(Calendar.DATE);
        pickedHour = calendar.get(Calendar.HOUR_OF_DAY);
        pickedMinute = calendar.get(Calendar.MINUTE);

        gameRepository = new GameRepository(requireActivity());
        // Progress stays visible until the merchants arrive or the request fails.
        loadMerchants();
    }

    /**
     * Chains a date picker into a time picker. The chosen date is stored first, then the time
     * picker opens at the last picked time, and only after both does the text show "yyyy-MM-dd
     * HH:mm". Cancelling the time picker keeps the new date fields but leaves the shown text
     * unchanged.
     */
    private void pickDateTime() {
        new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        pickedYear = year;
                        pickedMonth = month;
                        pickedDay = day;

                        new TimePickerDialog(getActivity(),
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                        pickedHour = hourOfDay;
                                        pickedMinute = minute;

                                        // Starts from the current time, so seconds come from now,
                                        // but the format drops them.
                                        Calendar cal = Calendar.getInstance();
                                        cal.set(Calendar.YEAR, pickedYear);
                                        cal.set(Calendar.MONTH, pickedMonth);
                                        cal.set(Calendar.DATE, pickedDay);
                                        cal.set(Calendar.HOUR_OF_DAY, pickedHour);
                                        cal.set(Calendar.MINUTE, pickedMinute);

                                        try {
                                            // A fixed locale keeps the text independent of the
                                            // device language.
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                                            String selectedDate = format.format(cal.getTime());
                                            dateText.setText(selectedDate);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, pickedHour, pickedMinute, true).show();
                    }
                }, pickedYear, pickedMonth, pickedDay).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("UploadReceiptDialog", "onActivityResult");
        // A cancelled capture or pick leaves the current image and the hasReceiptImage flag
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 2 comes from launchCamera. The camera returns no Uri in data, so the copy
        // reads imageUri, which must still hold the FileProvider target set there.
        if (requestCode == 2) {
            new CopyImageTask(new UriCallback() {
                @Override
                public void onUriReady(Uri uri) {
                    // The copy can finish after the dialog is closed, and isAdded stops the
                    // preview work in that case. A null Uri means the copy failed, so the previous
                    // image stays.
                    if (isAdded()) {
                        if (uri != null) {
                            hasReceiptImage = true;
                            imageUri = uri;
                            loadPreview();
                        }
                    }

                }
            }).execute(imageUri);
        } else if (requestCode == 3) {
            // Request code 3 comes from pickImageFromGallery, whose chosen image arrives as
            // data.getData().
            if (data == null || data.getData() == null) {
                return;
            }
            hasReceiptImage = true;
            imageUri = data.getData();
            loadPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("UploadReceiptDialog", "onRequestPermissionsResult");
        // Request code 1 matches requestCameraPermission; the camera opens only if the permission
        // is now granted.
        if (requestCode != 1) {
            return;
        }

        if (hasCameraPermission()) {
            launchCamera();
        }
    }

    private void launchCamera() {
        // The camera writes the full-size photo to this file in the app's external "temp" folder,
        // replacing any earlier capture. The authority string must match the FileProvider declared
        // for the app.
        File photo = new File(requireActivity().getExternalFilesDir("temp"), "upload_receipt.png");
        imageUri = FileProvider.getUriForFile(requireActivity(), "com.melvadex.oneflexi.android.member.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 2);
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.chooseFromGallery)), 3);
    }

    /**
     * The scheme decides how images are read: content Uris through the ContentResolver, file-like
     * ones by path.
     */
    private boolean isContentUri(Uri uri) {
        String scheme = uri.getScheme();
        return "content".equalsIgnoreCase(scheme);
    }

    private boolean isFileUri(Uri uri) {
        String scheme = uri.getScheme();
        // A path under /data/ counts as a file even without the file scheme.
        return ("file".equalsIgnoreCase(scheme)) || (uri.getPath() != null && uri.getPath().startsWith("/data/"));
    }

    private Bitmap rotateBitmap(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        // Filtering smooths the rotated pixels; for 90 and 270 degrees the width and height of the
        // result swap.
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }

    /**
     * Only the three rotation values are handled; mirrored or unknown orientations return the
     * bitmap unchanged.
     */
    private Bitmap rotateByExif(int exifOrientation, Bitmap bitmap) {
        Bitmap resultBitmap = bitmap;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { // portrait
            resultBitmap = rotateBitmap(bitmap, 90);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) { // reverse landscape
            resultBitmap = rotateBitmap(bitmap, 180);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) { // reverse portrait
            resultBitmap = rotateBitmap(bitmap, 270);
        }
        return resultBitmap;
    }

    /**
     * Reads the orientation first, then the upright size, and derives a sample size against a 1280
     * × 720 target. It then decodes the reduced bitmap and finally rotates it upright. A Uri that
     * is neither content nor file-like leaves the result null, as does any exception.
     */
    private Bitmap loadScaledBitmap(Uri uri) {
        Bitmap resultBitmap = null;
        try {
            int exifOrientation = readExifOrientation(uri);
            // EXIF value 1 is the normal orientation; any other value goes to rotateByExif, which
            // leaves values it does not handle as they are.
            boolean requireRotate = exifOrientation != 1;
            Pair<Integer, Integer> dim = readImageSize(uri, exifOrientation);
            int inSampleSize = calculateSampleSize(dim.first, dim.second, 1280, 720);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = inSampleSize;
            if (isFileUri(uri)) {
                resultBitmap = BitmapFactory.decodeFile(uri.getPath(), bmOptions);
            } else if (isContentUri(uri)) {
                InputStream inputStream = requireActivity().getContentResolver().openInputStream(uri);
                resultBitmap = BitmapFactory.decodeStream(inputStream, null, bmOptions);
            }
            if (requireRotate && resultBitmap != null) {
                resultBitmap = rotateByExif(exifOrientation, resultBitmap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated. Width and height are swapped for 90
     * and 270 degree orientations so the size is measured as displayed: a 4000 × 3000 photo tagged
     * 90 becomes 3000 × 4000.
     */
    private Pair<Integer, Integer> readImageSize(Uri uri, int exifOrientation) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        if (isContentUri(uri)) {
            try {
                InputStream in = requireActivity().getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, bmOptions);
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            BitmapFactory.decodeFile(uri.getPath(), bmOptions);
        }
        int width = bmOptions.outWidth;
        int height = bmOptions.outHeight;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 || exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            int temp = width;
            width = height;
            height = temp;
        }
        return new Pair(width, height);
    }

    // Uses the larger of the rounded width and height ratios as the sample size
    private int calculateSampleSize(int width, int height, int bitmapWidth, int bitmapHeight) {
        // For 3000 × 4000 against 1280 × 720, 3000/1280 rounds to 2 and 4000/720 rounds to 6, so 6
        // is returned. The decoder rounds this down to a power of two, and a ratio rounding to 0
        // for a small image is treated as 1, meaning no reduction.
        int widthRatio = Math.round((float) width / bitmapWidth);
        int heightRatio = Math.round((float) height / bitmapHeight);
        if (widthRatio <= heightRatio) {
            return heightRatio;
        }
        return widthRatio;
    }

    /**
     * Any failure to open or parse the EXIF data falls back to normal orientation, so the image is
     * used unrotated.
     */
    private int readExifOrientation(Uri uri) {
        int result = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif;
            if (isContentUri(uri)) {
                InputStream in = requireActivity().getContentResolver().openInputStream(uri);
                exif = new ExifInterface(in);
                in.close();
            } else {
                exif = new ExifInterface(uri.getPath());
            }
            result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadMerchants() {
        showProgress();
        // Both callbacks return early once the fragment is detached, because hideProgress and
        // showError need its activity.
        gameRepository.getMerchants(new ResultCallback<MerchantsResponse>() {
            @Override
            public void onError(String errorMessage) {
                if (!isAdded()) {
                    return;
                }
                hideProgress();
                showError(errorMessage);
            }

            @Override
            public void onSuccess(MerchantsResponse merchantsResponse) {
                if (!isAdded()) {
                    return;
                }
                hideProgress();
                // A null response hides the progress and leaves the spinner without merchants.
                if (merchantsResponse != null) {
                    populateMerchantSpinner(merchantsResponse.getMerchants(),
                            merchantSpinner);
                }
            }
        });
    }

    /**
     * Checks the fields first, and a missing field takes precedence over a missing image in the
     * message shown. Only then is the amount parsed, progress shown and the image encoded off the
     * main thread before the upload starts.
     */
    private void submitReceipt() {
        // -1 marks that no MerchantResponse is selected, as when the merchant list failed to load.
        int merchantId = -1;
        Object selectedItem = merchantSpinner.getSelectedItem();
        if (selectedItem instanceof MerchantResponse) {
            merchantId = ((MerchantResponse) selectedItem).getId();
        }
        String reference = referenceEdit.getText().toString();
        String date = dateText.getText().toString();
        String amost = amountEdit.getText().toString();
        String points = pointsEdit.getText().toString();

        if (merchantId == -1 || reference.isEmpty() ||
                date.isEmpty() || amost.isEmpty() ||
                points.isEmpty() || !hasReceiptImage) {
            if (merchantId == -1 || reference.isEmpty() ||
                    date.isEmpty() || amost.isEmpty() ||
                    points.isEmpty()) {
                showError(getString(R.string.allFieldsRequired));
            } else {
                showError(getString(R.string.receiptImageRequired));
            }
            return;
        }

        float amountValue = 0;
        try {
            amountValue = Float.parseFloat(amost);
        } catch (Exception ex) {
            ex.printStackTrace();
            showError("Error");
            return;
        }

        showProgress();
        Log.d("UploadReceiptDialog", "Submit Receipt - Processing image...");
        // Copied into effectively final locals so the anonymous callback can capture them.
        int selectedMerchantId = merchantId;
        float amount = amountValue;
        new EncodeImageTask(new StringCallback() {
            @Override
            public void onResult(String result) {
                Log.d("UploadReceiptDialog", "Submit Receipt - Finish process image - Start Upload to server...");
                if (isAdded()) {
                    // result is null when encoding failed and is passed on as is. The isAdded
                    // check skips the upload once the dialog is gone.
                    gameRepository.uploadReceipt(selectedMerchantId,
                            reference, date, amount, result, new UploadResultCallback(UploadReceiptDialog.this));
                }
            }
        }).execute(imageUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window spans
        // the screen width, wraps its height and drops the default background.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setLayout(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any messages or callbacks still queued on this fragment's handler once it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts the change to the main thread, so load and upload callbacks may call it from any
     * thread; requireActivity throws if the fragment is detached.
     */
    public void hideProgress() {
        if (progressView != null) {
            requireActivity().runOnUiThread(() ->
                    progressView.setVisibility(View.INVISIBLE));
        }
    }

    public void showProgress() {
        if (progressView != null) {
            requireActivity().runOnUiThread(() ->
                    progressView.setVisibility(View.VISIBLE));
        }
    }

    /**
     * Decodes the preview off the main thread; a null bitmap leaves the previous preview in place.
     */
    private void loadPreview() {
        new LoadBitmapTask(new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap result) {
                if (result != null) {
                    if (isAdded()) {
                        requireActivity().runOnUiThread(() -> receiptImage.setImageBitmap(result));
                    }
                }
            }
        }).execute(imageUri);
    }

    private void showImageSourceDialog() {
        // Item positions matter. Position 0 opens the camera, asking for permission first if
        // needed, 1 opens the gallery, and any other choice just dismisses.
        final CharSequence[] items = {
                getString(R.string.takePhoto),
                getString(R.string.chooseFromGallery),
                getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.selectImageSource));
        builder.setItems(items, (dialog, item) -> {
            if (item == 0) {
                if (hasCameraPermission()) {
                    launchCamera();
                } else {
                    requestCameraPermission();
                }
            } else if (item == 1) {
                pickImageFromGallery();
            } else {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void requestCameraPermission() {
        // Request code 1 is what onRequestPermissionsResult checks before opening the camera.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 1);
    }
}
