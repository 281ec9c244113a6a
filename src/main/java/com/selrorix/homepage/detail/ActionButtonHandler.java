/*
 * Wraps a package-private enum naming the like, download and share buttons.
 */
package com.selrorix.homepage.detail;

public final class ActionButtonHandler {

    enum ActionButtonType {
    	like, download, share;
    }
}
