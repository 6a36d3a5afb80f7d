/*
 * Sets the built-ins module on a shared Components object once, when invoked as a supplier.
 */
package builtins;

import functions.Supplier;
import jvm.JvmComponents;
import modules.ModuleImpl;

public final class BuiltInsModuleSetter implements Supplier {

    public final Components components;
    public final ModuleImpl builtInsModule;

    public BuiltInsModuleSetter(JvmComponents components, ModuleImpl builtInsModule) {
        this.components = components;
        this.builtInsModule = builtInsModule;
    }

    @Override
    public final Object invoke() {
        // Only the first call may set the module. Any later call throws, naming both the held and
        // the new module, even when they are the same object.
        if (this.components.builtInsModule == null) {
            this.components.builtInsModule = builtInsModule;
            return null;
        }
        throw new AssertionError("Built-ins module is already set: " + this.components.builtInsModule + " (attempting to reset to " + this.builtInsModule + ")");
    }
}
