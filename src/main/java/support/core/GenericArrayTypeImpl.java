/*
 * Represents an array type such as T[] by its component type, so arrays can be described, compared
 * and printed.
 */
package support.core;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        // Canonicalizing once here means equals, hashCode and toString all work on the canonical
        // form.
        this.componentType = TypeUtils.canonicalize(componentType);
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public boolean equals(final Object obj) {
        // Equality holds with any GenericArrayType implementation that TypeUtils judges equal, not
        // only this class.
        return obj instanceof GenericArrayType && TypeUtils.typeEquals(this, (GenericArrayType)obj);
    }

    @Override
    public int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public String toString() {
        return TypeUtils.typeToString(this.componentType) + "[]";
    }
}
