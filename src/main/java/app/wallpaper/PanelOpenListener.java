package app.wallpaper;

/**
 * No-argument callback; implementers re-read any state they need.
 */
public interface PanelOpenListener {

    public void refresh();
}
