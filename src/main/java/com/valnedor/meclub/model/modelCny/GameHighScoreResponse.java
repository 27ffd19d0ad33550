/*
 * Maps a high-score reply: the user id plus the JSON array "highest_score", which Gson turns into
 * GameScoreResponse entries, each pairing a game id with a score.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GameHighScoreResponse {

    @SerializedName("user_id")
    int userId;
    /**
     * The list is null rather than empty when "highest_score" is absent.
     */
    @SerializedName("highest_score")
    List<GameScoreResponse> gameScoreResponseList;

    public List<GameScoreResponse> getGameScoreResponseList() {
        return gameScoreResponseList;
    }

    public int getUserId() {
        return userId;
    }

    public void setGameScoreResponseList(List<GameScoreResponse> gameScoreResponseList) {
        this.gameScoreResponseList = gameScoreResponseList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
