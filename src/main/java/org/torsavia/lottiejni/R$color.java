/*
 * Empty holder class for color resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$color {
}
