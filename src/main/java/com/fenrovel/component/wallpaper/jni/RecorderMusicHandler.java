/*
 * Accepts recorder and music actions, declared through getEvents rather than getEvent. Each
 * recognised action is forwarded as a message code to a RecorderMusicEventHandler running on a
 * background thread. Handling is asynchronous: true is returned as soon as the message is queued,
 * and false for any unmatched event or action. The thread is created on the first call and reused
 * after that.
 */
package com.fenrovel.component.wallpaper.jni;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.EventListProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

@SuppressLint("HandlerLeak")
public class RecorderMusicHandler implements ActionProvider, EventListProvider {
    /**
     * LOG
     */
    static Logger log = LoggerFactory.getLogger(RecorderMusicHandler.class);

    private Handler handler;
    private HandlerThread handlerThread;

    @Override
    public EnumUtil.Event getEvent() {
        // Null because the events come from getEvents.
        return null;
    }

    @Override
    public IAction handleAction(IActionMap action) {
        log.debug("[" + action.getEvent() + "] [" + action.getAction() + "] [call java]");
        // On first use this starts a daemon HandlerThread, which does not keep the process alive.
        // getLooper blocks until the thread's looper exists, so the handler is bound before any
        // message is sent.
        if (handler == null) {
            handlerThread = new HandlerThread("MusicHunterEventHandler");
            handlerThread.setDaemon(true);
            handlerThread.start();
            handler = new RecorderMusicEventHandler(this, handlerThread.getLooper());
        }
        // Event strings other than recorder or music fall to default and return false.
        switch (EnumUtil.Event.valueOfDefault(action.getEvent())) {
            case recorder: {
                if ("start".equals(action.getAction())) {
                    // These codes must match the cases in RecorderMusicEventHandler.handleMessage.
                    handler.sendEmptyMessage(1);
                    return ActionCreator.createBooleanAction(true);
                } else if ("stop".equals(action.getAction())) {
                    handler.sendEmptyMessage(2);
                    return ActionCreator.createBooleanAction(true);
                } else if ("send".equals(action.getAction())) {
                    handler.sendEmptyMessage(3);
                    return ActionCreator.createBooleanAction(true);
                }
                // An unmatched recorder action, such as "pause", breaks out and returns false.
                break;
            }
            case music:
                // play and resume share code 4. Without a url an empty message is sent, so the
                // event handler receives a null obj.
                if ("play".equals(action.getAction()) || "resume".equals(action.getAction())) {
                    String url = action.getString("url", null);
                    if (url == null) {
                        handler.sendEmptyMessage(4);
                    } else {
                        Message msg = handler.obtainMessage(4);
                        msg.obj = url;
                        handler.sendMessage(msg);
                    }
                    return ActionCreator.createBooleanAction(true);
                } else if ("pause".equals(action.getAction())) {
                    handler.sendEmptyMessage(5);
                    return ActionCreator.createBooleanAction(true);
                } else if ("stop".equals(action.getAction())) {
                    handler.sendEmptyMessage(6);
                    return ActionCreator.createBooleanAction(true);
                }
                break;
            default:
                break;
        }

        return ActionCreator.createBooleanAction(false);
    }

    @Override
    public EnumUtil.Event[] getEvents() {
        return new EnumUtil.Event[]{EnumUtil.Event.recorder, EnumUtil.Event.music};
    }
}
