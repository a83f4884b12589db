/* Stand-in for Vitamio's Vitamio class: this app calls only isInitialized (result unused) and
 * plays no media through Vitamio, so there is no native library to set up and it reports true.
 * Written from this app's callers. */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
