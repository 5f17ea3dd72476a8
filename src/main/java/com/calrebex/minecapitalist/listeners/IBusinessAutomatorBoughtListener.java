/*
 * Single-method callback for reporting that a business automator was bought.
 */
package com.calrebex.minecapitalist.listeners;

public interface IBusinessAutomatorBoughtListener {
    void onBought();
}
