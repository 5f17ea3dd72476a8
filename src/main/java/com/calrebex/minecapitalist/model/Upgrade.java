/*
 * Public-field record of a buyable upgrade, naming the business it affects and a float multiplier
 * tied to it.
 */
package com.calrebex.minecapitalist.model;

public class Upgrade {
    public String Name;
    public String Description;
    public String PriceString;
    public long Price;
    public String AffectedBusinessId;
    public float BusinessMultiplier;
    public int Icon;
    public boolean HasBought;
}
