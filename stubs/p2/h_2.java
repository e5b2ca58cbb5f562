// Stand-in for the shrunk window insets controller: hides the system bars, lets a swipe show
// them for a while, and shows the given inset types again.
package p2;

public abstract class h_2 {
    public abstract void I();

    public abstract void c0();

    public abstract void g0(int types);
}
