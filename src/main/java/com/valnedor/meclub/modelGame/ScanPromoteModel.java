package com.valnedor.meclub.modelGame;

import V6.a_2;
import V6.c_2;

import androidx.annotation.Keep;

/**
 * coinEarn is held as a String rather than a number, and there is no Parcel support.
 */
@Keep
public class ScanPromoteModel {
    @a_2
    @c_2("coin_earn")
    public String coinEarn;
    @a_2
    @c_2("message")
    public String message;
    @a_2
    @c_2("merchant_name")
    public String merchantName;
}
