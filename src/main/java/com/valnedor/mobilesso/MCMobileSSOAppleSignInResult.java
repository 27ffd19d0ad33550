/*
 * Carries the outcome of an Apple sign-in between activities as a Parcelable Intent extra. It
 * holds a success flag, the names, the email and the id token. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order. CREATOR is what lets
 * getParcelableExtra rebuild the object.
 */
package com.valnedor.mobilesso;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Apple sign in result.
 *
 */
public class MCMobileSSOAppleSignInResult implements Parcelable {
    /**
     * The defaults apply only to the no-argument constructor. The other constructors can store
     * null.
     */
    private boolean isSignInSuccessful = false;
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String id_token = "";

    /**
     * Getter for the {@code isSignInSuccessful} property.
     *
     * @return the isSignInSuccessful
     */
    public boolean isSignInSuccessful() {
        return isSignInSuccessful;
    }

    /**
     * Getter for the {@code firstName} property.
     *
     * @return the first name.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Getter for the {@code lastName} property.
     *
     * @return the _lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Getter for the {@code id_token} property.
     *
     * @return the id_token in jwt
     */
    public String getId_token() {
        return id_token;
    }

    /**
     * Getter for the {@code email} property.
     *
     * @return the email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Setter for the {@code isSignInSuccessful} property.
     *
     * @param signInSuccessful the isSignInSuccessful
     */
    public void setSignInSuccessful(boolean signInSuccessful) {
        isSignInSuccessful = signInSuccessful;
    }

    /**
     * Setter for the {@code firstName} property.
     *
     * @param firstName the first name.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Setter for the {@code lastName} property.
     *
     * @param lastName the _lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Setter for the {@code id_token} property.
     *
     * @param id_token the id_token in jwt
     */
    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    /**
     * Setter for the {@code email} property.
     *
     * @param email the email.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the arguments as given with no validation; empty or null strings pass through
     * unchanged.
     */
    public MCMobileSSOAppleSignInResult(boolean isSignInSuccessful, String firstName, String lastName, String email, String id_token) {
        this.isSignInSuccessful = isSignInSuccessful;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.id_token = id_token;
    }

    public MCMobileSSOAppleSignInResult() {}

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0. The four strings follow in a fixed order
        // that the Parcel constructor must mirror.
        dest.writeByte((byte) (this.isSignInSuccessful ? 1 : 0));
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.id_token);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any byte other than 0 counts
     * as true.
     */
    protected MCMobileSSOAppleSignInResult(Parcel in) {
        this.isSignInSuccessful = in.readByte() != 0;
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.id_token = in.readString();
    }

    /**
     * getParcelableExtra looks up this static field to rebuild the object.
     */
    public static final Parcelable.Creator<MCMobileSSOAppleSignInResult> CREATOR = new Parcelable.Creator<MCMobileSSOAppleSignInResult>() {
        @Override
        public MCMobileSSOAppleSignInResult createFromParcel(Parcel source) {
            return new MCMobileSSOAppleSignInResult(source);
        }

        @Override
        public MCMobileSSOAppleSignInResult[] newArray(int size) {
            return new MCMobileSSOAppleSignInResult[size];
        }
    };
}
