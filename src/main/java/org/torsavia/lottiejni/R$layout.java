/*
 * Empty holder class for layout resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$layout {
}
