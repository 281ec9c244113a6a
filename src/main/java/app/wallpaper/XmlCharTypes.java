/*
 * Classifies UTF-16 code units for XML with a 65536-entry table of bit flags built once in the
 * static initializer, so each query is one array read and mask. Bit 0x01 marks a legal XML char,
 * 0x20 legal text content, 0x02 whitespace, 0x04 name start, 0x08 name char and 0x10 public id
 * char, and the name groups also set 0x40 and 0x80. The initializer ORs bits in except for two
 * steps that clear them, so the order of steps matters. Values at or above 65536 bypass the table:
 * isXmlChar accepts them up to 1114111, and the other tests return false.
 */
package app.wallpaper;

public final class XmlCharTypes
{
  /**
   * One byte per code unit holds all the flags; entries with 0x80 set are negative as bytes, which
   * does not change the result of masking with any lower bit.
   */
  private static final byte[] charFlags = new byte[65536];

  static
  {
    // Every code unit in these ranges gets 0x21 (0x01 and 0x20); all others stay 0 and fail every
    // test.
    int[][] validRanges = { { 9, 10 }, { 13, 13 }, { 32, 55295 }, { 57344, 65533 } };
    for (int i = 0; i < validRanges.length; i++)
      for (int ch = validRanges[i][0]; ch <= validRanges[i][1]; ch++)
        charFlags[ch] |= 0x21;
    // Bit 0x20 (content) is then cleared on '<', '&' and ']'; bit 0x01 stays set, so isXmlChar is
    // true for them.
    int[] markupChars = { 60, 38, 93 };
    for (int i = 0; i < markupChars.length; i++)
      charFlags[markupChars[i]] = ((byte)(charFlags[markupChars[i]] & ~0x20));
    int[] whitespaceChars = { 32, 9, 13, 10 };
    for (int i = 0; i < whitespaceChars.length; i++)
      charFlags[whitespaceChars[i]] |= 0x2;
    int[] nameStartPunct = { 58, 95 };
    // 0xCC is 0x80|0x40|0x08|0x04, so these code points become both name-start and name chars.
    for (int i = 0; i < nameStartPunct.length; i++)
      charFlags[nameStartPunct[i]] |= 0xCC;
    // Example: code point 65 lies in the first range and ends as 0x21 | 0xCC | 0x10 (from pubid
    // range 63..90) = 0xFD, passing every test except isWhitespace.
    int[][] letterRanges = { { 65, 90 }, { 97, 122 }, { 192, 214 }, { 216, 246 }, { 248, 305 }, { 308, 318 }, { 321, 328 }, { 330, 382 },
        { 384, 451 }, { 461, 496 }, { 500, 501 }, { 506, 535 }, { 592, 680 }, { 699, 705 }, { 904, 906 }, { 910, 929 },
        { 931, 974 }, { 976, 982 }, { 994, 1011 }, { 1025, 1036 }, { 1038, 1103 }, { 1105, 1116 }, { 1118, 1153 },
        { 1168, 1220 }, { 1223, 1224 }, { 1227, 1228 }, { 1232, 1259 }, { 1262, 1269 }, { 1272, 1273 }, { 1329, 1366 },
        { 1377, 1414 }, { 1488, 1514 }, { 1520, 1522 }, { 1569, 1594 }, { 1601, 1610 }, { 1649, 1719 }, { 1722, 1726 },
        { 1728, 1742 }, { 1744, 1747 }, { 1765, 1766 }, { 2309, 2361 }, { 2392, 2401 }, { 2437, 2444 }, { 2447, 2448 },
        { 2451, 2472 }, { 2474, 2480 }, { 2486, 2489 }, { 2524, 2525 }, { 2527, 2529 }, { 2544, 2545 }, { 2565, 2570 },
        { 2575, 2576 }, { 2579, 2600 }, { 2602, 2608 }, { 2610, 2611 }, { 2613, 2614 }, { 2616, 2617 }, { 2649, 2652 },
        { 2674, 2676 }, { 2693, 2699 }, { 2703, 2705 }, { 2707, 2728 }, { 2730, 2736 }, { 2738, 2739 }, { 2741, 2745 },
        { 2821, 2828 }, { 2831, 2832 }, { 2835, 2856 }, { 2858, 2864 }, { 2866, 2867 }, { 2870, 2873 }, { 2908, 2909 },
        { 2911, 2913 }, { 2949, 2954 }, { 2958, 2960 }, { 2962, 2965 }, { 2969, 2970 }, { 2974, 2975 }, { 2979, 2980 },
        { 2984, 2986 }, { 2990, 2997 }, { 2999, 3001 }, { 3077, 3084 }, { 3086, 3088 }, { 3090, 3112 }, { 3114, 3123 },
        { 3125, 3129 }, { 3168, 3169 }, { 3205, 3212 }, { 3214, 3216 }, { 3218, 3240 }, { 3242, 3251 }, { 3253, 3257 },
        { 3296, 3297 }, { 3333, 3340 }, { 3342, 3344 }, { 3346, 3368 }, { 3370, 3385 }, { 3424, 3425 }, { 3585, 3630 },
        { 3634, 3635 }, { 3648, 3653 }, { 3713, 3714 }, { 3719, 3720 }, { 3732, 3735 }, { 3737, 3743 }, { 3745, 3747 },
        { 3754, 3755 }, { 3757, 3758 }, { 3762, 3763 }, { 3776, 3780 }, { 3904, 3911 }, { 3913, 3945 }, { 4256, 4293 },
        { 4304, 4342 }, { 4354, 4355 }, { 4357, 4359 }, { 4363, 4364 }, { 4366, 4370 }, { 4436, 4437 }, { 4447, 4449 },
        { 4461, 4462 }, { 4466, 4467 }, { 4526, 4527 }, { 4535, 4536 }, { 4540, 4546 }, { 7680, 7835 }, { 7840, 7929 },
        { 7936, 7957 }, { 7960, 7965 }, { 7968, 8005 }, { 8008, 8013 }, { 8016, 8023 }, { 8031, 8061 }, { 8064, 8116 },
        { 8118, 8124 }, { 8130, 8132 }, { 8134, 8140 }, { 8144, 8147 }, { 8150, 8155 }, { 8160, 8172 }, { 8178, 8180 },
        { 8182, 8188 }, { 8490, 8491 }, { 8576, 8578 }, { 12353, 12436 }, { 12449, 12538 }, { 12549, 12588 },
        { 44032, 55203 }, { 12321, 12329 }, { 19968, 40869 } };
    // Letters get the same 0xCC bits, so isNameChar and isNameStartChar both become true for them.
    for (int i = 0; i < letterRanges.length; i++)
      for (int ch = letterRanges[i][0]; ch <= letterRanges[i][1]; ch++)
        charFlags[ch] |= 0xCC;
    int[] letterChars = { 902, 908, 986, 988, 990, 992, 1369, 1749, 2365, 2482, 2654, 2701, 2749, 2784, 2877, 2972, 3294,
        3632, 3716, 3722, 3725, 3749, 3751, 3760, 3773, 4352, 4361, 4412, 4414, 4416, 4428, 4430, 4432, 4441,
        4451, 4453, 4455, 4457, 4469, 4510, 4520, 4523, 4538, 4587, 4592, 4601, 8025, 8027, 8029, 8126, 8486,
        8494, 12295 };
    for (int i = 0; i < letterChars.length; i++)
      charFlags[letterChars[i]] |= 0xCC;
    // 0x88 is 0x80|0x08, marking a name char but not a name start; the digit, combining and
    // extender groups below set the same bits.
    int[] namePunct = { 45, 46 };
    for (int i = 0; i < namePunct.length; i++)
      charFlags[namePunct[i]] |= 0x88;
    // Example: code point 48 ends as 0x21 | 0x88 | 0x10 (it also falls in pubid range 39..59) =
    // 0xB9, so isNameChar is true and isNameStartChar false.
    int[][] digitRanges = { { 48, 57 }, { 1632, 1641 }, { 1776, 1785 }, { 2406, 2415 }, { 2534, 2543 }, { 2662, 2671 }, { 2790, 2799 },
        { 2918, 2927 }, { 3047, 3055 }, { 3174, 3183 }, { 3302, 3311 }, { 3430, 3439 }, { 3664, 3673 }, { 3792, 3801 },
        { 3872, 3881 } };
    for (int i = 0; i < digitRanges.length; i++)
      for (int ch = digitRanges[i][0]; ch <= digitRanges[i][1]; ch++)
        charFlags[ch] |= 0x88;
    int[][] combiningRanges = { { 768, 837 }, { 864, 865 }, { 1155, 1158 }, { 1425, 1441 }, { 1443, 1465 }, { 1467, 1469 }, { 1473, 1474 },
        { 1611, 1618 }, { 1750, 1756 }, { 1757, 1759 }, { 1760, 1764 }, { 1767, 1768 }, { 1770, 1773 }, { 2305, 2307 },
        { 2366, 2380 }, { 2385, 2388 }, { 2402, 2403 }, { 2433, 2435 }, { 2496, 2500 }, { 2503, 2504 }, { 2507, 2509 },
        { 2530, 2531 }, { 2624, 2626 }, { 2631, 2632 }, { 2635, 2637 }, { 2672, 2673 }, { 2689, 2691 }, { 2750, 2757 },
        { 2759, 2761 }, { 2763, 2765 }, { 2817, 2819 }, { 2878, 2883 }, { 2887, 2888 }, { 2891, 2893 }, { 2902, 2903 },
        { 2946, 2947 }, { 3006, 3010 }, { 3014, 3016 }, { 3018, 3021 }, { 3073, 3075 }, { 3134, 3140 }, { 3142, 3144 },
        { 3146, 3149 }, { 3157, 3158 }, { 3202, 3203 }, { 3262, 3268 }, { 3270, 3272 }, { 3274, 3277 }, { 3285, 3286 },
        { 3330, 3331 }, { 3390, 3395 }, { 3398, 3400 }, { 3402, 3405 }, { 3636, 3642 }, { 3655, 3662 }, { 3764, 3769 },
        { 3771, 3772 }, { 3784, 3789 }, { 3864, 3865 }, { 3953, 3972 }, { 3974, 3979 }, { 3984, 3989 }, { 3993, 4013 },
        { 4017, 4023 }, { 8400, 8412 }, { 12330, 12335 } };
    for (int i = 0; i < combiningRanges.length; i++)
      for (int ch = combiningRanges[i][0]; ch <= combiningRanges[i][1]; ch++)
        charFlags[ch] |= 0x88;
    int[] combiningChars = { 1471, 1476, 1648, 2364, 2381, 2492, 2494, 2495, 2519, 2562, 2620, 2622, 2623, 2748, 2876, 3031,
        3415, 3633, 3761, 3893, 3895, 3897, 3902, 3903, 3991, 4025, 8417, 12441, 12442 };
    for (int i = 0; i < combiningChars.length; i++)
      charFlags[combiningChars[i]] |= 0x88;
    int[][] extenderRanges = { { 12337, 12341 }, { 12445, 12446 }, { 12540, 12542 } };
    for (int i = 0; i < extenderRanges.length; i++)
      for (int ch = extenderRanges[i][0]; ch <= extenderRanges[i][1]; ch++)
        charFlags[ch] |= 0x88;
    int[] extenderChars = { 183, 720, 721, 903, 1600, 3654, 3782, 12293 };
    for (int i = 0; i < extenderChars.length; i++)
      charFlags[extenderChars[i]] |= 0x88;
    // Clears only 0x40 and 0x80 on ':' and keeps 0x04 and 0x08, so isNameStartChar(':') and
    // isNameChar(':') stay true; it must run after the group that set 0xCC on it, or that OR would
    // restore the bits.
    charFlags[':'] = ((byte)(charFlags[':'] & ~0xC0));
    // Bit 0x10 marks the public id chars, which isPubidChar reads.
    int[] pubidChars = { 10, 13, 32, 33, 35, 36, 37, 61, 95 };
    for (int i = 0; i < pubidChars.length; i++)
      charFlags[pubidChars[i]] |= 0x10;
    int[][] pubidRanges = { { 39, 59 }, { 63, 90 }, { 97, 122 } };
    for (int i = 0; i < pubidRanges.length; i++)
      for (int ch = pubidRanges[i][0]; ch <= pubidRanges[i][1]; ch++)
        charFlags[ch] |= 0x10;
  }

