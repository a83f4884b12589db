/* Stand-in for badgeview's DisplayUtil: dp to pixels with the device density. Written from this
 * app's callers. */
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
