package com.fenrovel.component.stat;

import com.fenrovel.common.data.simple.util.OrderedMap;

/**
 * Ordered key/value builder whose append returns the map for chaining.
 */
public interface IUaMap {
 
    /**
     * append map.
     * @param key key
     * @param value value
     * @return IUaMap object
     */
    IUaMap append(String key,Object value);
    
    /**
     * get data .
     * @return OrderedMap
     */
    OrderedMap getDatas();
}
