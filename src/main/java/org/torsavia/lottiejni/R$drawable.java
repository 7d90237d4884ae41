/*
 * Empty holder class for drawable resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$drawable {
}
