// Stand-in for the window insets controller: hides the system bars, lets a swipe show them for
// a while, and shows the given inset types again.
package insets;

public abstract class InsetsController {
    public abstract void hideSystemBars();

    public abstract void showTransientBarsBySwipe();

    public abstract void show(int types);
}
