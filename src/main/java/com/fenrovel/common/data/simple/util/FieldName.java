/*
 * Runtime-retained field annotation giving the name a field is known by, such as "server_userid"
 * for LoginProtocol.serverUserId.
 */
package com.fenrovel.common.data.simple.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public abstract @interface FieldName {
	public abstract String name() ;
}
