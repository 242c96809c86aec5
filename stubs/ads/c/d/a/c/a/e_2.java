// Stand-in for the ads SDK (no ad is ever served): ad request.
package c.d.a.c.a;

public class e_2 {
    public static class a_2 {
        public a_2 b(String testDeviceId) {
            return this;
        }

        public e_2 a() {
            return new e_2();
        }
    }
}
