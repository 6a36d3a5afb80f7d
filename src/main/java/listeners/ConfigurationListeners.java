/*
 * Declares adding and removing consumers of Configuration values; implementations decide when to
 * call them.
 */
package listeners;

import android.content.res.Configuration;

import util.Consumer;

public interface ConfigurationListeners {

    void addOnConfigurationChangedListener(Consumer<Configuration> listener);

    void removeOnConfigurationChangedListener(Consumer<Configuration> listener);
}
