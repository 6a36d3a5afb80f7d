/*
 * Resolves a simple class name to a class descriptor in the built-ins package of the module held
 * by the shared Components, and serves as a failure callback. The lookup runs from module to
 * package view to member scope to classifier. The result must be a class; any other outcome ends
 * in an error, never a null return.
 */
package builtins;

import descriptors.ClassDescriptor;
import descriptors.Classifier;
import descriptors.PackageView;
import functions.FailureCallback;
import lookup.LookupLocation;
import names.SimpleName;
import scopes.MemberScope;

public final class BuiltInClassFinder implements FailureCallback {

    public final Components components;

    public BuiltInClassFinder(Components components) {
        this.components = components;
    }

    @Override
    public final Object invoke(Object object) {
        SimpleName classId = (SimpleName) object;
        PackageView packageView = this.components.getBuiltInsModule().getPackage(BuiltInNames.BUILT_INS_PACKAGE);
        MemberScope classDescriptorFactory = packageView.getMemberScope();

        Classifier descriptor;
        // A missing member scope is first reported to Components with code 11, and then throw null
        // raises a NullPointerException.
        if (classDescriptorFactory == null) {
            Components.reportNull(11);
            throw null;
        } else {
            descriptor = classDescriptorFactory.findClassifier(classId, LookupLocation.FROM_BUILTINS);
        }

        if (descriptor == null) {
            throw new AssertionError("Built-in class " + BuiltInNames.BUILT_INS_PACKAGE.child(classId) + " is not found");
        } else if (descriptor instanceof ClassDescriptor) {
            return (ClassDescriptor) descriptor;
        } else {
            throw new AssertionError("Must be a class descriptor " + classId + ", but was " + descriptor);
        }
    }
}
