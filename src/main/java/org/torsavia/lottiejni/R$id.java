/*
 * Empty holder class for id resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$id {
}
