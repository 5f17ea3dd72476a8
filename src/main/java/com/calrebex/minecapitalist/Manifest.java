package com.calrebex.minecapitalist;

/**
 * Manifest permission names used by the app.
 */
public final class Manifest {
    /** Permissions **/
    public static final class permission {
        /**
         * The permission name for getting push messages
         */
        public static final String C2D_MESSAGE = "com.calrebex.minecapitalist.permission.C2D_MESSAGE";
    }
}
