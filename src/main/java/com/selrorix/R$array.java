package com.selrorix;

public final class R$array {

    /**
     * Array type byte is 0x0A: 2131361792 is 0x7F0A0000, the next is 0x7F0A0001.
     */
    public static final int autoupdate_list_preperence = 2131361792;

    public static final int market_app_list = 2131361793;

}
