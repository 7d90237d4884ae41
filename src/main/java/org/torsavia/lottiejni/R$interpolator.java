/*
 * Empty holder class for interpolator resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$interpolator {
}
