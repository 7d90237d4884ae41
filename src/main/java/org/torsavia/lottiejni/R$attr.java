/*
 * Empty holder class for attr resource ids; it declares no fields.
 */
package org.torsavia.lottiejni;

public final class R$attr {
}
