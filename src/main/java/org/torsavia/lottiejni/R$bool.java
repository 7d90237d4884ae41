/*
 * Empty holder class for bool resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$bool {
}
