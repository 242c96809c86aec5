// Stand-in for the ads SDK (no ad is ever served): ad size.
package c.d.a.c.a;

import android.content.Context;

public class f_2 {
    public static f_2 a(Context context, int width) {
        return new f_2();
    }
}
