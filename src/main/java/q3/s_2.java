/*
 * Lets a class act as an androidx MenuProvider by implementing four abstract methods. The default
 * overrides call these methods with the same arguments.
 */
package q3;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import androidx.core.view.MenuProvider;

/** Obfuscated name of MenuProvider: L5 = onCreateMenu, k6 = onPrepareMenu, s1 = onMenuItemSelected, l5 = onMenuClosed. */
public interface s_2 extends MenuProvider {
    void L5(Menu menu, MenuInflater inflater);

    void k6(Menu menu);

    boolean s1(MenuItem menuItem);

    void l5(Menu menu);

    @Override
    default void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        L5(menu, menuInflater);
    }

    @Override
    default void onPrepareMenu(Menu menu) {
        k6(menu);
    }

    /**
     * Passes s1's result back unchanged, so returning true tells the menu host that the item was
     * handled.
     */
    @Override
    default boolean onMenuItemSelected(MenuItem menuItem) {
        return s1(menuItem);
    }

    @Override
    default void onMenuClosed(Menu menu) {
        l5(menu);
    }
}
