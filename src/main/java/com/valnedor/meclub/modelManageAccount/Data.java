package com.valnedor.meclub.modelManageAccount;

import V6.a_2;
import V6.c_2;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Two plain public fields, both null when absent.
 */
@Keep
public class Data implements Serializable {
    @c_2("status")
    @a_2
    public String status;

    @c_2("url")
    @a_2
    public String url;
}
