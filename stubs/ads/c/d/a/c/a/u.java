// Stand-in for the ads SDK (no ad is ever served): video options.
package c.d.a.c.a;

public class u {
    public static class a_2 {
        public a_2 a(boolean startMuted) {
            return this;
        }

        public u a() {
            return new u();
        }
    }
}
