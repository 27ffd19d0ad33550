/*
 * Holds one high-score entry, pairing a game id with a score. Both are ints read from "game_id"
 * and "score", and each is left at 0 when its key is absent.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class GameScoreResponse {

    @SerializedName("score")
    int score;
    @SerializedName("game_id")
    int gameId;

    public int getGameId() {
        return gameId;
    }

    public int getScore() {
        return score;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
