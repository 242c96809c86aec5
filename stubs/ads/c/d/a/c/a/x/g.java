// Stand-in for the ads SDK (no ad is ever served): native ad.
package c.d.a.c.a.x;

import android.graphics.drawable.Drawable;

import c.d.a.c.a.t;

public abstract class g {
    public abstract void a();

    public abstract String e();

    public abstract String c();

    public abstract String d();

    public abstract String h();

    public abstract String j();

    public abstract Double i();

    public abstract t k();

    public abstract b f();

    public abstract static class b {
        public abstract Drawable a();
    }

    public interface a_2 {
        void a(g nativeAd);
    }
}
