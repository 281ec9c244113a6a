/*
 * Result of one HTTP exchange: a type that starts as IGNORE and a growing list of parsers, with
 * one parser per accepted response element or one for the whole document.
 */
package com.fenrovel.connection.network.core;

import com.fenrovel.xml.vtd.IParser;

import java.util.ArrayList;
import java.util.List;

public final class ResponseResult {
    private RESPONSE_TYPE type = RESPONSE_TYPE.IGNORE;
    private List parsers  = null;

    public ResponseResult() {
        this.parsers = new ArrayList();
    }

    public final RESPONSE_TYPE getType() {
        return this.type;
    }

    public final void setType(RESPONSE_TYPE responseType) {
        this.type = responseType;
    }

    public final void addParser(IParser parser) {
        this.parsers.add(parser);
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List getParsers() {
        return this.parsers;
    }

    public enum RESPONSE_TYPE {
        RESEND, OK, FATAL, RELOGIN, IGNORE;
    }
}
