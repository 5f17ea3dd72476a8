/*
 * Resolves string resources through the static CurrentContext, which must be assigned before any
 * call. The format variants pass their arguments to Context.getString, and the setString helpers
 * skip a null TextView.
 */
package com.calrebex.minecapitalist;

import android.content.Context;
import android.widget.TextView;

public class ResManager {

    public static Context CurrentContext;

    public static String getString( int resID ){
        return CurrentContext.getString( resID );
    }

    public static void setString( TextView tv, int resID ){
        if( tv != null )
            tv.setText( getString( resID ) );
    }

    public static String getString( int resID, Object... formatArgs ){
        return CurrentContext.getString( resID, formatArgs );
    }

    public static void setString( TextView tv, int resID, Object... formatArgs ){
        if( tv != null )
            tv.setText( getString( resID, formatArgs ) );
    }

}
