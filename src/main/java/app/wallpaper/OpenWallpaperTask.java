/*
 * Default route out of the welcome screen, posted 2000 ms after a resume. It starts the wrapper
 * intent, opened either at PreviewFragment for the paper that came in from a resource package or
 * at HOME_TAG, then finishes the welcome activity and overrides its transition.
 */
package app.wallpaper;

import android.content.Intent;

import com.fenrovel.planting.utils.IntentHelper;

final class OpenWallpaperTask implements Runnable {
    final WelcomeActivity activity;

    OpenWallpaperTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        this.activity.getActivity().getWindow().clearFlags(1024);
        // Window.setFlags applies only those bits of its first argument that lie inside the mask.
        // Since 256 & 65536 is 0, this call clears bit 65536 and sets nothing.
        this.activity.getActivity().getWindow().setFlags(256, 65536);
        Intent ite = new Intent("android.intent.action.wrapper");
        ite.addCategory("com.selrorix.intent.category.WRAPPER");
        if (this.activity.paperId != null) {
            this.activity.log.debug("[wallpaperSourcePaperId is {}]", this.activity.paperId);
            ite.putExtra("paper_id", this.activity.paperId);
            ite.putExtra("canBack", true);
            ite.putExtra("uikey", "PreviewFragment");
        } else {
            ite.putExtra("uikey", "HOME_TAG");
        }
        IntentHelper.startActivity(this.activity.getActivity(), ite);
        this.activity.getActivity().finish();
        this.activity.getActivity().overridePendingTransition(17432576, 17432577);
    }
}
