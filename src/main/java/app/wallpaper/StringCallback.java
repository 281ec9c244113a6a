/*
 * Reports an id on success or an error string on failure.
 */
package app.wallpaper;

public interface StringCallback {
	void onSuccess(String id);
	void onFailure(String error);
}
