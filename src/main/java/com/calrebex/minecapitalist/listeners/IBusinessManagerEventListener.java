/*
 * Callbacks a BusinessManager sends to listeners registered through addEventListener. They report
 * changes to the business list, manager availability, the double-block time remaining and the
 * current tutorial, each passing the new value.
 */
package com.calrebex.minecapitalist.listeners;

import com.calrebex.minecapitalist.Business;
import com.calrebex.minecapitalist.model.TutorialDefinition;

public interface IBusinessManagerEventListener {
    void onBusinessListChanged(Business[] businesses);
    void onManagerAvailabilityChanged(int availability);
    void onDoubleBlockTimeChanged(long timeRemaining);
    void onCurrentTutorialChanged(TutorialDefinition currentTutorial);
}
