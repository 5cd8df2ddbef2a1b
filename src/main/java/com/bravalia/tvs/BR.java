/*
 * Maps two data-binding property names to integer ids, zero and one.
 */
package com.bravalia.tvs;

public class BR {
    public static final int _all = 0;

    public static final int playerControllerViewModel = 1;
}
