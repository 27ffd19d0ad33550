/*
 * Callback through which both coupon adapters report a tapped coupon's id.
 */
package com.valnedor.meclub.adapter.coupon;

public interface OnItemCouponClickListener {
    public void onClick(int couponId);
}
