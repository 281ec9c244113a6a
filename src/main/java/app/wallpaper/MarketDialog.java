package app.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.selrorix.ResolveItem;
import com.selrorix.MarketListAdapter;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MarketDialog {
	private static Dialog marketDialog;

	public static boolean showMarketDialog(Activity acitivity, String packageName, View.OnClickListener outListener) {
		LayoutInflater flate = LayoutInflater.from(acitivity);
		View view = flate.inflate(R.layout.layout_market_list, null);
		Intent market = new Intent("android.intent.action.VIEW");
		// The package name is put into the URI without escaping.
		market.setData(Uri.parse("market://details?id=" + packageName));
		Intent direct = new Intent("android.intent.action.VIEW");
		direct.setData(Uri.parse("http://wap.download.example/download/default_android-2.1-app?language=en"));
		PackageManager pm = acitivity.getPackageManager();
		// If no activity handles the store URI, nothing is built and the method returns false, so
		// the caller must offer its own fallback.
		List<ResolveInfo> resourceList = pm.queryIntentActivities(market, 65536);
		List<ResolveItem> marketList = null;
		if ((resourceList != null) && (resourceList.size() > 0)) {
			int marketLength = resourceList.size();
			marketList = new ArrayList(marketLength);
			for (ResolveInfo resources : resourceList) {
				ResolveItem abstractType = new ResolveItem();
				abstractType.setChecked(true);
				abstractType.setResolveInfo(resources);
				// Copying the intent and setting its package makes each entry open its own store
				// app directly instead of a chooser.
				Intent marketIntent = new Intent(market);
				marketIntent.setPackage(resources.activityInfo.packageName);
				abstractType.setIntent(marketIntent);
				marketList.add(abstractType);
			}
			ResolveItem abstractType = new ResolveItem();
			abstractType.setChecked(false);
			abstractType.setIconRes(R.drawable.icon);
			abstractType.setIntent(direct);
			abstractType.setLabel(acitivity.getString(R.string.download_direct));
			marketList.add(abstractType);
			// Checked (market) entries sort first, so the direct entry ends up last.
			Collections.sort(marketList);
			GridView gridView = (GridView) view
					.findViewById(R.id.market_list_gird);
			// Each call that shows a dialog replaces the static field, and the adapter receives
			// that same instance.
			marketDialog = new Dialog(acitivity, R.style.AppListDialog);
			MarketListAdapter adapter = new MarketListAdapter(marketList, marketDialog);
			adapter.setOutsideOnClickListener(outListener);
			gridView.setAdapter(adapter);
			marketDialog.setContentView(view);
			marketDialog.setCanceledOnTouchOutside(false);
			marketDialog.show();
			return true;
		}
		return false;
	}
}
