/*
 * Front end for interstitial ads: request and loadInterstitial pass the entity and callback to
 * sendRequest, and each setter stores a value on the InterstitialProvider given to the
 * constructor.
 */
package com.taobao.munion.controller.interstitial;

import com.taobao.munion.controller.AdRequester;
import com.taobao.munion.controller.MunionCallback;
import com.taobao.munion.controller.MunionSSPApi;
import com.taobao.munion.models.MunionEntity;
import com.taobao.munion.models.interstitial.InterstitialEntity;

public class InterstitialSystem extends MunionSSPApi implements AdRequester {

	public InterstitialSystem(InterstitialProvider provider) {
		super(provider);
	}

    @Override
    public void request(MunionEntity entity, MunionCallback callback) {
        // Casting to InterstitialEntity means any other entity type fails here with
        // ClassCastException.
        this.loadInterstitial((InterstitialEntity)entity,callback);
    }

    public void loadInterstitial(InterstitialEntity entity,MunionCallback callback){
        sendRequest(entity,callback);
    }

	/**
	 * Setter values live on the shared provider, so they affect every later request until changed
	 * again.
	 */
	public void setCategory(String category) {
		((InterstitialProvider) provider).setCategory(category);
	}

	public void setDuration(String duration) {
		((InterstitialProvider) provider).setDuration(duration);
	}

	public void setHierarchy(int hierarchy) {
		((InterstitialProvider) provider).setHierarchy(hierarchy);
	}

	public void setPty(String pty) {
		((InterstitialProvider) provider).setPty(pty);
	}

	public void setTitle(String title) {
		((InterstitialProvider) provider).setTitle(title);
	}

	public void setTransparent(float opac) {
		((InterstitialProvider) provider).setTransparent(opac);
	}
}
