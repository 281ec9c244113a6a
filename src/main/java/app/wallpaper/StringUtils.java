/*
 * Gathers static helpers for parsing numbers with fallbacks, null-tolerant string checks, random
 * strings, byte-size and progress text, percentages from a Pair of Longs, and UTF-8 URL encoding.
 * The parse helpers return the supplied default, or 0 for hex, on empty or unparsable text; only
 * parseIntOr and parseHexOr log the failure.
 */
package app.wallpaper;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Random;

public class StringUtils {

    private static Logger log = LoggerFactory.getLogger(StringUtils.class);
    private static transient Random random = new Random();
    private static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();


    /**
     * Returns defaultValue for null, empty or unparsable text without logging, e.g. 1.5 gives 1.5f
     * and x gives the default.
     */
    public static float parseFloatOr(String text, float defaultValue) {
        float result = defaultValue;

        try {
            if (!isEmpty(text)) {
                result = Float.parseFloat(text);
            }
        } catch (NumberFormatException e) {
            ;
        }

        return result;
    }

    /**
     * 解析字符串为整型数字
     * @param text 待解析的字符串
     * @param defaultValue 若解析失败，返回的替代值
     * @return 返回解析结果
     */
    public static int parseIntOr(String text, int defaultValue) {
        int value = defaultValue;

        try {
            if (!isEmpty(text)) {
                value = Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            log.error("parseInt", e);
        }

        return value;
    }

    public static long parseLongOr(String text, long defaultValue) {
        long value = defaultValue;

        try {
            if (!isEmpty(text)) {
                value = Long.parseLong(text);
            }
        } catch (NumberFormatException e) {
            ;
        }

        return value;
    }

    /**
     * 获取15位 [0-9a-zA-Z] 的随机字符串
     */
    public static String randomString() {
        char[] t = new char[15];

        for(int i = 0; i < t.length; ++i) {
            t[i] = alphabet[random.nextInt(71)];
        }

        return new String(t);
    }

    /**
     * 转换字节长度为字符串显示
     * @param length 字节数量
     */

    private static String formatSize(long length) {
        StringBuilder resultBuffer = new StringBuilder();

        if (length < 1024L) {
            resultBuffer.append(length).append("B");
        } else if (length < 1024L * 1024L) {
            resultBuffer.append(length / 1024L).append("KB");
        } else {
            DecimalFormat format = new DecimalFormat("###,###.##");
            resultBuffer.append(format.format((float)length / (float)(1024L * 1024L))).append("M");
        }

        return resultBuffer.toString();
    }

    /**
     * 输出总共的大小和进度的比例
     * @param total 全部字节
     * @param percent 到达位置
     */
    public static String formatProgress(long total, float percent) {
        if (percent >= 0f && 1f >= percent) {
            long finish = (long)(total * percent);
            // For large totals the float product can differ from total, so percent 1 is pinned to
            // total exactly.
            if (percent == 1f) {
                finish = total;
            }

            if (finish > total) {
                throw new IllegalArgumentException("The parameter finished must be less than the paramenter total! finish:" + finish + ",total:" + total);
            } else if (finish >= 0L && total >= 0L) {
                String totalString = formatSize(total);
                StringBuilder result = new StringBuilder();
                // A finished transfer shows only the total, e.g. total 2048 with percent 1 gives
                // 2KB, while percent 0.5 gives 1KB/2KB.
                if (total == finish) {
                    result.append(totalString);
                } else {
                    result.append(formatSize(finish)).append("/").append(totalString);
                }

                return result.toString();
            } else {
                throw new IllegalArgumentException("The parameter finished and total must be more than 0! finish:" + finish + ",total:" + total);
            }
        } else {
            throw new IllegalArgumentException("The parameter percent must between [0,1]");
        }
    }

    /**
     * Uses shifts: mb is whole MiB, kb the KiB left over, and the single digit after the point is
     * kb/100. E.g. 1572864 gives mb 1, kb 512 and 1.5M; 3000 gives 2K; 500 gives 500B. A non-null
     * separator is placed before the number.
     */
    public static String formatByteCount(long size, String separator) {
        long mb = 0L;
        long kb = 0L;
        StringBuilder result = new StringBuilder();
        if (separator != null) {
            result.append(separator);
        }

        mb = size >> 20;
        kb = size >> 10 & 1023L;
        if (mb > 0L) {
            long mb2 = kb / 100L;
            result.append(mb).append(".").append(mb2).append("M");
        } else if (kb > 0L) {
            result.append(kb).append("K");
        } else {
            result.append(size).append("B");
        }

        return result.toString();
    }

    /**
     * 格式化百分比显示
     * @param percent 包含部分和总和的Pair
     * @return 格式化的字符串
     */
    public static String formatPercent(Pair percent) {
        return String.valueOf(percentOf(percent));
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 判断两个字符串是否相等，该函数不会出现空指针
     * @param a 字符串A
     * @param b 字符串B
     * @return 字符串是够相等
     */
    public static boolean equalsSafe(String a, String b) {
        // Identical references, including two nulls, are equal; otherwise both must be non-empty,
        // so two distinct empty strings compare as not equal.
        if (a == b) {
            return true;
        } else {
            return !isEmpty(a) && !isEmpty(b) ? a.equals(b) : false;
        }
    }

    /**
     * 计算百分比值
     * @param percent 包含部分和总和的Pair
     * @return 部分*100/总和
     */
    public static int percentOf(Pair percent) {
        // Second is the total and first the part, both Longs; the product is divided as longs, so
        // 3 of 8 gives 300/8 = 37, and a zero total gives 0 rather than throwing.
        int result = 0;
        Long total = (Long)percent.second;
        if (total != 0L) {
            result = (int)Math.floor(((Long)percent.first).longValue() * 100L / total);
        }

        return result;
    }

    /**
     * Parses base-16 text, e.g. ff gives 255; null, empty or invalid text gives 0, and invalid
     * text is logged.
     */
    public static int parseHexOr(String text) {
        int value = 0;

        try {
            if (!isEmpty(text)) {
                value = Integer.parseInt(text, 16);
            }
        } catch (NumberFormatException e) {
            log.error("parseInt", e);
        }

        return value;
    }

    public static String urlDecode(String text) {
        String result = text;

        // With the fixed utf-8 charset the catch is not expected to run; if it did, the input
        // would come back unchanged.
        try {
            result = URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ;
        }

        return result;
    }

    public static String urlEncode(String text) {
        String result = text;

        try {
            result = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ;
        }

        return result;
    }

    /**
     * Only the exact text 1 counts as true; true, yes and null all give false.
     */
    public static boolean isTrue(String text) {
        return isEmpty(text)?false:"1".equals(text);
    }


}
