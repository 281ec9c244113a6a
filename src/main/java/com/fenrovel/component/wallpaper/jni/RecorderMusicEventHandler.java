/*
 * Runs recorder and music commands on the looper supplied by RecorderMusicHandler, turning message
 * codes into calls on the registry's music hunter. Codes 1 to 3 start, stop and send a recording,
 * and codes 4 to 6 play, pause and stop the result music. Any other code is ignored.
 */
package com.fenrovel.component.wallpaper.jni;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ProgressReporter;

final class RecorderMusicEventHandler extends Handler {
    final RecorderMusicHandler owner;

    RecorderMusicEventHandler(final RecorderMusicHandler owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * One callback per handler is passed to every startRecord call, so recognition outcomes are
     * reported through RecorderResultCallback.
     */
    private ProgressReporter reporter = new RecorderResultCallback(this);

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 1: {// start
                RecorderMusicHandler.log.debug("start record");
                ProviderRegistry.getMusicHunter().startRecord(reporter);
                break;
            }
            case 2: {// stop
                RecorderMusicHandler.log.debug("stop record");
                ProviderRegistry.getMusicHunter().stopRecord();
                break;
            }
            case 3: {// send
                RecorderMusicHandler.log.debug("send record");
                ProviderRegistry.getMusicHunter().sendRecord();
                break;
            }
            case 4: {
                RecorderMusicHandler.log.debug("play music {}", msg.obj);
                // msg.obj holds the url when the caller supplied one. A message sent without it
                // arrives with obj null, which is passed through unchanged.
                ProviderRegistry.getMusicHunter().playResult((String) msg.obj);
                break;
            }
            case 5: {
                RecorderMusicHandler.log.debug("pause music");
                ProviderRegistry.getMusicHunter().pauseResult();
                break;
            }
            case 6: {
                RecorderMusicHandler.log.debug("stop music");
                ProviderRegistry.getMusicHunter().stopResult();
                break;
            }
        }
    }
}
