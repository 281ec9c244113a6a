package com.fenrovel.common.data.simple.parent;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldAccessor;
import com.fenrovel.common.data.simple.util.FieldName;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AnnotatedDataObject implements DataStorage {
	
	/**
	 * Names of classes already scanned; used only as a presence check.
	 */
	private static Map initializedClasses = new ConcurrentHashMap();
	/**
	 * Maps "fully.qualified.ClassName.key" to its Field. For example, PanelOperateProtocol's
	 * itemId field is stored under its class name plus ".id".
	 */
	private static Map annotatedFields = new ConcurrentHashMap();
	/**
	 * Maps each class name to the set of keys found in its scan; keys() returns this set.
	 */
	private static Map fieldNamesByClass = new ConcurrentHashMap();
	
	public AnnotatedDataObject(){
		Class clazz = getClass();
		String name = clazz.getName();
		if(initializedClasses.get(name) == null){
			Set fieldNames = new HashSet();
			// getDeclaredFields returns only fields declared on the runtime class itself, so
			// annotated fields of a superclass are not registered.
			Field[] fields = clazz.getDeclaredFields();
			for(Field field :  fields){
				FieldName fieldName = field.getAnnotation(FieldName.class);
				if(fieldName != null){
					String fname = fieldName.name();
					// An empty annotation name falls back to the Java field name.
					if(fname == null || fname.length() == 0){
						fname = field.getName();
					}
					if(field != null){
						annotatedFields.put(name + "." + fname, field);
					}
					fieldNames.add(fname);
				}
			}
			fieldNamesByClass.put(name, fieldNames);
			// Set only after both maps are filled, so a class counts as initialized once its keys
			// exist.
			initializedClasses.put(name, true);
		}
	}
	
	public static int getDataVersion(){
		return 0;
	}
	
	/**
	 * For a parameterized field, returns the type argument at index: a List<Foo> field with index
	 * 0 gives Foo. Otherwise returns the raw field type, and an unknown key gives null. An
	 * out-of-range index, or a type argument that is not a Class, throws inside the try, prints
	 * the trace and yields null.
	 */
	public final Class loadClass(String key, int index) {
		Class result = null;
		try {
			Field field = (Field)annotatedFields.get(getClass().getName() + "." + key);
			if(field == null){ 
				result = null;
			} else {
				Type type = field.getGenericType();
				if (type instanceof ParameterizedType) {
					result = (Class) ((ParameterizedType) type)
							.getActualTypeArguments()[index];
				} else {
					result = field.getType(); 
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public final Object get(String key) {
		Field field = (Field)annotatedFields.get(getClass().getName() + "." + key);
		
		if (field == null) {
			return null;
		}

		return FieldAccessor.getFieldValue(this, field);
	}

	/**
	 * Returns the set built during the class's first construction, the same instance for every
	 * object of that class.
	 */
	public final  Set keys() {
		return (Set)fieldNamesByClass.get(getClass().getName());
	}

	/**
	 * Returns false for an unknown key; otherwise returns whatever FieldAccessor reports.
	 */
	public final  boolean put(String key, Object value) {
		Field field = (Field)annotatedFields.get(getClass().getName() + "." +key);
		if(field == null){
			return false;
		}
		return FieldAccessor.setFieldValue(this, field, value);
	}
	

	public abstract DATA_NAME getDataName();

	public final  String getName2() {
		DATA_NAME name = getDataName();
		// Falls back to the class name when getDataName gives null.
		return name == null ? getClass().getName() : name.name();
	}

	public final  void setName2(String arg0) {
	}

	public final  DataFormatType getFormat() {
		return DataFormatType.xml;
	}

	public final  Class loadType(String key) {
		Field field = (Field)annotatedFields.get(getClass().getName() + "." +key);
		return (field == null ? null : field.getType());
	}
}
