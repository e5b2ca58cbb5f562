// Stand-in for the launch screen library's keep condition (the library's resources need newer
// Android attributes than Debian's aapt knows): true holds the launch screen.
package androidx.core.splashscreen;

public final class SplashScreen {
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }
}
