/*
 * Gender choices whose toString gives the lowercase wire text, for example "prefer not to say" for
 * PreferNotToSay.
 */
package com.valnedor.mobilesso;

public enum MCMobileSSOUserGender {
  Male("male"),
  Female("female"),
  PreferNotToSay("prefer not to say");

  private final String text;

  MCMobileSSOUserGender(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return this.text;
  }
}
