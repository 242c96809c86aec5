// Stand-in for the ads SDK (no ad is ever served): request configuration.
package c.d.a.c.a;

import java.util.List;

public class r {
    public static class a_2 {
        public a_2 a(List<String> testDeviceIds) {
            return this;
        }

        public r a() {
            return new r();
        }
    }
}
