/*
 * Reads and writes object fields reflectively and converts between stored values and strings.
 * getFieldValue turns byte[] into Base64 text and enums into their names; setFieldValue first runs
 * convertFieldValue to parse a string into the field's primitive, byte[] or enum type. Reflection
 * errors on either side come out as DataException with key bad_response.
 */
package com.fenrovel.common.data.simple.util;

import java.lang.reflect.Field;

public final class FieldAccessor {
	/**
	 * setAccessible lets private annotated fields be read; values other than byte[] and enums,
	 * including boxed numbers and nested objects, are returned unchanged.
	 */
	public static Object getFieldValue(Object target, Field field) {
		try {
			field.setAccessible(true);
			Object result = field.get(target);
			if (result == null) {
				result = null;
			} else {
				Class valueClass = result.getClass();
				if (valueClass == byte[].class) {
					result = Base64Codec.encode((byte[]) result);
				} else if (Enum.class.isAssignableFrom(valueClass)) {
					result = ((Enum) result).name();
				}
			}
			return result;
		} catch (IllegalArgumentException e) {
			throw new DataException("bad_response",
					e.getMessage());
		} catch (IllegalAccessException e) {
			throw new DataException("bad_response",
					e.getMessage());
		}
	}

	/**
	 * Converts only a String bound for a non-String field. The numeric branches test primitive
	 * types, so a String for an Integer-typed field stays a String; Boolean.valueOf never throws
	 * and gives false for anything but "true" in any case.
	 */
	private static Object convertFieldValue(Field field,
			Object value) {
		if ((field != null) && (value != null)) {
			if (value.getClass() == String.class) {
				Class fieldClass = field.getType();
				try {
					String str = (String) value;
					if (fieldClass != String.class) {
						// CR and LF are removed first, so wrapped Base64 decodes as one run.
						if (fieldClass == byte[].class)
							value = Base64Codec.decode(str.replaceAll("\r", "").replaceAll("\n", ""));
						else if (fieldClass == Short.TYPE)
							value = new Short(str);
						else if (fieldClass == Integer.TYPE)
							value = new Integer(str);
						else if (fieldClass == Long.TYPE)
							value = new Long(str);
						else if (fieldClass == Boolean.TYPE)
							value = Boolean.valueOf(str);
						else if (fieldClass == Float.TYPE)
							value = new Float(str);
						else if (fieldClass == Double.TYPE)
							value = new Double(str);
						else if (fieldClass == Byte.TYPE)
							value = new Byte(str);
						else if (Enum.class.isAssignableFrom(fieldClass))
							value = Enum.valueOf(fieldClass, str);
					}
				} catch (NumberFormatException e) {
					// an unparsable number leaves the original string
				}
			}
		} else {
			// A null field or null value both give null; for a primitive field, field.set then
			// throws, and the caller reports bad_response.
			value = null;
		}
		return value;
	}

	/**
	 * Returns true on every path that does not throw. An unparsable number such as "12a" stays a
	 * String, so field.set on an int field fails and becomes a DataException; an unknown enum name
	 * fails earlier in Enum.valueOf with the same result.
	 */
	public static boolean setFieldValue(Object target, Field field,
			Object value) {
		try {
			Object fieldValue = convertFieldValue(field, value);
			field.setAccessible(true);
			field.set(target, fieldValue);
			return true;
		} catch (IllegalArgumentException e) {
			throw new DataException("bad_response",
					e.getMessage());
		} catch (IllegalAccessException e) {
			throw new DataException("bad_response",
					e.getMessage());
		}
	}
}
