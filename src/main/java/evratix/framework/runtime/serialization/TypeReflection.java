package evratix.framework.runtime.serialization;

import java.io.Serializable;

/**
 * Reflection helpers for the serializer.
 */
final class TypeReflection {

	private TypeReflection() {
	}

	/**
	 * Whether instances of the type can go through the serializer.
	 */
	static boolean canSerializable(Class<?> type) {
		return type.isPrimitive() || Serializable.class.isAssignableFrom(type);
	}

	/**
	 * The wire name of a type: its RemoteClassAlias, else its Java name.
	 */
	static String getTypeName(Class<?> type) {
		RemoteClassAlias alias = type.getAnnotation(RemoteClassAlias.class);
		return alias != null ? alias.value() : type.getName();
	}

	/**
	 * The class for a wire name: "RO.Update.X" is ro.solvefen.X, "RO.X" is ro.X, anything else a
	 * Java class name.
	 */
	static Class<?> getType(String typeName) {
		String className = typeName;
		if (typeName.startsWith("RO.Update.")) {
			className = "ro.solvefen." + typeName.substring("RO.Update.".length());
		} else if (typeName.startsWith("RO.")) {
			className = "ro." + typeName.substring("RO.".length());
		}
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unknown type " + typeName, e);
		}
	}
}
