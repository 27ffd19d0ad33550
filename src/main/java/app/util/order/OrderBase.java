package app.util.order;

/**
 * Root of the order classes (BaseComparableOrder, IntermediateOrder, ReverseOrderBase); it declares
 * no members.
 */
class OrderBase {
}
