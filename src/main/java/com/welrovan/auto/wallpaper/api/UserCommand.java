package com.welrovan.auto.wallpaper.api;

/**
 * A command that a source offers in the artwork detail's overflow menu.
 */
public class UserCommand {
    /**
     * title is the text of the menu item, and id names the command to the source.
     */
    public final int id;
    public final String title;

    public UserCommand(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
