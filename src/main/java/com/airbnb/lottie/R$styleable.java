/*
 * Exposes one public table of sixteen consecutive integer attribute identifiers, with no
 * behaviour.
 */
package com.airbnb.lottie;

public final class R$styleable
{

    /**
     * Final fixes only the array reference; its elements can still be reassigned.
     */
    public static final int attrs[] = {
        0x7f030250, 0x7f030251, 0x7f030252, 0x7f030253, 0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257, 
        0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c, 0x7f03025d, 0x7f03025e, 0x7f03025f
    };

}
