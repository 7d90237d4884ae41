/*
 * Empty holder class for string resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$string {
}
