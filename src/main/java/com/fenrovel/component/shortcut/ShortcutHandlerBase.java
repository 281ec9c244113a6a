/*
 * Empty package-private base class that ShortcutHandler extends; it declares no members.
 */
package com.fenrovel.component.shortcut;

abstract class ShortcutHandlerBase {
}
