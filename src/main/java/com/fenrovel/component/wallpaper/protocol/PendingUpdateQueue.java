/*
 * Queues wallpaper, card and general refresh requests as strings and sends them on a background
 * thread through the UI's ServerRequester. The pending deque and the flushing flag are shared
 * between callers and the worker. Each enqueue adds an entry and starts a drain only if none is
 * running. An entry leaves the queue only when the server call for it returns 0.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ServerRequester;
import com.fenrovel.component.provider.impl.StateHolder;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class PendingUpdateQueue implements StateHolder {
    static Logger log = LoggerFactory.getLogger(PendingUpdateQueue.class);
    final Deque<String> pending;
    final AtomicBoolean flushing;

    public PendingUpdateQueue() {
        pending = new LinkedBlockingDeque<String>();
        flushing = new AtomicBoolean(false);
    }

    private void enqueue(String walld, String cardid, final int type) {
        // Only a wallpaper update (type 1) with a blank id is dropped; card updates (2) and
        // general updates (4) go through with empty ids.
        if (StringUtils.isEmpty(walld)) {
            if (type == 1) {
                return;
            }
        }

        walld = walld == null ? "" : walld;
        cardid = cardid == null ? "" : cardid;
        // entries are encoded as wallpaperId@cardId@type
        final String message = walld + "@" + cardid + "@" + type;
        log.debug("update {}", message);

        // For example, updateCard("c9") stores "@c9@2". Because entries are added with addFirst
        // and read with peekFirst, the newest entry is sent first.
        pending.addFirst(message);
        
        // compareAndSet lets only one caller start a worker; other callers just leave their entry
        // for the drain already running.
        if (flushing.compareAndSet(false, true)) {
            ThreadHelper.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        log.debug("update into thread {} deque:{}", message, pending.size());
                        ServerRequester t = ProviderRegistry.getUI().getServerRequester();
                        
                        while(pending.size() > 0){
                            
                            
                            String ms = pending.peekFirst();
                            
                            // The -1 limit keeps empty fields, so "@c9@2" splits into "", "c9" and
                            // "2" and mes[2] exists. A type that is not a number is parsed as 1.
                            String [] mes = ms.split("@", -1);
                            
                            // A non-zero result leaves the entry at the head, so the loop sends
                            // that same entry again.
                            if(t.updateWallpaperSimpleList(mes[0], mes[1], StringUtils.parseIntOr(mes[2], 1)) == 0){
                                pending.remove(ms);
                            }
                            
                        }
                        
                    } catch (Exception e) {
                        // An exception ends this drain, and the remaining entries wait for a later
                        // enqueue to start a new worker.
                        log.error("", e);
                    } finally {
                        // The flag is reset in finally so that a failed drain does not stop later
                        // enqueues from starting a worker.
                        flushing.set(false);
                    }
                }
            });
        }
    }

    @Override
    public final void update() {
        enqueue(null, null, 4);
    }

    @Override
    public final void updateWallpaper(String walld) {
        enqueue(walld, null, 1);
    }

    @Override
    public final void updateCard(String cardid) {
        enqueue(null, cardid, 2);
    }

}
