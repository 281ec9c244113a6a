/*
 * Blank means null or nothing left after trim(); isNotBlank is exactly its negation.
 */
package app.wallpaper;

public final class BlankStringUtils {
	public static boolean isNotBlank(String value){
		return value != null && !"".equals(value.trim());
	}
	
	public static boolean isBlank(String value){
		return value == null || "".equals(value.trim());
	}
}
