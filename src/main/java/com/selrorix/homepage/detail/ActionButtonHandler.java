package com.selrorix.homepage.detail;

/**
 * Declares no fields or methods; ActionButtonType is nested under its name.
 */
public final class ActionButtonHandler {
}
