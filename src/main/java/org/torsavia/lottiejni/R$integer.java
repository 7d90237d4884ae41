/*
 * Empty holder class for integer resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$integer {
}
