/*
 * Plain data holder for one story entry, filled by Gson from the JSON keys named in each
 * @SerializedName; @Keep keeps the class through code shrinking, and the fixed serialVersionUID
 * keeps Java serialization compatible.
 */
package com.valnedor.meclub.modelCashBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Story implements Serializable
{

	@Expose@SerializedName("imgUrl")
	public String imgUrl;
	@Expose@SerializedName("category")
	public String category;
	@Expose@SerializedName("title")
	public String title;
	@Expose@SerializedName("body")
	public String body;
	@Expose@SerializedName("id")
	public Integer id;
	@Expose@SerializedName("slug")
	public String slug;
	private final static long serialVersionUID = -3606723211598782146L;

}
