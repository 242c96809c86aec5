// Stand-in for the ads SDK (no ad is ever served): interstitial ad.
package c.d.a.c.a;

import android.content.Context;

public class k {
    public k(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(e_2 request) {
    }

    public void a(c_2 listener) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
