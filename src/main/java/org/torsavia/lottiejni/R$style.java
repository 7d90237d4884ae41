/*
 * Empty holder class for style resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$style {
}
