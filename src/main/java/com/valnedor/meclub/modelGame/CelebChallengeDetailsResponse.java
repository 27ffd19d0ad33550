/*
 * Carries the state of a celeb challenge between two teams: its timing, whether the user joined
 * and which team they chose, each side's avatars, pineapple and player counts, and prize text.
 * Gson fills the package-private fields from the JSON keys in each annotation. Callers read the
 * fields through getters and can change a local copy with setters. Parcel support lets the object
 * travel between components, so writeToParcel and the Parcel constructor must visit the same
 * fields in the same order with matching types.
 */
package com.valnedor.meclub.modelGame;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CelebChallengeDetailsResponse implements Parcelable{

    @SerializedName("user_id")
    int userId;

    /**
     * True when the server reports that the user has joined. It is parceled as one byte, 1 or 0.
     */
    @SerializedName("is_joined")
    boolean isJoin;

    @SerializedName("week")
    int week;

    @SerializedName("start_time")
    String startTime;

    @SerializedName("end_time")
    String endTime;

    @SerializedName("winner_team")
    String winnerTeam;

    /**
     * These remaining values are plain ints kept beside the string start and end times. Nothing in
     * this class derives one from the other.
     */
    @SerializedName("remain_start_time")
    int remainStartTime;

    @SerializedName("remain_end_time")
    int remainEndTime;

    /**
     * Avatar lists for each side. A list may be null when its key is absent from the JSON, and
     * writeStringList with createStringArrayList carries that null through a parcel round trip.
     */
    @SerializedName("celeb_a_avatar")
    List<String> celebAvatarA;

    @SerializedName("celeb_b_avatar")
    List<String> celebAvatarB;

    /**
     * The server sends this flag beside the pineapple totals. The class stores both and applies no
     * rule that links them.
     */
    @SerializedName("is_show_pineapples")
    boolean isShowPineapples;

    @SerializedName("team_a_pineapples")
    int pineapplesTeamA;

    @SerializedName("team_b_pineapples")
    int pineapplesTeamB;

    @SerializedName("team_a_players")
    int playerTeamA;

    @SerializedName("team_b_players")
    int playerTeamB;

    @SerializedName("prize_text")
    String prizeText;

    @SerializedName("rewarded_team")
    String rewardedTeam;

    @SerializedName("selected_team")
    String selectedTeam;

    /**
     * Rebuilds the object in exactly the order writeToParcel wrote it: ints with readInt, booleans
     * from a byte where nonzero means true, strings with readString and lists with
     * createStringArrayList. Reading any field out of order shifts every value after it.
     */
    protected CelebChallengeDetailsResponse(Parcel in) {
        userId = in.readInt();
        isJoin = in.readByte() != 0;
        week = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        remainStartTime = in.readInt();
        remainEndTime = in.readInt();
        celebAvatarA = in.createStringArrayList();
        celebAvatarB = in.createStringArrayList();
        isShowPineapples = in.readByte() != 0;
        pineapplesTeamA = in.readInt();
        pineapplesTeamB = in.readInt();
        playerTeamA = in.readInt();
        playerTeamB = in.readInt();
        prizeText = in.readString();
        selectedTeam = in.readString();
    }

    /**
     * Android uses this to rebuild an instance from a Parcel and to allocate typed arrays when a
     * parcel holds several instances.
     */
    public static final Creator<CelebChallengeDetailsResponse> CREATOR = new Creator<CelebChallengeDetailsResponse>() {
        @Override
        public CelebChallengeDetailsResponse createFromParcel(Parcel in) {
            return new CelebChallengeDetailsResponse(in);
        }

        @Override
        public CelebChallengeDetailsResponse[] newArray(int size) {
            return new CelebChallengeDetailsResponse[size];
        }
    };

    public List<String> getCelebAvatarA() {
        return celebAvatarA;
    }

    public List<String> getCelebAvatarB() {
        return celebAvatarB;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPineapplesTeamA() {
        return pineapplesTeamA;
    }

    public int getPineapplesTeamB() {
        return pineapplesTeamB;
    }

    public int getPlayerTeamA() {
        return playerTeamA;
    }

    public int getPlayerTeamB() {
        return playerTeamB;
    }

    public String getPrizeText() {
        return prizeText;
    }

    public int getRemainEndTime() {
        return remainEndTime;
    }

    public int getRemainStartTime() {
        return remainStartTime;
    }

    public String getRewardedTeam() {
        return rewardedTeam;
    }

    public String getSelectedTeam() {
        return selectedTeam;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getWeek() {
        return week;
    }

    public String getWinnerTeam() {
        return winnerTeam;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public boolean isShowPineapples() {
        return isShowPineapples;
    }

    /**
     * Each setter only assigns the field on this instance. It sends nothing to the server and does
     * not change a parcel that was already written.
     */
    public void setCelebAvatarA(List<String> celebAvatarA) {
        this.celebAvatarA = celebAvatarA;
    }

    public void setCelebAvatarB(List<String> celebAvatarB) {
        this.celebAvatarB = celebAvatarB;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public void setPineapplesTeamA(int pineapplesTeamA) {
        this.pineapplesTeamA = pineapplesTeamA;
    }

    public void setPineapplesTeamB(int pineapplesTeamB) {
        this.pineapplesTeamB = pineapplesTeamB;
    }

    public void setPlayerTeamA(int playerTeamA) {
        this.playerTeamA = playerTeamA;
    }

    public void setPlayerTeamB(int playerTeamB) {
        this.playerTeamB = playerTeamB;
    }

    public void setPrizeText(String prizeText) {
        this.prizeText = prizeText;
    }

    public void setRemainEndTime(int remainEndTime) {
        this.remainEndTime = remainEndTime;
    }

    public void setRemainStartTime(int remainStartTime) {
        this.remainStartTime = remainStartTime;
    }

    public void setRewardedTeam(String rewardedTeam) {
        this.rewardedTeam = rewardedTeam;
    }

    public void setSelectedTeam(String selectedTeam) {
        this.selectedTeam = selectedTeam;
    }

    public void setShowPineapples(boolean showPineapples) {
        isShowPineapples = showPineapples;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWinnerTeam(String winnerTeam) {
        this.winnerTeam = winnerTeam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor mirrors. A boolean becomes
     * byte 1 for true and 0 for false, so isJoin = true is written as 1 and read back as 1 != 0,
     * which is true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeByte((byte) (isJoin ? 1 : 0));
        dest.writeInt(week);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(remainStartTime);
        dest.writeInt(remainEndTime);
        dest.writeStringList(celebAvatarA);
        dest.writeStringList(celebAvatarB);
        dest.writeByte((byte) (isShowPineapples ? 1 : 0));
        dest.writeInt(pineapplesTeamA);
        dest.writeInt(pineapplesTeamB);
        dest.writeInt(playerTeamA);
        dest.writeInt(playerTeamB);
        dest.writeString(prizeText);
        dest.writeString(selectedTeam);
    }
}
