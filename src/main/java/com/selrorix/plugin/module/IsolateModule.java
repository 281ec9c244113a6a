/*
 * Marker module type that PluginManager resolves under the key isolate.
 */
package com.selrorix.plugin.module;

public interface IsolateModule extends Module {

}
