/*
 * Declares an empty interface with no methods, so implementing it adds only a type that can be
 * checked.
 */
package com.selrorix.plugin.module.tools;

public interface ModuleMarker {
}
