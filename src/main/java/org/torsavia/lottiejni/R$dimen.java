/*
 * Empty holder class for dimen resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$dimen {
}
