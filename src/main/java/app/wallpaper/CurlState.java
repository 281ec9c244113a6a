package app.wallpaper;

/**
 * Curl side of the curl view (0 none, 1 left, 2 right) and the side a settling curl goes to
 * (target event 1 left, 2 right). The static flag restricts the curl pages while an isolate curl
 * is showing.
 */
public class CurlState {
    private static boolean restricted;
    private int curState;
    private int targetEvent;

    public static boolean isRestricted() {
        return restricted;
    }

    public static void setRestricted(boolean isRestricted) {
        restricted = isRestricted;
    }

    public int getCurState() {
        return curState;
    }

    public void setCurState(int state) {
        curState = state;
    }

    public boolean isCurlNone() {
        return curState == 0;
    }

    public boolean isCurlLeft() {
        return curState == 1;
    }

    public boolean isCurlRight() {
        return curState == 2;
    }

    public int getTargetEvent() {
        return targetEvent;
    }

    public void setTargetEvent(int event) {
        targetEvent = event;
    }

    public boolean isTargetLeft() {
        return targetEvent == 1;
    }

    public boolean isTargetRight() {
        return targetEvent == 2;
    }
}
