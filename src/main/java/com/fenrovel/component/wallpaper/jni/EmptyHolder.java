/*
 * Declares a final class with no fields, methods or behavior.
 */
package com.fenrovel.component.wallpaper.jni;

public final class EmptyHolder {
}
