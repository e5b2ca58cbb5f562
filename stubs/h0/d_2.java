// Stand-in for the shrunk launch-screen keep condition: true holds the launch screen.
package h0;

public interface d_2 {
    boolean d();
}
