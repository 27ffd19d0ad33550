/*
 * Holds one order row as public strings, so cost, quantity and dates arrive as text and need
 * parsing before any arithmetic.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OrderModel implements Serializable {
    public String order_id;
    public String order_no;
    public String order_date;
    public String title;
    public String name;
    public String cost;
    public String images;
    public String cashback_redeemed;
    public String quantity, success,type;
}
