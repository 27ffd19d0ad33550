/*
 * Serializable user profile record whose public fields hold identity, contact details, login
 * tokens and loyalty counters, read and written directly by field name. Being Serializable lets
 * the whole object travel inside an ApiResponse, or between components that accept Serializable
 * values.
 */
package com.valnedor.meclub.ServiceResponse;

import java.io.Serializable;

public class UserData implements Serializable {
    public String email;
    public String sso_id;
    public String first_name;
    public String last_name;
    public String mobile;
    public String dob;
    public String access_token;
    public String gender;
    public String login_type;
    public String image;
    public String sso_auth_token;
    /**
     * Counters and money amounts such as reward_points and cashback_earned are kept as strings, so
     * callers parse them before doing arithmetic and must allow for null or non-numeric text.
     */
    public String reward_points;
    public String coupon_count;
    public String survey_count;
    public String cashback_earned;
    public String redeemable_amount;

    /**
     * Builds a one-line dump of the fields in a fixed order, each string value wrapped in single
     * quotes.
     */
    @Override
    public String toString() {
        return "UserData{" +
                "email='" + email + '\'' +
                ", sso_id='" + sso_id + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", dob='" + dob + '\'' +
                ", access_token='" + access_token + '\'' +
                ", gender='" + gender + '\'' +
                ", image='" + image + '\'' +
                ", reward_points='" + reward_points + '\'' +
                ", coupon_count='" + coupon_count + '\'' +
                ", survey_count='" + survey_count + '\'' +
                ", cashback_earned='" + cashback_earned + '\'' +
                ", sso_auth_token='" + sso_auth_token + '\'' +
                '}';
    }
}
