/*
 * Runnable posted to the UI thread by DescriptionController that fills or hides the description
 * text for one wallpaper. It does nothing when the owner reports a timeout for the id captured at
 * posting; otherwise it shows the formatted description, or hides the view when there is none.
 */
package app.wallpaper;

import android.view.View;

final class DescriptionBindTask
implements Runnable {
    private final String wallpaperId;
    final DescriptionController owner;

    DescriptionBindTask(DescriptionController owner, String wallpaperId) {
    	this.owner = owner;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public final void run() {
        if (!this.owner.isTimeOut(wallpaperId)) {
            DescriptionController descriptionController = this.owner;
            // Local data may be absent; the description is hidden in that case.
            if (this.owner.getWallpaperData().getLocalData() == null) {
                owner.descriptionView.setVisibility(View.GONE);
                return;
            }
            String content = this.owner.getWallpaperData().getLocalData().getDescription();
            content = DescriptionController.formatDescription(content);
            // formatDescription returns null for empty input, so both null and empty descriptions
            // end up hidden here.
            if(StringUtils.isEmpty(content)) {
                owner.descriptionView.setVisibility(View.GONE);
            }else {
                owner.descriptionView.setVisibility(View.VISIBLE);
                owner.descriptionView.setText(content);
            }
        }
    }
}
