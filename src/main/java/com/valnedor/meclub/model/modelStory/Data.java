/*
 * Holds the payload under a story response's "Data" key. One class carries both a listing shape
 * (`banner`, `stories`, `recommend`) and a single-story detail shape (`title`, `body`,
 * `authorName` and similar fields). Whatever a response omits stays null, so every list and boxed
 * number needs a null check before use. The getters and setters only read and write the fields,
 * and the public lists can also be reached directly.
 */
package com.valnedor.meclub.model.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class Data implements Serializable {
    /**
     * A static field, so Gson's default exclusion of static fields keeps it out of the JSON.
     */
    private final static long serialVersionUID = -5560290252807298104L;
    /**
     * The explicit null matches the default; a missing "banner" key leaves the list null, not
     * empty.
     */
    @Expose
    @SerializedName("banner")
    public List<Banner> banner = null;
    @Expose
    @SerializedName("stories")
    public List<Story> stories = null;
    /**
     * Recommendations reuse the `Story` shape, so each entry maps the same keys as an item in
     * `stories`.
     */
    @Expose
    @SerializedName("recommend")
    public List<Story> recommend = null;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * On read, Gson accepts either "link" or "linkShare"; if both appear, the one parsed later
     * wins, and writing always emits "link".
     */
    @Expose
    @SerializedName(value = "link", alternate = "linkShare")
    private String link;
    @Expose
    @SerializedName("body")
    private String body;
    /**
     * Tags stay as single strings; nothing here splits them into separate values.
     */
    @Expose
    @SerializedName("category_tags")
    private String categoryTags;
    @Expose
    @SerializedName("sub_category_tags")
    private String subCategoryTags;
    @Expose
    @SerializedName("freeform_tags")
    private String freeformTags;
    /**
     * Uses camelCase keys here, whereas `Story` reads the same dates from "updated_at" and
     * "created_at".
     */
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;
    @Expose
    @SerializedName("bio_data")
    private String bioData;
    @Expose
    @SerializedName("publish_date")
    private String publishDate;
    /**
     * Plain URL strings, filled independently of the `banner` list of objects.
     */
    @Expose
    @SerializedName("bannerUrl")
    private List<String> bannerUrl = null;
    @Expose
    @SerializedName("type_id")
    private Integer typeId;
    /**
     * Here "author_name" must be a JSON array of author objects, while `Story` reads the same key
     * as a plain string; a response with the other shape makes Gson fail to parse.
     */
    @Expose
    @SerializedName("author_name")
    private List<Author> authorName;
    /**
     * The key must match this exact spelling, or the list stays null.
     */
    @Expose
    @SerializedName("smilar_stories")
    private List<SmilarStory> smilarStories;
    /**
     * `videoUrl` and `videoEmbedded` are separate lists, and neither is derived from the other.
     */
    @Expose
    @SerializedName("videoUrl")
    private List<String> videoUrl = null;
    @Expose
    @SerializedName("videoEmbedded")
    private List<String> videoEmbedded = null;
    @Expose
    @SerializedName("widget_id")
    private Integer widgetId;

    /**
     * Despite its name, this returns the list of `Author` objects, not a name string.
     */
    public List<Author> getAuthorName() {
        return authorName;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public List<String> getBannerUrl() {
        return bannerUrl;
    }

    public String getBioData() {
        return bioData;
    }

    public String getBody() {
        return body;
    }

    public String getCategoryTags() {
        return categoryTags;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFreeformTags() {
        return freeformTags;
    }

    public Integer getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public List<Story> getRecommend() {
        return recommend;
    }

    public List<SmilarStory> getSmilarStories() {
        return smilarStories;
    }

    public List<Story> getStories() {
        return stories;
    }

    public String getSubCategoryTags() {
        return subCategoryTags;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<String> getVideoEmbedded() {
        return videoEmbedded;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public Integer getWidgetId() {
        return widgetId;
    }

    public void setAuthorName(List<Author> authorName) {
        this.authorName = authorName;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setBannerUrl(List<String> bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBioData(String bioData) {
        this.bioData = bioData;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCategoryTags(String categoryTags) {
        this.categoryTags = categoryTags;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFreeformTags(String freeformTags) {
        this.freeformTags = freeformTags;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRecommend(List<Story> recommend) {
        this.recommend = recommend;
    }

    public void setSmilarStories(List<SmilarStory> smilarStories) {
        this.smilarStories = smilarStories;
    }

    public void setStories(List<Story> stories) {
        this.stories = stories;
    }

    public void setSubCategoryTags(String subCategoryTags) {
        this.subCategoryTags = subCategoryTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoEmbedded(List<String> videoEmbedded) {
        this.videoEmbedded = videoEmbedded;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidgetId(Integer widgetId) {
        this.widgetId = widgetId;
    }

    /**
     * Exposes the constant UID; as a static method, it plays no part in JSON mapping.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
