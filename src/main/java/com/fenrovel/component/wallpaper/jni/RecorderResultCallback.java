/*
 * Reports music recognition outcomes back across the bridge as recorder events. A network failure
 * sends network_error; every other outcome sends result with a boolean result flag. A match also
 * carries name, artist_name, album and a url converted by the music hunter.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ProgressReporter;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

final class RecorderResultCallback implements ProgressReporter {
    final RecorderMusicEventHandler handler;

    RecorderResultCallback(RecorderMusicEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onNetworkError() {
        IActionMap reuslt = ActionCreator.createActionMap();
        reuslt.setEvent("recorder");
        reuslt.setAction("network_error");
        ProviderRegistry.getCross().sendAction(reuslt);
    }

    @Override
    public final void onResult(String name, String artistName, String album, String url) {
        // The recognizer's url goes through getMp3Url, and only the converted value is sent.
        String mp3Url = ProviderRegistry.getMusicHunter().getMp3Url(url);
        IActionMap reuslt = ActionCreator.createActionMap();
        reuslt.setEvent("recorder");
        reuslt.setAction("result");
        reuslt.put("result", ActionCreator.createBooleanAction(true));
        reuslt.put("name", ActionCreator.createStringAction(name));
        reuslt.put("artist_name", ActionCreator.createStringAction(artistName));
        reuslt.put("album", ActionCreator.createStringAction(album));
        reuslt.put("url", ActionCreator.createStringAction(mp3Url));
        ProviderRegistry.getCross().sendAction(reuslt);
    }

    @Override
    public final void onNoResult() {
        IActionMap reuslt = ActionCreator.createActionMap();
        reuslt.setEvent("recorder");
        reuslt.setAction("result");
        // A failed match still sends action result, told apart by result false and the absence of
        // song fields.
        reuslt.put("result", ActionCreator.createBooleanAction(false));
        ProviderRegistry.getCross().sendAction(reuslt);
    }
}
