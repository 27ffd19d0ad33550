/*
 * Final class with no members; all behaviour is inherited through IntermediateOrder.
 */
package app.util.order;

public final class ReverseOrderBase extends IntermediateOrder {

}
