/*
 * Wraps a list that starts empty and is handed out by reference, inside an annotated data object
 * whose data name is null.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;

import java.util.ArrayList;
import java.util.List;

public final class DataList extends AnnotatedDataObject
{
    private List items;
    
    public DataList() {
        this.items = new ArrayList();
    }
    
    public final List getItems() {
        return this.items;
    }
    
    @Override
    public final DATA_NAME getDataName() {
        return null;
    }
}
