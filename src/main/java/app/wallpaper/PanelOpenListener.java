package app.wallpaper;

/**
 * Asked to slide the panel away, so the page for adding apps can open.
 */
public interface PanelOpenListener {

    public void animateHide();
}
