/*
 * Declares no members; everything is inherited through BaseComparableOrder.
 */
package app.util.order;

class IntermediateOrder extends BaseComparableOrder {

}
