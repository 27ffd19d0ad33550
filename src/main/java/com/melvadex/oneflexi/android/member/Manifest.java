package com.melvadex.oneflexi.android.member;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Holds the custom permission name declared by this app, used to guard message delivery.
   */
  public static final class permission {
    public static final String RECEIVE_ADM_MESSAGE="com.melvadex.oneflexi.android.member.permission.RECEIVE_ADM_MESSAGE";
  }
}
