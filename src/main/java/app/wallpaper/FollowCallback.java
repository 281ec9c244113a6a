/*
 * Listener told by FollowHandler after a follow change succeeds.
 */
package app.wallpaper;

public interface FollowCallback {
	void onFollowChanged();
}
