package q5;

/** Obfuscated name of androidx.viewbinding.ViewBinding, which the app's bindings implement. */
public interface a_2 extends androidx.viewbinding.ViewBinding {
}
