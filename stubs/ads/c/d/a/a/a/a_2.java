// Stand-in for the ads SDK (no ad is ever served): native template style.
package c.d.a.a.a;

public class a_2 {
    public static class a_3 {
        public a_2 a() {
            return new a_2();
        }
    }
}
