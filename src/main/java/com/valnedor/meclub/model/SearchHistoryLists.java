/*
 * Holds one search-history text entry.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SearchHistoryLists implements Serializable {



    public String historyText;

    /**
     * The no-arg constructor leaves historyText null, for code that fills the field after
     * construction.
     */
    public SearchHistoryLists(){

    }

    public SearchHistoryLists(String historyText) {
        this.historyText = historyText;
    }

}
