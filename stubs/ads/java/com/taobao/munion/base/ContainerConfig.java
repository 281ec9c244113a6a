// Stand-in for the missing part of the ad SDK: the bean container's settings, of which this build
// has none.
package com.taobao.munion.base;

public class ContainerConfig {
}
