/*
 * Plugin card contract: cardType reports its kind, the factory methods supply a view or an engine,
 * and IEvent adds plugin event handling.
 */
package com.selrorix.plugin.card.impl;

import android.os.Bundle;

public interface ICard extends IEvent {
    public int CARD_TYPE_VIEW = 1;
    public int CARD_TYPE_ENGINE = 2;
    public int CARD_3D = 3;
    public int CARD_TYPE_ENGINE_EXT = 4;

    public static final String CARD_ACTION = "com.selrorix.plugin.card";

    public int cardType();

    public IView onCreateView();

    public IView onCreateView(Bundle data);

    public IEngine onCreateEngine();


    public void onDestory();

}
