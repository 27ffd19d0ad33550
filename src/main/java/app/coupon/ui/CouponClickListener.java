/*
 * Callback that receives the id of the coupon whose card was tapped.
 */
package app.coupon.ui;

public interface CouponClickListener {
    void onCouponClick(int couponId);
}
