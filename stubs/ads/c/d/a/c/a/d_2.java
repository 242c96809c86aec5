// Stand-in for the ads SDK (no ad is ever served): native ad loader.
package c.d.a.c.a;

import android.content.Context;

import c.d.a.c.a.x.b_2;
import c.d.a.c.a.x.g;

public class d_2 {
    public void a(e_2 request) {
    }

    public static class a_2 {
        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(g.a_2 listener) {
            return this;
        }

        public a_2 a(b_2 options) {
            return this;
        }

        public a_2 a(c_2 listener) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
