/*
 * Holds one text string, set by the constructor and read through getText.
 */
package com.valnedor.meclub.activity;

public class Label {
    private String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
