// Stand-in for the ads SDK (no ad is ever served): SDK entry point.
package c.d.a.c.a;

import android.content.Context;

public class n {
    public static void a(r configuration) {
    }

    public static void a(Context context, String appId) {
    }
}
