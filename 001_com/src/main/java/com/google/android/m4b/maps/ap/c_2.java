/*
 * Same as b_2 except that run passes the converted camera position to a_2.access$5800.
 */
package com.google.android.m4b.maps.ap;

final class c_2 implements Runnable
{
    private com.google.android.m4b.maps.bl.c_2 a;

    private a_2 b;

    c_2(a_2 owner, com.google.android.m4b.maps.bl.c_2 position)
    {
        this.b = owner;
        this.a = position;
    }

    @Override
    public void run()
    {
        a_2.access$5800(b, d.a(b.c.a(a, -1f)));
    }
}
