/*
 * Payment method constants; FieldAccessor stores them by exact name, such as "alipay".
 */
package com.fenrovel.common.data.simple.util;

public enum PaymentType {
    gmobipay,
    jpay,
    /**
     * 支付宝支付方式
     */
    alipay,
    /**
     * 银联支付方式
     */
    unionpay,
    /**
     * 微信支付方式
     */
    weixin;
}
