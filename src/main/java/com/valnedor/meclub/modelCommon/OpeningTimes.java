/*
 * Maps each weekday, keyed by its upper-case JSON name, to a list of Day start and end periods, so
 * one day can hold several periods.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OpeningTimes implements Serializable
{

	/**
	 * A day missing from the JSON stays null rather than becoming an empty list; each field name
	 * only lower-cases the first letter of its key.
	 */
	@Expose@SerializedName("SUNDAY")
	public List<Day> sUNDAY = null;
	@Expose@SerializedName("MONDAY")
	public List<Day> mONDAY = null;
	@Expose@SerializedName("FRIDAY")
	public List<Day> fRIDAY = null;
	@Expose@SerializedName("TUESDAY")
	public List<Day> tUESDAY = null;
	@Expose@SerializedName("WEDNESDAY")
	public List<Day> wEDNESDAY = null;
	@Expose@SerializedName("THURSDAY")
	public List<Day> tHURSDAY = null;
	@Expose@SerializedName("SATURDAY")
	public List<Day> sATURDAY = null;
	private final static long serialVersionUID = 7755129711277956081L;

}
