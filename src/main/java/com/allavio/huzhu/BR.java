/*
 * Holds binding variable ID constants, where _all is ID 0.
 */
package com.allavio.huzhu;

public class BR {
    public static final int _all = 0;
}
