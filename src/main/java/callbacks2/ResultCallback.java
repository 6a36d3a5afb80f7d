/*
 * Single-method callback that hands a CarouselAdapter to onResult.
 */
package callbacks2;

import carousel.CarouselAdapter;

public interface ResultCallback {
    void onResult(CarouselAdapter listener);
}
