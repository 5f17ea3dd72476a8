package com.calrebex.minecapitalist.model;

/**
 * One tutorial card: its title, body text and image.
 */
public class TutorialDefinition {
    public final String title;
    public final String body;
    public final int imageResourceId;

    public TutorialDefinition(String title, String body, int imageResourceId) {
        this.title = title;
        this.body = body;
        this.imageResourceId = imageResourceId;
    }
}
