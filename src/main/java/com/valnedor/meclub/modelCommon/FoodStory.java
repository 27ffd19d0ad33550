/*
 * Plain Gson model of a food story card: id, name and title, category and subcategory, image,
 * highlight, address and a text icon, each read from the JSON key in its @SerializedName.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FoodStory implements Serializable
{

	@Expose@SerializedName("title")
	public String title;
	@Expose@SerializedName("id")
	public Integer id;
	@Expose@SerializedName("name")
	public String name;
	@Expose@SerializedName("categoryID")
	public String categoryID;
	@Expose@SerializedName("subCategory")
	public String subCategory;
	@Expose@SerializedName("subCategoryName")
	public String subCategoryName;
	@Expose@SerializedName("imgUrl")
	public String imgUrl;
	@Expose@SerializedName("offerHightlight")
	public String offerHightlight;
	@Expose@SerializedName("address")
	public String address;
	/**
	 * The JSON key is text_icon with an underscore, so the annotation value, not the field name,
	 * decides which key is read.
	 */
	@Expose@SerializedName("text_icon")
	public String textIcon;
	private final static long serialVersionUID = -8115238097703835075L;

}
