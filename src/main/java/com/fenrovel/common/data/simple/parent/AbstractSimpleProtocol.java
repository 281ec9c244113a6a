/*
 * Base for protocol messages: each concrete protocol supplies a category, namespace, element name
 * and priority, on top of the annotation-mapped field storage it inherits.
 */
package com.fenrovel.common.data.simple.parent;

public abstract class AbstractSimpleProtocol extends AnnotatedDataObject{
	
	/**
	 * 默认为java服务端，子类可重写此方法返回其他类型
	 */
	public PROTOCOL_TYPE getProtocolType(){
		return PROTOCOL_TYPE.java_server;
	}
	
	public abstract String getCategory();
	public abstract String getNamespace();
	public abstract String getElementName();
	public abstract int getPriority(); 
	
	public static enum PROTOCOL_TYPE 
	{
		
		php_server,
		
		
		java_server
	}
}
