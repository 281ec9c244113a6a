/*
 * Decides when a subclass's doUpdate runs for a waterfall list, by comparing the last shown item
 * index with the last updated one. Whenever the shown end is larger, update calls doUpdate, and
 * the updating flag keeps further calls out until reset. For example, with endUpdateItem 20,
 * setEndShowItem(25) starts an update, while setEndShowItem(18) does nothing.
 */
package app.wallpaper;

import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;

public abstract class WaterfallItemLoader {

    private static Logger logger = LoggerFactory.getLogger(WaterfallItemLoader.class);

    private int endShowItem;
    private int endUpdateItem;
    private AbstractWaterfallAdapter adapter;
    private boolean updating;

    public WaterfallItemLoader(AbstractWaterfallAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setEndShowItem(int end) {
        logger.info("setEndShowItem endShowItem:{} endUpdateItem:{}", end, endUpdateItem);
        endShowItem = end;
        if (endShowItem > endUpdateItem) {
            update();
        }
    }

    protected abstract boolean doUpdate();

    public final int getEndUpdateItem() {
        return endUpdateItem;
    }

    public final void setEndUpdateItem(int end) {
        logger.info("setEndUpdateItem endShowItem:{} endUpdateItem:{}", endShowItem, end);
        endUpdateItem = end;
        if (endShowItem > endUpdateItem) {
            update();
        }
    }

    public final void reset() {
        updating = false;
    }

    public final AbstractWaterfallAdapter getAdapter() {
        return adapter;
    }

    public final void update() {
        if (!updating) {
            logger.info("update endShowItem:{} endUpdateItem:{}", endShowItem, endUpdateItem);
            updating = true;
            // A false result means no work was started, so the flag is cleared at once; after true
            // it stays set until reset is called.
            if(!doUpdate()) {
                updating = false;
            }
        }
    }
}
