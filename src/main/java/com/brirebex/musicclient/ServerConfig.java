/*
 * Process-wide mutable settings: server host, port and key, plus the cached device description.
 */
package com.brirebex.musicclient;

public final class ServerConfig {

	public static String host = "bus.musicclient.example";

	public static String port = "80";

	public static String apiKey = "";

	public static String deviceInfo = "";
}
