/*
 * Runnable for a_2: run converts the stored position with b.c.a(a, -1f) and then d.a, and hands
 * the result to a_2.access$5000.
 */
package com.google.android.m4b.maps.ap;

final class b_2 implements Runnable
{
    private com.google.android.m4b.maps.bl.c_2 a;

    private a_2 b;

    b_2(a_2 owner, com.google.android.m4b.maps.bl.c_2 position)
    {
        this.b = owner;
        this.a = position;
    }

    @Override
    public void run()
    {
        a_2.access$5000(b, d.a(b.c.a(a, -1f)));
    }
}
