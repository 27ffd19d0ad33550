/*
 * Describes one survey entry as read through Gson. The keys mix camelCase ("surveyName") with
 * capitalised forms ("SurveyDes", "SurveyPoint"), and each must match exactly. Apart from `id`,
 * every value is kept as a string, so nothing here checks deadlines or parses points.
 */
package com.valnedor.meclub.model.modelSurvey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class Survey {

    /**
     * Boxed `Integer`, so it stays null rather than 0 when "id" is missing.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("surveyName")
    private String surveyName;
    /**
     * The deadline is stored as received; no date parsing or comparison happens in this class.
     */
    @Expose
    @SerializedName("deadline")
    private String deadline;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;
    @Expose
    @SerializedName("SurveyDes")
    private String surveyDes;
    /**
     * The capitalised key "SurveyPoint" is read as text, so a JSON number like 50 must still fit a
     * string field.
     */
    @Expose
    @SerializedName("SurveyPoint")
    private String surveyPoint;
    @Expose
    @SerializedName("url")
    private String url;

    public String getDeadline() {
        return deadline;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getSurveyDes() {
        return surveyDes;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getSurveyPoint() {
        return surveyPoint;
    }

    public String getUrl() {
        return url;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurveyDes(String surveyDes) {
        this.surveyDes = surveyDes;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setSurveyPoint(String surveyPoint) {
        this.surveyPoint = surveyPoint;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves out `imgUrl` and `url`, and prints `status` and `surveyPoint` without quotes, unlike
     * the other strings.
     */
    @Override
    public String toString() {
        return "Survey{" +
                "id=" + id +
                ", surveyName='" + surveyName + '\'' +
                ", deadline='" + deadline + '\'' +
                ", status=" + status +
                ", surveyDes='" + surveyDes + '\'' +
                ", surveyPoint=" + surveyPoint +
                '}';
    }
}
