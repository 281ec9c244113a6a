package com.fenrovel.component.provider;

import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.wallpaper.render.engine.IRenderEngine;

public interface RenderEngineProvider extends IModuleProvider,IRenderEngine {

	void setValue(String key, boolean value);

	IEngine getEngine();

	void setValue(String key, boolean value, boolean checkEqual);

	boolean isRendering();

	boolean hasValue(String key);

	String getEngineName();

	void stopRendering();
}
