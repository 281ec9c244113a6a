/*
 * Stores and lists content items of one namespace, which each subclass supplies through
 * getNamespace. Each item lives in two places: a TimedContent row in the database content store
 * holding its id, enabled flag, sequence and timing, and the full object in the document store
 * under the key namespace_id. Every read queries rows for the namespace, then resolveCached swaps
 * each row for its stored object and carries the row's status across. The boolean methods only
 * call one mark operation on the database store and report whether it threw.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.TimedContent;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DataStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class AbstractContentStore {
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Prefixes every document key and is passed to every database query and mark call, so it must
     * return the same value on every call for save and the reads to meet.
     */
    protected abstract String getNamespace();

    /**
     * Reads the object that save stored, e.g. namespace wall and id 7 read key wall_7, and copies
     * the row's status onto it so callers see the database state. Returns null when no document
     * exists, and the list methods then leave that item out.
     */
    private AbstractContentData resolveCached(AbstractContentData result) {
        String id = result.getId();
        AbstractContentData cached = (AbstractContentData)ProviderRegistry.getDocument().read("content", this.getNamespace() + "_" + id);
        if (cached != null) {
            cached.setStatus(result.getStatus());
        }

        return cached;
    }

    private static DataStore getProvider() {
        return ProviderRegistry.getDatabase().getContentStore();
    }

    final AbstractContentData findById(String id) {
        TimedContent content = getProvider().queryByTypeAndId(this.getNamespace(), id);
        // A null result means either no row for the id or no stored document for it.
        return content != null?this.resolveCached(content):null;
    }

    /**
     * Writes the database row first and the document second; a read returns the item only once
     * both exist, since the row drives the query and the document supplies the object.
     */
    final void save(AbstractContentData data) {
        TimedContent content = new TimedContent();
        content.setId(data.getId());
        content.setEnabled(data.getEnabled());
        content.setSequence(data.getSequence());
        content.setTimeStart(data.getTimeStart());
        content.setTimeEnd(data.getTimeEnd());
        content.setTimeType(data.getTimeType());
        // The row is tagged with the namespace, the same value later passed to the typed queries.
        content.setContentType(this.getNamespace());
        getProvider().save(content);
        ProviderRegistry.getDocument().putData("content", this.getNamespace() + "_" + data.getId(), data);
    }

    /**
     * Returns resolved items for the rows from queryInitByType, an empty list when there are none,
     * or null when the store returns null or any step throws.
     */
    final List listAll() {
        try {
            List tmps = getProvider().queryInitByType(this.getNamespace());
            if (tmps != null) {
                List result = new ArrayList(tmps.size());
                Iterator iterator = tmps.iterator();

                while(iterator.hasNext()) {
                    // An element that is not an AbstractContentData throws ClassCastException,
                    // which the catch below turns into a null result for the whole list.
                    AbstractContentData data = (AbstractContentData)iterator.next();
                    AbstractContentData t;
                    if ((t = this.resolveCached(data)) != null) {
                        result.add(t);
                    }
                }

                return result;
            }
        } catch (Exception e) {
            this.log.error("", e);
        }

        return null;
    }

    /**
     * Returns true once markReaded completes and false if it throws; the exception is only logged,
     * so callers must check the result.
     */
    final boolean addToList(String timedId) {
        try {
            getProvider().markReaded(timedId, this.getNamespace());
            return true;
        } catch (Exception e) {
            this.log.error("", e);
            return false;
        }
    }

    /**
     * Same resolution and null rules as listAll, over the rows from queryNewByType.
     */
    final List listPending() {
        try {
            List tmps = getProvider().queryNewByType(this.getNamespace());
            if (tmps != null) {
                List result = new ArrayList(tmps.size());
                Iterator iterator = tmps.iterator();

                while(iterator.hasNext()) {
                    AbstractContentData data = (AbstractContentData)iterator.next();
                    AbstractContentData t;
                    if ((t = this.resolveCached(data)) != null) {
                        result.add(t);
                    }
                }

                return result;
            }
        } catch (Exception e) {
            this.log.error("", e);
        }

        return null;
    }

    final boolean removeFromList(String timedId) {
        try {
            getProvider().markInit(timedId, this.getNamespace());
            return true;
        } catch (Exception e) {
            this.log.error("", e);
            return false;
        }
    }

    /**
     * Same resolution and null rules as listAll, over the rows from queryExistByType.
     */
    final List listRecent() {
        try {
            List tmps = getProvider().queryExistByType(this.getNamespace());
            if (tmps != null) {
                List result = new ArrayList(tmps.size());
                Iterator iterator = tmps.iterator();

                while(iterator.hasNext()) {
                    AbstractContentData data = (AbstractContentData)iterator.next();
                    AbstractContentData t;
                    if ((t = this.resolveCached(data)) != null) {
                        result.add(t);
                    }
                }

                return result;
            }
        } catch (Exception e) {
            this.log.error("", e);
        }

        return null;
    }

    final boolean updateInList(String timedId) {
        try {
            getProvider().markExisted(timedId, this.getNamespace());
            return true;
        } catch (Exception e) {
            this.log.error("", e);
            return false;
        }
    }

    /**
     * Same resolution and null rules as listAll, over the rows from queryInPanelByType.
     */
    final List listArchived() {
        try {
            List tmps = getProvider().queryInPanelByType(this.getNamespace());
            if (tmps != null) {
                List result = new ArrayList(tmps.size());
                Iterator iterator = tmps.iterator();

                while(iterator.hasNext()) {
                    AbstractContentData data = (AbstractContentData)iterator.next();
                    AbstractContentData t;
                    if ((t = this.resolveCached(data)) != null) {
                        result.add(t);
                    }
                }

                return result;
            }
        } catch (Exception e) {
            this.log.error("", e);
        }

        return null;
    }

    final boolean moveInList(String timedId) {
        try {
            getProvider().markNotExisted(timedId, this.getNamespace());
            return true;
        } catch (Exception e) {
            this.log.error("", e);
            return false;
        }
    }

    final boolean replaceInList(String id) {
        try {
            getProvider().markInPanel(id, this.getNamespace());
            return true;
        } catch (Exception e) {
            this.log.error("", e);
            return false;
        }
    }

    /**
     * Unlike the other mark calls, markNotInPanel gets only the id and no namespace.
     */
    final boolean deleteById(String timedId) {
        try {
            getProvider().markNotInPanel(timedId);
            return true;
        } catch (Exception e) {
            this.log.error("", e);
            return false;
        }
    }

}
