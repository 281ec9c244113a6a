package com.fenrovel.component.stat;

import com.fenrovel.common.data.simple.util.OrderedMap;

/**
 * IUaMap kept in an OrderedMap, so the values are written in the order they were appended.
 */
class UaMap implements IUaMap {

    private final OrderedMap datas = new OrderedMap();

    @Override
    public IUaMap append(String key, Object value) {
        datas.put(key, value);
        return this;
    }

    @Override
    public OrderedMap getDatas() {
        return datas;
    }
}
