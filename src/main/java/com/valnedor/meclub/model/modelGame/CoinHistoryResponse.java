package com.valnedor.meclub.model.modelGame;

import json.JsonField;
import json.JsonKeyAlias;

import java.util.List;

/**
 * Coin totals come from the JSON keys shown, and each key maps to one field.
 */
public class CoinHistoryResponse {
    @JsonField
    @JsonKeyAlias("status")
    public boolean status;

    /**
     * Element type is left as Object, so entries are not mapped to a model class.
     */
    @JsonField
    @JsonKeyAlias("coin_history")
    private List<Object> history;

    @JsonField
    @JsonKeyAlias("total_coin")
    public int totalCoin;

    @JsonField
    @JsonKeyAlias("exchanged_coin")
    public int exchangedCoin;

    @JsonField
    @JsonKeyAlias("remained_coin")
    public int remainedCoin;

    @JsonField
    @JsonKeyAlias("earned_coin")
    public int earnedCoin;

}
