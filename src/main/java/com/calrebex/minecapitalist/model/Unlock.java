/*
 * Plain record of an unlock's name, description and icon.
 */
package com.calrebex.minecapitalist.model;

public class Unlock {
    public String Name;
    public String Description;
    public int Icon;
}
