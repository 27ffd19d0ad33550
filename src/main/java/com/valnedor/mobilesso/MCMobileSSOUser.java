/*
 * Holds a user's profile as read from a server JSON response. parseJSON hands the JSON text to
 * Gson, which fills each field from the snake_case key named in its SerializedName annotation. The
 * getters return the values unchanged. Gson builds the object through the no-argument constructor,
 * so any key missing from the response leaves that field at its empty-string default instead of
 * null.
 */
package com.valnedor.mobilesso;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public final class MCMobileSSOUser {
  private static final String _debugTag = MCMobileSSO.class.getName();

  /**
   * Each annotation names the JSON key Gson reads into the field below it; response keys that
   * match no annotation are ignored.
   */
  @SerializedName("sso_id")
  private String _ssoId = "";
  @SerializedName("first_name")
  private String _firstName;
  @SerializedName("last_name")
  private String _lastName;
  @SerializedName("email")
  private String _email = "";
  @SerializedName("dob")
  private String _dob = "";
  @SerializedName("session_id")
  private String _sessionId = "";
  @SerializedName("nationality")
  private String _nationality = "";
  @SerializedName("identification_number")
  private String _identificationNumber = "";
  @SerializedName("occupation")
  private String _occupation = "";
  @SerializedName("gender")
  private String _gender = "";
  @SerializedName("ethnicity")
  private String _ethnicity = "";
  @SerializedName("marital_status")
  private String _marital_status = "";
  @SerializedName("block")
  private String _block = "";
  @SerializedName("street")
  private String _street = "";
  @SerializedName("building")
  private String _building = "";
  @SerializedName("unit")
  private String _unit = "";
  @SerializedName("city")
  private String _city = "";
  @SerializedName("state")
  private String _state = "";
  @SerializedName("country")
  private String _country = "";
  @SerializedName("postalcode")
  private String _postalCode = "";
  @SerializedName("home_phone")
  private String _homePhone = "";
  @SerializedName("mobile_phone")
  private String _mobilePhone = "";
  @SerializedName("income")
  private String _income = "";
  @SerializedName("username")
  private String _username = "";
  @SerializedName("account_status")
  private String _accountStatus = "";
  @SerializedName("created_date")
  private String _createdDate = "";
  @SerializedName("avatar")
  private String _avatar = "";

  /**
   * Sets both names to "" so that a Gson-built user whose response has no name keys still returns
   * non-null names; every other field gets "" from its initializer.
   */
  public MCMobileSSOUser() {
    _firstName = "";
    _lastName = "";
  }

  /**
   * Stores only the two names; all other fields keep their "" defaults, and a null argument is
   * stored as it is.
   */
  public MCMobileSSOUser(String firstName, String lastName) {
    _firstName = firstName;
    _lastName = lastName;
  }

  /**
   * @abstract Trying to parse a user object from server response
   */
  protected static MCMobileSSOUser parseJSON(JSONObject response) {
    // A new Gson is made on each call, and the JSONObject is turned back into text because Gson
    // reads JSON strings, not org.json objects.
    Gson parser = new Gson();
    return parser.fromJson(response.toString(), MCMobileSSOUser.class);
  }

  public enum UserProfileKeys {
    FirstName,
    LastName
  }

  public String get_accountStatus() {
    return _accountStatus;
  }

  public String get_avatar() {
    return _avatar;
  }

  public String get_block() {
    return _block;
  }

  public String get_building() {
    return _building;
  }

  public String get_city() {
    return _city;
  }

  public String get_country() {
    return _country;
  }

  public String get_createdDate() {
    return _createdDate;
  }

  public String get_dob() {
    return _dob;
  }

  public String get_email() {
    return _email;
  }

  public String get_ethnicity() {
    return _ethnicity;
  }

  public String get_firstName() {
    return _firstName;
  }

  /**
   * Joins the two names with one space and does not trim, so a first name "Ada" with an empty last
   * name gives "Ada ", and two empty names give " ".
   */
  public String get_fullName() {
    return _firstName + " " + _lastName;
  }

  public String get_gender() {
    return _gender;
  }

  public String get_homePhone() {
    return _homePhone;
  }

  public String get_identificationNumber() {
    return _identificationNumber;
  }

  public String get_income() {
    return _income;
  }

  public String get_lastName() {
    return _lastName;
  }

  public String get_marital_status() {
    return _marital_status;
  }

  public String get_mobilePhone() {
    return _mobilePhone;
  }

  public String get_nationality() {
    return _nationality;
  }

  public String get_occupation() {
    return _occupation;
  }

  public String get_postalCode() {
    return _postalCode;
  }

  public String get_sessionId() {
    return _sessionId;
  }

  public String get_ssoId() {
    return _ssoId;
  }

  public String get_state() {
    return _state;
  }

  public String get_street() {
    return _street;
  }

  public String get_unit() {
    return _unit;
  }

  public String get_username() {
    return _username;
  }
}
