/*
 * Tags passed as the second constructor argument of every Function constant.
 */
package com.fenrovel.util.function;

public enum Author {
    nibaogang,
    caoyundeng,
    xuliang,
    zhangbo,
    tianhao,
    bruce,
    caolusi,
    beibei,
    lixin,
    kouzili,
    baien,
    liujianghui,
    liubo, liuxinyao, xushenglai, sunqiang, yaoyao,
}
