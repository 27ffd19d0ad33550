/*
 * Describes one story author as read from JSON through Gson, with each field bound to a snake_case
 * key by `@SerializedName`. It is `Serializable` without a declared `serialVersionUID`, so the JVM
 * derives one from the class shape.
 */
package com.valnedor.meclub.model.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Author implements Serializable {

    /**
     * Boxed `Integer`, so it stays null when the key is absent rather than defaulting to 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("author_name")
    private String authorName;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("profile_pic")
    private String profilePic;
    @Expose
    @SerializedName("occupation")
    private String occupation;

    public String getAuthorName() {
        return authorName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * Puts the string fields in quotes but not `id`; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "Author{" +
                "id=" + id +
                ", authorName='" + authorName + '\'' +
                ", description='" + description + '\'' +
                ", profilePic='" + profilePic + '\'' +
                ", occupation='" + occupation + '\'' +
                '}';
    }
}
