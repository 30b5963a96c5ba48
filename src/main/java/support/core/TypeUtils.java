/*
 * Static helpers for null checks, equality, single-element lists and reflective types. Every null
 * check calls Objects.requireNonNull with the given name as the message. canonicalize wraps array
 * Classes so that typeEquals compares array types by their component.
 */
package support.core;

import java.lang.reflect.*;
import java.util.*;

public final class TypeUtils {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Objects.requireNonNull(value, name);
    }

    public static void checkParameter(Object value, String name) {
        Objects.requireNonNull(value, name);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Objects.requireNonNull(value, expression);
    }

    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static List listOf(Object element) {
        // The returned list is immutable and may hold null.
        return Collections.singletonList(element);
    }

    public static Type canonicalize(Type type) {
        if (type instanceof Class && ((Class) type).isArray()) {
            // For example, String[].class becomes a generic array type whose component is
            // String.class.
            return new GenericArrayTypeImpl(((Class) type).getComponentType());
        }
        return type;
    }

    /** Array types compare by component, so implementations of GenericArrayType compare equal. */
    public static boolean typeEquals(Type first, Type second) {
        if (first instanceof GenericArrayType && second instanceof GenericArrayType) {
            return typeEquals(((GenericArrayType) first).getGenericComponentType(),
                    ((GenericArrayType) second).getGenericComponentType());
        }
        // Mixed pairs fall back to equals, so an array Class compared with a GenericArrayType is
        // unequal unless canonicalized first. first must not be null.
        return first.equals(second);
    }

    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }
}
