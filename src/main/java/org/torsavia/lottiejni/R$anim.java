/*
 * Empty holder class for anim resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$anim {
}
