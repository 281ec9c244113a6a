/*
 * Serializable callback carried inside an Intent extra and run with a Context.
 */
package com.fenrovel.component.flashcontent.controller;

import android.content.Context;

import java.io.Serializable;

public interface IPushBroadcastReceiverTask extends Serializable {
    
    void run(Context context);

}
