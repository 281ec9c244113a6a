/*
 * Stores a new signature as the introduction field of the local account record for one user id;
 * ChangeUserSignatureFragment.saveSignature runs it on a worker thread.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.component.provider.ProviderRegistry;

final class ChangeSignatureSaveRunnable implements Runnable {
    final ChangeUserSignatureFragment fragment;
    private final String userId;
    private final String signature;

    ChangeSignatureSaveRunnable(ChangeUserSignatureFragment fragment, String userId, String signature) {
        this.fragment = fragment;
        this.userId = userId;
        this.signature = signature;
    }

    @Override
    public final void run() {
        UserAccountData accountData = ProviderRegistry.getDatabase().getUserAccountDao().get(this.userId);
        // With no record for the id nothing is written; only an error is logged.
        if (accountData == null) {
            ChangeUserSignatureFragment.log.error("accountData == null");
        } else {
            // The signature is written as given, an empty string included, and the record's other
            // fields are saved back unchanged.
            accountData.setIntroduce(this.signature);
            ProviderRegistry.getDatabase().getUserAccountDao().save(accountData);
        }
    }
}
