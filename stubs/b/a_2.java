// Stand-in for the shrunk activity result: the result code and the returned Intent.
package b;

import android.content.Intent;

public final class a_2 {
    public final int n;
    public final Intent o;

    public a_2(int n, Intent o) {
        this.n = n;
        this.o = o;
    }
}
