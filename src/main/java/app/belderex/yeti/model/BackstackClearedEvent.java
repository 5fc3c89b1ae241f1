/*
 * Event object carrying one public int position, set by its constructor.
 */
package app.belderex.yeti.model;

public class BackstackClearedEvent {

    public int position;

    public BackstackClearedEvent(int position) {
        this.position = position;
    }

}
