/*
 * Builds three type mappings from the TypeKind constants by looking up the two named built-in
 * classes for each kind and taking their default types. The results are wrapped in
 * Components.TypeMappings: a target type per kind, plus forward and reverse maps between each pair
 * of types.
 */
package builtins;

import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.HashMap;

import functions.Supplier;
import types.SimpleType;

public final class ClassMappingFactory implements Supplier {

    public final Components components;

    public ClassMappingFactory(Components components) {
        this.components = components;
    }

    @Override
    public final Object invoke() {
        EnumMap enumMap = new EnumMap(TypeKind.class);
        HashMap mutableMap = new HashMap();
        HashMap mutableMap2 = new HashMap();
        // If two kinds share a type name, the later kind overwrites the earlier entry in the hash
        // maps, while the EnumMap still keeps one entry per kind.
        for (TypeKind kind : TypeKind.values()) {
            String className = kind.typeName.asString();

            SimpleType kotlinMutable = this.components.getBuiltInClassByName(className).getDefaultType();

            String className2 = kind.mappedTypeName.asString();

            SimpleType javaMutable = this.components.getBuiltInClassByName(className2).getDefaultType();

            // each kind maps to its second type; the two types are also mapped both ways
            ((AbstractMap) enumMap).put((Object) kind, (Object) javaMutable);
            mutableMap.put(kotlinMutable, javaMutable);
            mutableMap2.put(javaMutable, kotlinMutable);
        }
        return new Components.TypeMappings(enumMap, mutableMap, mutableMap2);
    }
}
