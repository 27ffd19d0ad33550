/*
 * Handles the reply to the profile update that EditProfileFragment2 starts, reading that
 * fragment's package-visible fields directly. The progress bar is hidden on both failure and
 * response. A reply that carries a message causes the form's current values to be saved into
 * preferences. Any non-null reply then posts two EventBus events and backs out of the screen.
 */
package com.valnedor.meclub.fragments;

import android.view.View;
import android.widget.Toast;

import com.valnedor.meclub.webservices.Links;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.eventbus.Events;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileUpdateCallback implements Callback<ApiResponse> {
    /**
     * The fragment whose views and preferences are read once the reply arrives.
     */
    final EditProfileFragment2 fragment;

    ProfileUpdateCallback(EditProfileFragment2 editProfileFragment2) {
        fragment = editProfileFragment2;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.context, "failure", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        fragment.progressBar.setVisibility(View.GONE);
        try {
            // A reply with no body, such as one from an error status, shows "failure" and keeps
            // the screen open.
            if (response.body() == null) {
                Toast.makeText(fragment.context, "failure", Toast.LENGTH_SHORT).show();
                return;
            }
            if (response.body() != null && response.body().responseMessage != null) {
                Toast.makeText(fragment.getActivity(), response.body().responseMessage, Toast.LENGTH_SHORT).show();
                // Apart from the image, the saved values come from the form fields, not from the
                // reply.
                fragment.preferences.putString(Links.USER_FIRST_NAME, fragment.firstNameField.getText().toString().trim());
                // The image is saved only when the reply carries a user with an image; spaces are
                // encoded so the URL loads.
                if (response.body().user != null && response.body().user.image != null) {
                    fragment.preferences.putString(Links.USER_IMAGE, response.body().user.image.replace(" ", "%20"));
                }

                fragment.preferences.putString(Links.USER_LAST_NAME, fragment.lastNameField.getText().toString().trim());
                fragment.preferences.putString(Links.USER_MOBILE, fragment.mobileField.getText().toString().trim());
                fragment.preferences.putString(Links.USER_DOB, fragment.dobField.getText().toString().trim());
                // The email is encrypted before it is stored, matching the decrypt step that
                // initViews uses when filling the field.
                fragment.preferences.putString(Links.USER_EMAIL, app.util.CryptoUtils.encrypt(fragment.context, fragment.emailField.getText().toString().trim()));
                if (fragment.maleRadio.isChecked()) {
                    fragment.preferences.putString(Links.USER_GENDER, "Male");
                } else if (fragment.femaleRadio.isChecked()) {
                    fragment.preferences.putString(Links.USER_GENDER, "Female");
                } else {
                    // "Other" is stored here, while "Others" is sent. initViews checks the third
                    // button for any value that is not Male or Female.
                    fragment.preferences.putString(Links.USER_GENDER, "Other");
                }
            }
            // These run for any non-null body, even one whose responseMessage is null, in which
            // case nothing is saved.
            EventBus.getDefault().post(new Events.EditProfile("points"));
            EventBus.getDefault().post(new MyAccountFragment());
            // Leaving through the back action returns to the previous screen after a reply.
            fragment.getActivity().onBackPressed();
        } catch (Exception e) {
            // Any exception is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }
}
