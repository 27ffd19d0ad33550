/*
 * Declares no members of its own; all behaviour comes from OrderBase.
 */
package app.util.order;

class BaseComparableOrder extends OrderBase {

}
