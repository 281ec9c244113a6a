package com.fenrovel.component.provider;

/**
 * The server module's contract under the name its implementation uses; every act is declared on
 * IFrontProvider.
 */
public interface IServerProvider extends IFrontProvider {
}
