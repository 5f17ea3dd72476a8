/*
 * Declares one no-argument, no-result callback for implementers to receive.
 */
package com.calrebex.minecapitalist;

public interface OnShouldUpdateUIListener {

    void onShouldUpdateUI();

}
