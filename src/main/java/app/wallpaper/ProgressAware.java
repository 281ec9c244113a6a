/*
 * Implemented by entities that report transfer progress to a callback.
 */
package app.wallpaper;

/**
 * 观察者代理类，进度条主要是这个 支持设置进度条观察者
 * 
 * 
 */
public interface ProgressAware {
	void setProgressCallback(ProgressCallback progressCallback);
}
