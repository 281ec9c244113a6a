/*
 * Marker module type that PluginManager resolves under the key cashSlide.
 */
package com.selrorix.plugin.module;

public interface CashSlideModule extends Module {

}
