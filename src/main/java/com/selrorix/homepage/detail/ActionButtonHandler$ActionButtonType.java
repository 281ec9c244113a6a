package com.selrorix.homepage.detail;

/**
 * Ordinals follow declaration order: like 0, download 1, share 2.
 */
enum ActionButtonHandler$ActionButtonType {
	like, download, share;
}
