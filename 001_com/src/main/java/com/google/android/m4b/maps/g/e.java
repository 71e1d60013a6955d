/*
 * Gathers the f arrays exposed by many sibling classes into one flat array, and offers two hash
 * sets built from it on demand. a() covers every flattened entry, while b() covers only a
 * hand-picked list of entries. Each set is built on the first call and kept in a static field, so
 * later calls return that same set instance.
 */
package com.google.android.m4b.maps.g;

import java.util.HashSet;
import java.util.Set;

final class e
{
  private static Set<f> c;
  private static Set<f> d;
  // Subset of the entries, taking only the leading entries of most groups
  private static f[] b = {
    dk.a[0], dn.a[0], ct.a[0], hf.a[0], ab.a[0], gt.a[0], cw.a[0], aq.a[0], hc.a[0], gw.a[0], cq.a[0], bx.a[0], 
    dc.a[0], g.a[0], bu.a[0], de.a[0], ff.a[0], an.a[0], eq.a[0], et.a[0], eh.a[0], y.a[0], 
    bc.a[0], aw.a[0], az.a[0], en.a[0], fr.a[0], s.a[0], v.a[0], ck.a[0], bl.a[0], ga.a[0], ga.a[1], j.a[0], 
    hz.a[0], fu.a[0], fl.a[0], fb.a[0], bi.a[0], dy.a[0], dy.a[1], at.a[0], bf.a[0], p.a[0], 
    hk.a[0], ak.a[0], ht.a[0], br.a[0], ew.a[0], ey.a[0], ch.a[0], dh.a[0], fi.a[0], dt.a[0], 
    cz.a[0], cd.a[0], hi.a[0], ae.a[0], dq.a[0], gf.a[0], hq.a[0], ah.a[0], cn.a[0], dw.a[0], 
    gi.a[0], m.a[0], bo.a[0], ek.a[0], hw.a[0], fo.a[0], ef.a[0], fx.a[0], ca.a[0], ec.a[0], 
    gq.a[0], gz.a[0], gn.a[0], hn.a[0] };
  static final f[] a;

  // Flattens every entry group into a single array
  static
  {
    // The order here fixes the order of entries in a; gl.a is flattened here but has no entry in
    // the selected list b.
    f[][] groups = { 
      dk.a, dn.a, gl.a, ct.a, hf.a, ab.a, gt.a, cw.a, aq.a, hc.a, 
      gw.a, cq.a, bx.a, dc.a, g.a, bu.a, de.a, ff.a, an.a, eq.a, 
      et.a, eh.a, y.a, bc.a, aw.a, az.a, en.a, fr.a, s.a, v.a, ck.a, 
      bl.a, ga.a, j.a, hz.a, fu.a, fl.a, fb.a, bi.a, dy.a, at.a, 
      bf.a, p.a, hk.a, ak.a, ht.a, br.a, ew.a, ey.a, ch.a, dh.a, 
      fi.a, dt.a, cz.a, cd.a, hi.a, ae.a, dq.a, gf.a, hq.a, ah.a, 
      cn.a, dw.a, gi.a, m.a, bo.a, ek.a, hw.a, fo.a, ef.a, fx.a, 
      ca.a, ec.a, gq.a, gz.a, gn.a, hn.a };
    // The first pass adds up the group lengths so the combined array gets exactly that size; for
    // example, groups of 2, 1 and 3 give 6.
    int i = 0;
    for (f[] array : groups) {
      i += array.length;
    }
    f[] combined = new f[i];
    int j = 0;
    // The second pass copies groups and their entries in listed order, so j ends equal to i.
    for (f[] array : groups) {
      for (f s : array) {
        combined[(j++)] = s;
      }
    }
    a = combined;
  }

  static Set<f> a()
  {
    // Built only on the first call; after that the cached set is returned unchanged.
    if (c == null) {
      c = a(a);
    }
    return c;
  }

  private static Set<f> a(f[] entries)
  {
    // Sized to the array length; entries equal under f's equals collapse into one, so the set can
    // hold fewer elements than the array.
    Set<f> localHashSet = new HashSet(entries.length);
    for (f entry : entries) {
      localHashSet.add(entry);
    }
    return localHashSet;
  }

  static Set<f> b() {
    if (d == null) {
      d = a(b);
    }
    return d;
  }
}
