// Stand-in for the ads SDK (no ad is ever served): video controller.
package c.d.a.c.a;

public class t {
    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
    }

    public static class a_2 {
        public void a() {
        }
    }
}
