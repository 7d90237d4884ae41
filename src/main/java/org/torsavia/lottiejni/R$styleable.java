/*
 * Empty holder class for styleable resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$styleable {
}
