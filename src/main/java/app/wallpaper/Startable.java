/*
 * Something that can be started and stopped.
 */
package app.wallpaper;

interface Startable {
	void start();
	void stop();
}
