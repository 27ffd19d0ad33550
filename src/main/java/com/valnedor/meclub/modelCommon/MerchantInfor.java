/*
 * Groups a merchant's name, id, address, phone, Document list and nested OpeningTimes; Gson fills
 * the nested objects recursively from the matching JSON keys.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelFeast.Document;

import java.io.Serializable;
import java.util.List;

@Keep
public class MerchantInfor implements Serializable
{

	/**
	 * Stays null, not empty, when the JSON has no document key, so readers must check for null.
	 */
	@Expose@SerializedName("document")
	public List<Document> document = null;
	@Expose@SerializedName("name")
	public String name;
	@Expose@SerializedName("id")
	public Integer id;
	@Expose@SerializedName("address")
	public String address;
	@Expose@SerializedName("openingTimes")
	public OpeningTimes openingTimes;
	@Expose@SerializedName("phone")
	public String phone;
	private final static long serialVersionUID = 5243384006809616950L;

}
