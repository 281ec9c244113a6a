/*
 * Receives the server's reply to a gender upload and only logs it: errors at error level, the
 * reply code at debug level. Whatever the code, nothing is shown to the user and the local record
 * is left as it is.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class ChangeSexUploadCallback implements IProtocolCallBack {
    final ChangeSexUploadRunnable requestTask;

    ChangeSexUploadCallback(ChangeSexUploadRunnable requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public final void handleError(ProtocolErrorPackage errror) {
        ChangeUserSexFragment.log.error(errror.toString());
    }

    @Override
    public final void handleSimpleData(DataStorage data) {
        // The cast expects the reply to be the UserUpdateProtocol type that
        // ChangeSexUploadRunnable sent.
        ProtocolCode code = ((UserUpdateProtocol) data).getCode();
        ChangeUserSexFragment.log.debug("code = {}", code);
    }
}