  /**
   * The argument must be non-negative, as in every method here; a negative value indexes the table
   * below zero and throws ArrayIndexOutOfBoundsException.
   */
  public static boolean isXmlChar(int ch)
  {
    if (ch < 65536)
      return (charFlags[ch] & 0x1) != 0;
    return (65536 <= ch) && (ch <= 1114111);
  }

  /**
   * Every code unit given 0xCC or 0x88 passes, including ':' after its high bits are cleared.
   */
  public static boolean isNameChar(int ch)
  {
    if (ch < 65536)
      return (charFlags[ch] & 0x8) != 0;
    return false;
  }

  /**
   * Only the two pubid steps set 0x10, and no step clears it.
   */
  public static boolean isPubidChar(int ch)
  {
    if (ch < 65536)
      return (charFlags[ch] & 0x10) != 0;
    return false;
  }

  /**
   * True only for the four code points in whitespaceChars, since no other step sets 0x02.
   */
  public static boolean isWhitespace(int ch)
  {
    if (ch < 65536)
      return (charFlags[ch] & 0x2) != 0;
    return false;
  }

  /**
   * Tests bit 0x04, which the 0xCC groups set on letters, ':' and '_'.
   */
  public static boolean isNameStartChar(int ch)
  {
    if (ch < 65536)
      return (charFlags[ch] & 0x4) != 0;
    return false;
  }
}
