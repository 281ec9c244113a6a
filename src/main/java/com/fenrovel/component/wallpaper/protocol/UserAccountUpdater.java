/*
 * Requests a user's account data from the server and stores it locally. updateUserAccount builds a
 * UserAccountProtocol for the id and sends it through the server provider. The result callback
 * saves any returned UserAccountData to the database, then forwards the outcome to the caller's
 * optional callback. Errors pass through unchanged, and exceptions thrown while sending are
 * logged, not rethrown.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.UserAccountProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ProtocolRequester;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class UserAccountUpdater implements ProtocolRequester {

    Logger log = LoggerFactory.getLogger(UserAccountUpdater.class);

    public UserAccountUpdater() {

    }

    @Override
    public final void updateUserAccount(final String userid, final IProtocolCallBack callback) {

        final long start = System.currentTimeMillis();
        log.debug("updateUserAccount userid:{}", userid);
        try {
            UserAccountProtocol userAccountProtocol = new UserAccountProtocol();
            userAccountProtocol.setUserId(userid);
            ProviderRegistry.getServer().sendProtocol(userAccountProtocol, new IProtocolCallBack() {
                @Override
                public final void handleError(ProtocolErrorPackage errorPackage) {
                    log.debug("updateUserAccount[error]");
                    // The caller's callback may be null; in that case an error is only logged.
                    if (callback != null) {
                        callback.handleError(errorPackage);
                    }
                }

                @Override
                public final void handleSimpleData(DataStorage simpleData) {
                    // The cast requires that the data delivered here be a UserAccountProtocol.
                    UserAccountData userAccountData = ((UserAccountProtocol) simpleData).getUserAccountData();
                    log.debug("updateUserAccount[sus][uid={}][UserAccountData={}]", userid,
                              userAccountData);

                    // Null account data is not saved, but the caller is still handed the raw
                    // result.
                    if (userAccountData != null) {
                        ProviderRegistry.getDatabase().getUserAccountDao().save(userAccountData);
                    }

                    if (callback != null) {
                        callback.handleSimpleData(simpleData);
                    }
                }
            }, 240000L);
        } catch (Throwable e) {
            // Catching Throwable means a failure while building or sending the request never
            // reaches the caller, and the callback is not invoked for it.
            log.error("", e);
        } finally {
            // The logged time spans from method entry until sendProtocol returns or throws.
            log.debug("updateUserAccountFromNet2[end][time{}]", System.currentTimeMillis()
                      - start);
        }
    }

}
