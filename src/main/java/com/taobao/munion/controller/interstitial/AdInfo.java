package com.taobao.munion.controller.interstitial;

public interface AdInfo {

    /**
     * Returns an AdType constant.
     */
    public int getType();
    /**
     * 获取pid
     * 
     * @return pid
     */
    public String getPid();

    /**
     * 将参数转换为查询字符串
     *
     * @return 转换的查询字符串
     */
    public String toQueryString();
}
