package com.fenrovel.ui.progress;

/**
 * Receives each intermediate value while a SmoothProgressBar animates toward its target.
 */
public  interface SmoothProgressListener {
	/**
	 * Progress changed.
	 * @param newProcess
	 */
	public void  onProgressChanged(int newProcess);
}
