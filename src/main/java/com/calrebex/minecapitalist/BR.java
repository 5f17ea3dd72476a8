package com.calrebex.minecapitalist;

/**
 * A data binding holder class.
 */
public class BR {
    /**
     * Field ids are int constants, with 0 reserved for _all, so named fields start at 1.
     */
    public static final int _all = 0;
    /**
     * The view model field.
     */
    public static final int viewmodel = 1;
}
