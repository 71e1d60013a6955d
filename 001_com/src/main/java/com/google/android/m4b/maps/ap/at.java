/*
 * A map view built only through the static a(dr, ...) factory, which derives context, resources,
 * caches and a tile provider from the constants object, creates the engine, viewport and av layer
 * factory, and then calls the private constructor. The constructor wires these into helper
 * objects, sets u as the accessibility delegate and adds the starting layers. a(boolean),
 * c(boolean) and a(int) each keep at most one layer in a field and remove it before clearing the
 * reference, while b(boolean) manages the layer in s. Click listeners live in n and o_4, and D()
 * installs the shared ax handler while either is set.
 */
package com.google.android.m4b.maps.ap;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.bj.bc;
import com.google.android.m4b.maps.bj.bi;
import com.google.android.m4b.maps.bj.br;
import com.google.android.m4b.maps.bj.bw;
import com.google.android.m4b.maps.bj.cf;
import com.google.android.m4b.maps.bj.ch;
import com.google.android.m4b.maps.bitmap.bd;
import com.google.android.m4b.maps.bitmap.bg;
import com.google.android.m4b.maps.bitmap.co;
import com.google.android.m4b.maps.bitmap.cu;
import com.google.android.m4b.maps.bitmap.cy;
import com.google.android.m4b.maps.bitmap.dn;
import com.google.android.m4b.maps.bitmap.dr;
import com.google.android.m4b.maps.bitmap.ed;
import com.google.android.m4b.maps.bitmap.eg;
import com.google.android.m4b.maps.bitmap.ft;
import com.google.android.m4b.maps.bitmap.fw;
import com.google.android.m4b.maps.de.bv;
import com.google.android.m4b.maps.de.cb;
import com.google.android.m4b.maps.de.cw;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class at extends cf implements ar
{
    private final a_2 c;

    private final aq b;

    private final t l;

    private final o i;

    private final ab m;

    private final ch h_5;

    private final e e_5;

    private final fw g;

    private ft u;

    private final com.google.android.m4b.maps.bj.aj a;

    private final com.google.android.m4b.maps.bj.at f;

    /**
     * Last type passed to a(int), replayed by m(); the initial 1 is not an explicit case there, so
     * it maps to the default branch (av.a with bi.NORMAL).
     */
    private int v = 1;

    private final v d;

    private final k k_4;

    private final bb j;

    /**
     * Layer added by b(true) when k_4.a() returns true; b(false) removes it, calls its g() and
     * nulls it.
     */
    private com.google.android.m4b.maps.bj.b_2 s;

    /**
     * Layer owned by c(boolean); null while that layer is off.
     */
    private bw q_4;

    /**
     * Layer owned by a(boolean); null while that layer is off.
     */
    private bw p;

    /**
     * Extra layer for the current map type, set by a(int); null for type 0 and for any type that
     * resolves to av.a.
     */
    private bw r;

    private cu w;

    /**
     * Package-private so ax can read it; ax.b forwards clicks to it, and it is set through a(bv).
     */
    bv n;

    /**
     * Package-private so ax can read it; ax.a forwards clicks to it, and it is set through a(cb).
     */
    cb o_4;

    private com.google.android.m4b.maps.ak.b_2 t;

    /**
     * Order matters here: b is built before e.a(this, b, t) and a_2 take it, e_5 exists before ft
     * and the final a(e_5.c()), and j is stored before any layer is made from it.
     */
    private at(final Context context, final Resources resources, final com.google.android.m4b.maps.bj.aj engine,
            final com.google.android.m4b.maps.bj.at viewport, final bb factory, final k tileOverlay2,
            final ScheduledExecutorService threadPool, final View container,
            final ed userLocationHandler, final String clientId,
            final boolean isNightTheme, final TextView copyrightView,
            final com.google.android.m4b.maps.bt.ab bitmapLoadCallback,
            final com.google.android.m4b.maps.ak.b_2 config2, final dn styleProvider,
            final com.google.android.m4b.maps.ak.af drawableFactory,
            final com.google.android.m4b.maps.bu.e tileCache, final com.google.android.m4b.maps.bi.m tileProvider,
            final cu streetView2)
    {
        super(context, resources, copyrightView, userLocationHandler.e(), tileCache, tileProvider, streetView2);
        t = config2;
        a = engine;
        a.a(67.5F);
        b = new aq(engine, this);
        a(engine);
        i(true);
        j(!isNightTheme);
        f = viewport;
        f.a(new aw(this));
        a.a(f);
        d = new v(this, threadPool, drawableFactory, tileCache, tileProvider);
        e_5 = e.a(this, b, t);
        u = new ft(this, e_5);
        ViewCompat.setAccessibilityDelegate(this, u);
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        c = new a_2(this, b, uiHandler);
        l = new t(this);
        i = o.a(this, bitmapLoadCallback);
        k_4 = tileOverlay2;
        j = factory;
        this.w = streetView2;
        // Same client-id test that the factory and av apply; with av as j, j.b(av.a, ...) returns
        // a layer carrying a cg built from that id.
        if (!com.google.android.m4b.maps.df.az.b(clientId))
        {
            a(j.b(com.google.android.m4b.maps.bb.av.a, getResources()));
        }
        Executor executor = co.a();
        m = new ab(this, container,
                userLocationHandler.a(), false, executor, styleProvider);
        h_5 = new ax(this);
        // b() calls g.a(); because the runnable reaches the inherited a(true, false) directly,
        // u.a() in this class's override does not run for it.
        this.g = new fw(new Runnable()
        {
            @Override
            public void run()
            {
                // Calls the inherited a(boolean, boolean), bypassing this class's override.
                at.super.a(true, false);
            }
        });
        a(j.b(com.google.android.m4b.maps.bb.av.o, getResources()));
        a(com.google.android.m4b.maps.aq.a_2.a(resources) ?
                com.google.android.m4b.maps.br.c_2.u : com.google.android.m4b.maps.br.c_2.t);
        a(e_5.c());
        // d is added as a layer here and is also the value returned by g().
        a((bw) d);
    }

    /**
     * Keeps the click handler in step with the listeners: a(bv) and a(cb) both call this after
     * storing, so the handler is removed only once n and o_4 are both null.
     */
    private void D()
    {
        if (n != null || o_4 != null)
        {
            a(h_5);
        }
        else
        {
            a((ch) null);
        }
    }

    /**
     * False when there is no k_4; b(boolean) both compares against this value and returns it.
     */
    private boolean E()
    {
        return k_4 != null && k_4.d();
    }

    /**
     * One tile provider and one tile cache are created here and shared by the av factory and the
     * view, so layers built later through j use the same instances as the view.
     */
    public static ar a(dr constants,
            ScheduledExecutorService threadPool, View container,
            ed userLocationHandler,
            String clientId, boolean isNightTheme, TextView copyrightView,
            com.google.android.m4b.maps.bt.ab bitmapChache,
            cy tileApi, cu streetView)
    {

        Context context = constants.c();
        Resources resources = constants.d();
        com.google.android.m4b.maps.ak.af drawableFactory = constants.a().a();
        com.google.android.m4b.maps.bu.e tileCache = constants.i();
        com.google.android.m4b.maps.bi.m tileProvider = new com.google.android.m4b.maps.bi.m(context,
                drawableFactory, new au(), tileCache, constants.a());
        h.a(constants, tileProvider);
        com.google.android.m4b.maps.bj.aj engine = new com.google.android.m4b.maps.bj.aj(constants.d());
        com.google.android.m4b.maps.bj.at viewport = new com.google.android.m4b.maps.bj.at(drawableFactory);
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        k tileOverlay = k.a(com.google.android.m4b.maps.az.q.a(), uiHandler, tileApi);
        bb factory = new av(tileCache, tileProvider, clientId, tileOverlay);
        // When the client id passes the df.az.b test, tile types av.j and av.m are handed to ai.a
        // before the view exists.
        if (!com.google.android.m4b.maps.df.az.b(clientId))
        {
            com.google.android.m4b.maps.bj.ai.a(com.google.android.m4b.maps.bb.av.j, context,
                        resources, drawableFactory, tileCache);
            com.google.android.m4b.maps.bj.ai.a(com.google.android.m4b.maps.bb.av.m, context,
                resources, drawableFactory, tileCache);
        }
        // streetView may be null; then w stays null and a(int) always decides through its switch.
        if (streetView != null)
        {
            com.google.android.m4b.maps.bj.ai.a(streetView.c(), context,
                        resources, drawableFactory, tileCache);
        }

        return new at(context, resources, engine, viewport, factory,
                tileOverlay, threadPool, container,  userLocationHandler, clientId,
                isNightTheme, copyrightView, bitmapChache, constants.f(),
                constants.b(), drawableFactory, tileCache, tileProvider, streetView);
    }

    /**
     * Turns off the b(boolean) layer and calls j(false) before super.a(); the constructor had
     * called j(!isNightTheme).
     */
    @Override
    public void a()
    {
        b(false);
        j(false);
        super.a();
    }

    /**
     * u.a() runs before every pan handled here, as it does in a(boolean, boolean).
     */
    @Override
    public void a(final float dx, final float dy)
    {
        u.a();
        super.a(dx, dy);
    }

    /**
     * Picks a tile type and bi mode, then swaps r. Example: type 3 gives av.e with TERRAIN, so r
     * becomes j.a(av.e, ...); type 4 gives av.d with HYBRID; type 0 gives no layer and
     * RASTER_ONLY; 1 and unknown values give av.a with NORMAL and no r. When w exists and w.a() is
     * true the type is ignored: w.c() is used with AMBIENT. v still records type so m() can replay
     * it.
     */
    @Override
    public void a(int type)
    {
        com.google.android.m4b.maps.bb.av tileType;
        bi mapOverlay;
        if (w != null && w.a())
        {
            tileType = w.c();
            mapOverlay = bi.AMBIENT;
        } else {
            switch (type)
            {
            case 2:
                tileType = com.google.android.m4b.maps.bb.av.d;
                mapOverlay = bi.RASTER_ONLY;
                break;
            case 3:
                tileType = com.google.android.m4b.maps.bb.av.e;
                mapOverlay = bi.TERRAIN;
                break;
            case 4:
                tileType = com.google.android.m4b.maps.bb.av.d;
                mapOverlay = bi.HYBRID;
                break;
            case 0:
                tileType = null;
                mapOverlay = bi.RASTER_ONLY;
                break;
            default:
                tileType = com.google.android.m4b.maps.bb.av.a;
                mapOverlay = bi.NORMAL;
                break;
            }
        }
        // The previous type layer goes first, so switching types never leaves two in place.
        if (r != null)
        {
            b(r);
            r = null;
        }
        // av.a yields no extra layer here; the constructor adds that type through j.b when the
        // client id passes.
        if (tileType != null && tileType != com.google.android.m4b.maps.bb.av.a)
        {
            // The w.c() tile type is built through j.c, which in av calls ac.b rather than ac.c.
            if (w != null && tileType == w.c())
            {
                r = j.c(tileType, getResources());
            } else
            {
                r = j.a(tileType, getResources());
            }
            a(r);
        }
        v = type;
        a(mapOverlay);
    }

    @Override
    public void a(final as l)
    {
        // null clears the handler; otherwise az wraps the listener and returns its f() on each
        // a(point).
        if (l == null)
        {
            a((com.google.android.m4b.maps.bj.cg) null);
        }
        else
        {
            a(new az(this, l));
        }
    }

    @Override
    public void a(bv listener)
    {
        n = listener;
        D();
    }

    @Override
    public void a(cb listener)
    {
        o_4 = listener;
        D();
    }

    @Override
    public void a(cw listener)
    {
        // Item clicks are routed from A().j(); ba reports only bp.l items and ignores the rest.
        if (listener == null)
        {
            A().j().a((bc) null);
        }
        else
        {
            A().j().a(new ba(this, listener));
        }
    }

    @Override
    public void a(final boolean fadeIn, final boolean waitForTiles)
    {
        u.a();
        super.a(fadeIn, waitForTiles);
    }

    /**
     * Idempotent: a second a(true) keeps the existing p instead of adding another, and a(false)
     * with no layer does nothing. Returns the argument, not the actual state.
     */
    @Override
    public boolean a(boolean show)
    {
        if (show == true)
        {
            if (p == null)
            {
                p = j.b(getResources());
                a(p);
            }
        }
        else
        {
            if (p != null)
            {
                b(p);
                p = null;
            }
        }
        return show;
    }

    @Override
    public void b()
    {
        i.a();
        g.a();
    }

    /**
     * Acts only when k_4 exists and the requested state differs from E(). Showing adds s only if
     * k_4.a() returns true; hiding clears the viewport's listener, removes s, calls s.g() and then
     * k_4.b(). The result is E() read afterwards, so b(true) can return false, for example when
     * k_4.a() returned false.
     */
    @Override
    public boolean b(boolean show)
    {
        if (k_4 != null)
        {
            final boolean hasActiveOverlays = E();
            if (hasActiveOverlays != show)
            {
                if (show)
                {
                    if (k_4.a())
                    {
                        getContext();
                        s = j.a(this.getResources());
                        a((bw) s);
                    }
                }
                else
                {
                    f.a((com.google.android.m4b.maps.bj.au) null);
                    b(s);
                    s.g();
                    s = null;
                    k_4.b();
                }
            }
        }
        return E();
    }


    @Override
    public br c()
    {
        return A().f();
    }

    /**
     * Same idempotent pattern as a(boolean), but the layer is j.a(B(), ...), which in av copies
     * B().o() into a new av.a layer.
     */
    @Override
    public boolean c(boolean show)
    {
        if (show)
        {
            if (q_4 == null)
            {
                q_4 = j.a(B(), getResources());
                a(q_4);
            }
        }
        else
        {
            if (q_4 != null)
            {
                b(q_4);
                q_4 = null;
            }
        }
        return show;
    }

    /**
     * Both directions ignore their argument and return w().
     */
    @Override
    public boolean canScrollHorizontally(int direction)
    {
        return w();
    }

    @Override
    public boolean canScrollVertically(int direction)
    {
        return w();
    }

    @Override
    public View d()
    {
        return this;
    }

    /**
     * u gets each hover event first; super sees it only when u does not consume it.
     */
    @Override
    public boolean dispatchHoverEvent(final MotionEvent event)
    {
        return (u.dispatchHoverEvent(event)) || (super.dispatchHoverEvent(event));
    }

    @Override
    public eg e()
    {
        return c;
    }

    @Override
    public bg g()
    {
        return d;
    }

    @Override
    public com.google.android.m4b.maps.bt.az f()
    {
        return e_5;
    }

    @Override
    public bd h()
    {
        return l;
    }

    @Override
    public com.google.android.m4b.maps.bt.e i()
    {
        return k_4;
    }

    @Override
    public com.google.android.m4b.maps.bt.bw j()
    {
        return m;
    }

    @Override
    public void k()
    {
        com.google.android.m4b.maps.bj.ai.d();
    }

    @Override
    public cu l()
    {
        return w;
    }

    /**
     * Replays the last a(int) so it re-reads w.a() and w.c(); with no w nothing happens.
     */
    @Override
    public void m()
    {
        if (w != null)
        {
            a(v);
        }
    }
}
