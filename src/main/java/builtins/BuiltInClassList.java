/*
 * Supplies the package views of four fixed built-ins packages, read from the built-ins module in
 * the shared Components on each call.
 */
package builtins;

import descriptors.PackageView;
import functions.Supplier;

import java.util.Arrays;

public final class BuiltInClassList implements Supplier {

    public final Components components;

    public BuiltInClassList(Components components) {
        this.components = components;
    }

    @Override
    public final Object invoke() {
        // The order is fixed as built-ins, collections, ranges, then annotation. Arrays.asList
        // returns a fixed-size list backed by this array.
        PackageView[] arr = new PackageView[4];
        arr[0] = this.components.getBuiltInsModule().getPackage(BuiltInNames.BUILT_INS_PACKAGE);
        arr[1] = this.components.getBuiltInsModule().getPackage(BuiltInNames.COLLECTIONS_PACKAGE);
        arr[2] = this.components.getBuiltInsModule().getPackage(BuiltInNames.RANGES_PACKAGE);
        arr[3] = this.components.getBuiltInsModule().getPackage(BuiltInNames.ANNOTATION_PACKAGE);
        return Arrays.asList(arr);
    }
}
