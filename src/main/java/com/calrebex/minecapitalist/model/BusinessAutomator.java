/*
 * Public-field record of a buyable automator, holding its price as a number and as display text.
 */
package com.calrebex.minecapitalist.model;

public class BusinessAutomator {
    public String name;
    public String description;
    public String priceString;
    public long price;
    public int icon;
    public boolean hasBought;
}
