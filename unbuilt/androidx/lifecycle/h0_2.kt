/*
 * invoke builds a factory with a single initializer for j0_2 and takes the store from owner.d().
 * Extras come from owner.c() when owner is an h_2, and a_2.o otherwise. It returns v_2's m result
 * for j0_2 under a fixed key.
 */
package androidx.lifecycle

import androidx.emoji2.text.v_2
import l0.g
import x0.a_2
import x0.d_2

class h0_2(@JvmField val owner: p0_2) : () -> j0_2 {
  override operator fun invoke(): j0_2 {
    val initializers = ArrayList<d_2<*>>()
    initializers.add(d_2(j0_2::class.java))
    val factory = g(*initializers.toTypedArray())
    val store = owner.d()
    val extras = if (owner is h_2) owner.c() else a_2.o
    return v_2(store, factory, extras)
      .m(j0_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as j0_2
  }
}
