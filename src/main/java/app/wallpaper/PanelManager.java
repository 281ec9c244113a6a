package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.common.data.simple.protocol.PanelListProtocol;
import com.fenrovel.component.perference.PanelItemTipPreference;
import com.fenrovel.component.perference.PanelTipsPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Unlike the other handlers this one has a public constructor, so each instance is separate, all
 * sharing the "panel" namespace.
 */
public class PanelManager extends ContentHandler {
	Logger log5 = LoggerFactory.getLogger(PanelManager.class);

	public PanelManager() {
		super(new AbstractContentStore() {
			@Override
			protected final String getNamespace() {
				return "panel";
			}
		});
	}

	@Override
	protected final void onTaskStart(AbstractContentData item) {
	}

	@Override
	protected final void onFinished(AbstractContentData item) {
		ProviderRegistry.getPanel().refreshSource();
	}

	@Override
	protected final List buildTasks(AbstractContentData item) {
		PanelData panelData = (PanelData) item;
		List<Object> downloadList = new ArrayList<Object>(
				1);
		// Only enabled ("1") entries with a script file queue their icon; getIcon must not be
		// null.
		if ("1".equals(panelData.getEnabled())) {
			if (!StringUtils.isEmpty(panelData.getIcon().getPath())) {
				downloadList.add(panelData.getIcon());
			}
		}
		return downloadList;
	}

	// Marks the panel item unread when the server sends a newer tip time.
	private void updateTipTime(Context context, PanelData panelData) {
		long preTipTime = PanelItemTipPreference.getInstance().getStoredLong(
				panelData.getId());
		long nowTipTime = 0;
		if (panelData.getTipsTime() != null) {
			// A null tip time counts as 0 and never marks unread; a non-numeric one throws.
			nowTipTime = Long.parseLong(panelData.getTipsTime());
		}
		// The new time is stored before the comparison, so an entry is marked unread only once for
		// each increase.
		PanelItemTipPreference.getInstance().setValue(panelData.getId(),
				panelData.getTipsTime());
		if (nowTipTime > preTipTime) {
			log5.debug(
					"updatePanelItemTip[markNotReaded][id={}][name={}][nowTipTime={}][tipTime={}]",
					panelData.getId(), panelData.getName(),
					nowTipTime, preTipTime);
			super.markNotRead(context, panelData.getId());
		}
	}

	@Override
	protected final void processAll(Context context, List items) {
		List<PanelData> panels = (List<PanelData>) items;

		for (PanelData panelData : panels) {
			// Tip time is compared before storing, so stored content never hides a change in the
			// tip.
			updateTipTime(context, panelData);
			super.store(panelData);

			// Children are stored as separate entries; getAll puts them back together using their
			// parent id.
			if ((panelData.getList() != null) && panelData.getList().size() > 0) {
				List<PanelData> subPanelData = panelData.getList();
				for (PanelData subData : subPanelData) {
					updateTipTime(context, subData);
					super.store(subData);
				}
			}
		}
	}

	// Moves child entries out of the top-level list and attaches their data to the directory entries.
	@Override
	public final List getAll(Context context) {
		List<PanelData> data = super.getAll(context);
		Map<String, PanelData> subTitleMap = new HashMap<String, PanelData>();

		Iterator<PanelData> iterator = data.iterator();
		while (iterator.hasNext()) {
			PanelData panelData = iterator.next();
			// Entries with a parent id are removed here so that only top-level entries are
			// returned.
			if (!StringUtils.isEmpty(panelData.getParentId())) {
				subTitleMap.put(panelData.getId(), panelData);
				iterator.remove();
			}

		}

		for (PanelData panelData : data) {
			// A directory with a null list throws here.
			if (panelData.isDirectory() && panelData.getList().size() > 0) {
				Iterator<PanelData> iteratorData = panelData.getList()
						.iterator();
				while (iteratorData.hasNext()) {
					PanelData tempPanelData = iteratorData.next();

					// A child listed under a directory with no stored entry is dropped; a child
					// that is found gets the stored entry's child list.
					if (subTitleMap.containsKey(tempPanelData.getId())) {
						tempPanelData.setChildList(subTitleMap.get(
								tempPanelData.getId()).getList());
					} else {
						iteratorData.remove();
					}

				}
			}
		}
		return data;
	}

	@Override
	public final boolean updateFromServer(final Context context, boolean isSync) {
		log5.info("updateFromServer[begin]");
		PanelListProtocol protocol = new PanelListProtocol();
		IProtocolCallBack callBack = new IProtocolCallBack() {
			@Override
			public void handleSimpleData(DataStorage dataStorage) {
				try {
					PanelListProtocol listProtocol = (PanelListProtocol) dataStorage;

					if (listProtocol.getPanelList() != null) {
						log5.info("updateFromServer[sus][size={}]",
								listProtocol.getPanelList().size());
					} else {
						log5.info("updateFromServer[sus][size={}]",
								Integer.valueOf(0));
					}

					// Store, then download, then refresh, so the refreshed panel sees the new data
					// and icons.
					processAll(context, listProtocol.getPanelList());
					downloadAll(context, true);
					ProviderRegistry.getPanel().refreshSource();

					// Missing tip data or non-numeric times throw after the panel has been
					// refreshed, so the tip preferences may keep older values.
					PanelTipsPreference.getInstance().putLong("from_time",
							Long.parseLong(listProtocol.getTipsData().getFromTime()));
					PanelTipsPreference.getInstance().putLong("to_time",
							Long.parseLong(listProtocol.getTipsData().getToTime()));
					PanelTipsPreference.getInstance().putString("tips_key",
							listProtocol.getTipsData().getTips());
				} catch (Exception e) {
					log5.warn("", e);
				}
			}

			@Override
			public void handleError(ProtocolErrorPackage error) {
				IUaMap uaMap = UaTracker.creatUaMap();
				uaMap.append("ua_action", "panel");
				UaTracker.log(UaEvent.request_list_fail, uaMap);
			}
		};

		try {
			if (isSync) {
				DataStorage storage = (DataStorage) ProviderRegistry.getServer().requestProtocol(protocol,
						callBack);
				return storage != null;
			} else {
				ProviderRegistry.getServer().sendProtocolAsync(protocol, callBack);
				return true;
			}

		} catch (Exception e) {
			log5.warn("", e);
		}
		return false;
	}
}
