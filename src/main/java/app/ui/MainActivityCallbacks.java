/*
 * Bundles several single-method callback interfaces for MainActivity into one object. The
 * activity-result handler delivers file-chooser picks to the WebView. invoke is the back-press
 * handler: it steps back through WebView history first, then exits on a second press within two
 * seconds, showing a snackbar hint after the first press. Across presses it shares lastTimestamp
 * with the activity. shouldKeepOnScreen holds the splash screen while isFirstLaunch is true.
 */
package app.ui;

import accessibility.AccessibilityTimeouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

import ir.twokilopaper.app.MainActivity;
import ir.twokilopaper.app.R;

import j1.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Groups callbacks for MainActivity: the file chooser result, back press handling, and
 * shouldKeepOnScreen, which reports isFirstLaunch.
 */
public final class MainActivityCallbacks implements ActivityResultCallback, SplashScreen.KeepOnScreenCondition, j_2, Function1 {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        // parseResult builds a URI array from the result code and intent, and yields null for a
        // cancelled pick. That null is passed on to the WebView as is.
        Uri[] uriArr = WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData());
        MainActivity mainActivity = this.activity;
        ValueCallback valueCallback = mainActivity.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uriArr);
        }
        // Cleared so that a later result cannot reach a callback that has already been answered.
        mainActivity.filePathCallback = null;
    }

    @Override
    public Object invoke(Object obj) {
        MainActivity mainActivity = this.activity;
        OnBackPressedCallback callback = (OnBackPressedCallback) obj;
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        WebView webView = mainActivity.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        if (webView.canGoBack()) {
            WebView webView2 = mainActivity.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // History is stepped only while the WebView is visible. When the offline screen hides
            // it, back falls through to the exit logic below.
            if (webView2.getVisibility() == View.VISIBLE) {
                WebView webView3 = mainActivity.webView;
                if (webView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView3.goBack();
                return Unit.INSTANCE;
            }
        }
        View view = mainActivity.noInternetLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noInternetLayout");
            throw null;
        }
        // On the offline screen a single back press exits.
        if (view.getVisibility() == View.VISIBLE) {
            mainActivity.finish();
        } else {
            // A second press within 2000 ms exits. For example, with lastTimestamp at 10000, a
            // press at 11500 gives 12000 > 11500, so the activity finishes. A press at 12500 gives
            // 12000 < 12500, so the hint is shown instead.
            if (mainActivity.lastTimestamp + 2000 > System.currentTimeMillis()) {
                mainActivity.finish();
            } else {
                View view2 = mainActivity.mainLayout;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainLayout");
                    throw null;
                }
                // Find a suitable parent for the snackbar: a CoordinatorLayout, the content frame,
                // or else the outermost FrameLayout
                View view3 = view2;
                ViewGroup viewGroup = null;
                do {
                    // A CoordinatorLayout met first ends the walk, even if the content frame lies
                    // further up.
                    if (view3 instanceof CoordinatorLayout) {
                        viewGroup = (ViewGroup) view3;
                        break;
                    }
                    if (view3 instanceof FrameLayout) {
                        if (view3.getId() == android.R.id.content) {
                            viewGroup = (ViewGroup) view3;
                            break;
                        }
                        viewGroup = (ViewGroup) view3;
                    }
                    ViewParent parent = view3.getParent();
                    view3 = parent instanceof View ? (View) parent : null;
                } while (view3 != null);
                // Thrown when mainLayout has no FrameLayout or CoordinatorLayout among its
                // ancestors. The exception propagates out of the back handler.
                if (viewGroup == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }
                Context context = viewGroup.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                TypedArray typedArray = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
                // A value of -1 marks a missing theme attribute. The Material snackbar layout is
                // chosen only when both snackbar content styles are defined.
                int buttonStyle = typedArray.getResourceId(0, -1);
                int textViewStyle = typedArray.getResourceId(1, -1);
                typedArray.recycle();
                SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(buttonStyle != -1
                        && textViewStyle != -1 ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include, viewGroup, false);
                // contentLayout is passed both as the content view and as the content view
                // callback.
                Snackbar snackbar = new Snackbar(context, viewGroup, contentLayout, contentLayout);
                ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView()
                        .setText("\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u062f\u0648\u0628\u0627\u0631\u0647 \u062f\u06a9\u0645\u0647 \u0628\u0631\u06af\u0634\u062a \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f");
                // -1 is Snackbar's LENGTH_SHORT.
                snackbar.duration = -1;
                // The message is laid out right to left.
                snackbar.view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // Show the snackbar through the snackbar manager
                SnackbarManager manager = SnackbarManager.getInstance();
                int duration = snackbar.duration;
                // The indefinite value -2 is kept unchanged, so only finite durations are handed
                // to AccessibilityTimeouts, and only on API 29 and up.
                if (duration == -2) {
                    duration = -2;
                } else if (Build.VERSION.SDK_INT >= 29) {
                    duration = AccessibilityTimeouts.getRecommendedTimeoutMillis(snackbar.accessibilityManager, duration);
                }
                SnackbarManager.Callback managerCallback = snackbar.managerCallback;
                Object lock = manager.lock;
                // currentSnackbar, nextSnackbar and the manager's handler are touched only while
                // holding manager.lock.
                synchronized (lock) {
                    // If this callback is already the current entry, only its duration changes and
                    // its pending handler messages are dropped before its timeout is scheduled again.
                    // Otherwise it is stored as the next entry.
                    if (manager.isCurrentSnackbarLocked(managerCallback)) {
                        SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                        current.duration = duration;
                        manager.handler.removeCallbacksAndMessages(current);
                        manager.scheduleTimeoutLocked(manager.currentSnackbar);
                    } else {
                        SnackbarManager.SnackbarRecord next = manager.nextSnackbar;
                        // If the same callback is already queued as next, only its duration is
                        // updated, so it is never queued twice.
                        if (next != null && next.callback.get() == managerCallback) {
                            manager.nextSnackbar.duration = duration;
                        } else {
                            manager.nextSnackbar = new SnackbarManager.SnackbarRecord(duration, managerCallback);
                        }
                        SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                        // The current snackbar is cancelled with event code 4. If there is none,
                        // or the cancel returns false, the queued record is shown immediately.
                        if (current == null || !manager.cancelSnackbarLocked(current, 4)) {
                            manager.currentSnackbar = null;
                            manager.showNextSnackbarLocked();
                        }
                    }
                }
            }
            // Updated after every press that does not hit the offline screen, including the press
            // that exits.
            mainActivity.lastTimestamp = System.currentTimeMillis();
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // While this returns true the splash screen stays up, so the activity must clear
        // isFirstLaunch for it to close.
        return this.activity.isFirstLaunch;
    }
}
