// Stand-in for the ads SDK (no ad is ever served): ad listener.
package c.d.a.c.a;

public class c_2 {
    public void H() {
    }

    public void L() {
    }

    public void M() {
    }

    public void b(int errorCode) {
    }
}
