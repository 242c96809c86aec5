// Stand-in for the ads SDK (no ad is ever served): native ad options.
package c.d.a.c.a.x;

import c.d.a.c.a.u;

public class b_2 {
    public static class a_2 {
        public a_2 a(u videoOptions) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
