package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.ContentStore;
import com.fenrovel.component.provider.impl.CounterStore;
import com.fenrovel.component.provider.impl.CursorDataStore;
import com.fenrovel.component.provider.impl.DataStore;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.impl.EntityStore;
import com.fenrovel.component.provider.impl.FlagStore;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.impl.ListDataStore;
import com.fenrovel.component.provider.impl.Listener2;
import com.fenrovel.component.provider.impl.RecordStore;
import com.fenrovel.component.provider.impl.RecordStore2;
import com.fenrovel.component.provider.impl.RecordStore3;
import com.fenrovel.component.provider.impl.StatStore;

public interface DatabaseProvider extends IModuleProvider {

	RecordStore2 getRecordStore2();

	FlagStore getFlagStore();

	RecordStore getRecordStore();

	CursorDataStore getCursorDataStore();

	EntityStore getEntityStore();

	Listener2 getListener2();

	CounterStore getCounterStore();

	RecordStore3 getRecordStore3();

	ListDataStore getListDataStore();

	StatStore getStatStore();

	DataStore getDataStore();

	DownloadTaskStore getDownloadTaskStore();
	
	ContentStore getContentStore();

	ItemStore getItemStore();

}
