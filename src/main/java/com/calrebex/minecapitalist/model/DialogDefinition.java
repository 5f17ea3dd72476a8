/*
 * Describes a two-button dialog: its title, body, button labels and a click handler for each
 * button.
 */
package com.calrebex.minecapitalist.model;

import android.view.View;

public class DialogDefinition {
    public String title;
    public String body;
    public String positiveButton;
    public String negativeButton;

    public View.OnClickListener onPositiveButtonClick;
    public View.OnClickListener onNegativeButtonClick;
}
