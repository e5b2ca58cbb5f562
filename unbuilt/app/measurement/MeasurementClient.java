/*
 * Adapts the m2_2 interface to the object held in delegate. Each method wraps its arguments in a
 * task object and hands it to delegate.b. Void methods return right away. Value methods create a
 * fresh r0_2, pass it inside the task, read a Bundle from it with d and convert that with r0_2.e,
 * and only a, c, d and j substitute a default for null. The number given to d varies by method: 50
 * for h, 500 for a, f, k and m, 5000 for c and j, and 10000 for d. n1_2 is reused by five methods,
 * which differ only in its last integer.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.r0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import y2.m2_2;

public final class MeasurementClient implements m2_2 {
    /**
     * All calls go through this one object, and a also increments its e counter.
     */
    public final e1_2 delegate;

    public MeasurementClient(e1_2 measurementDelegate) {
        this.delegate = measurementDelegate;
    }

    @Override
    public final long a() {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new n1_2(measurementDelegate, resultFuture, 1));
        // r0_2.e receives the expected class and its result is cast, so a null comes through as
        // null and triggers the fallback.
        Long result = (Long) r0_2.e(resultFuture.d(500L), Long.class);
        if (result == null) {
            // No answer in time: fall back to a locally generated value
            long nanoTime = System.nanoTime();
            measurementDelegate.b.getClass();
            // The fallback seeds a Random with nanoTime XOR wall-clock time and adds the
            // pre-incremented counter. For example, with e at 4, e becomes 5 and 5 is added. The
            // sum can wrap past Long.MAX_VALUE.
            long seed = nanoTime ^ System.currentTimeMillis();
            return new Random(seed).nextLong() + ++measurementDelegate.e;
        }
        return result;
    }

    @Override
    public final void b(String origin, String name, Bundle bundle) {
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new i1_2(measurementDelegate, origin, name, bundle, 0));
    }

    @Override
    public final List c(String name, String origin) {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new j1_2(measurementDelegate, name, origin, resultFuture));
        List result = (List) r0_2.e(resultFuture.d(5000L), List.class);
        // Null becomes an immutable empty list, so callers never receive null here.
        return result == null ? Collections.emptyList() : result;
    }

    @Override
    public final int d(String name) {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new h1_2(measurementDelegate, name, resultFuture, 1));
        Integer result = (Integer) r0_2.e(resultFuture.d(10000L), Integer.class);
        if (result == null) {
            // 25 is returned whenever no Integer comes back.
            return 25;
        }
        return result;
    }

    @Override
    public final void e(String name) {
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new m1_2(measurementDelegate, name, 1));
    }

    @Override
    public final String f() {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new n1_2(measurementDelegate, resultFuture, 4));
        // f, h, k and m have no default and may return null.
        return (String) r0_2.e(resultFuture.d(500L), String.class);
    }

    @Override
    public final void g(Bundle bundle) {
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new g1_2(measurementDelegate, bundle, 1));
    }

    @Override
    public final String h() {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new n1_2(measurementDelegate, resultFuture, 2));
        return (String) r0_2.e(resultFuture.d(50L), String.class);
    }

    @Override
    public final void i(String name) {
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new m1_2(measurementDelegate, name, 0));
    }

    @Override
    public final Map j(String origin, String name, boolean includeInternal) {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new o1_2(measurementDelegate, origin, name, includeInternal, resultFuture));
        Bundle result = resultFuture.d(5000L);
        // An absent or empty bundle yields an immutable empty map, so callers cannot add to it.
        if (result == null || result.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap hashMap = new HashMap(result.size());
        for (String key : result.keySet()) {
            Object obj = result.get(key);
            // Only Double, Long and String values are copied, and every other type is dropped. For
            // example, a bundle {a=1.5, b=true} yields {a=1.5}.
            if (obj instanceof Double || (obj instanceof Long) || (obj instanceof String)) {
                hashMap.put(key, obj);
            }
        }
        return hashMap;
    }

    @Override
    public final String k() {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new n1_2(measurementDelegate, resultFuture, 0));
        return (String) r0_2.e(resultFuture.d(500L), String.class);
    }

    @Override
    public final void l(String origin, String name, Bundle bundle) {
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new i1_2(measurementDelegate, origin, name, bundle, 1));
    }

    @Override
    public final String m() {
        r0_2 resultFuture = new r0_2();
        e1_2 measurementDelegate = this.delegate;
        measurementDelegate.b(new n1_2(measurementDelegate, resultFuture, 3));
        return (String) r0_2.e(resultFuture.d(500L), String.class);
    }
}
