// Stand-in for the missing part of the ad SDK's repackaged Volley: the on-disk response cache.
// Nothing is cached by this build, so the directory is never written.
package com.taobao.munion.base.volley.toolbox;

import com.taobao.munion.base.volley.Cache;

import java.io.File;

public class DiskBasedCache implements Cache {

	public DiskBasedCache(File rootDirectory) {
	}
}
