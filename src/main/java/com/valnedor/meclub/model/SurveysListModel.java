/*
 * Holds one survey listing as eleven public strings, including validity dates and points kept as
 * text.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SurveysListModel implements Serializable {

    public String id, survey_url,survey_name,description,survey_point,valid,valid_from,valid_upto,survey_redeemed,image, mobile_sdk_hash;


}
