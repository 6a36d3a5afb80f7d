/*
 * Declares adding and removing Integer consumers; implementations choose when to call them.
 */
package listeners;

import util.Consumer;

public interface TrimMemoryListeners {
    void addOnTrimMemoryListener(Consumer<Integer> consumer);

    void removeOnTrimMemoryListener(Consumer<Integer> consumer);
}
