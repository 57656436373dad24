/*
 * Label text of one scrubber section, with an active flag that starts false.
 */
package app.anim;

public final class ScrubEntry {
    public boolean active;
    public final String text;

    public ScrubEntry(String text) {
        this.text = text;
        this.active = false;
    }
}
