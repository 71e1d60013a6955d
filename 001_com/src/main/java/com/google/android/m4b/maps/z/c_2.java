/*
 * Defines an immutable message with two 64-bit fields and one length-delimited sub-message field,
 * using the protocol buffer wire format through the ch runtime. The constructor parses the input,
 * a() computes the serialized size, a(j) writes the message out, and the switch in a(ab, ...)
 * handles parsing, validation, merging, builders and the shared parser. Bit flags in c record
 * which fields are present, and every path checks them. New values come in only through builder d,
 * via b() and the package-level setters.
 */
package com.google.android.m4b.maps.z;

import com.google.android.m4b.maps.ch.ab;
import com.google.android.m4b.maps.ch.ad;
import com.google.android.m4b.maps.ch.ag;
import com.google.android.m4b.maps.ch.ak;
import com.google.android.m4b.maps.ch.aq;
import com.google.android.m4b.maps.ch.ar;
import com.google.android.m4b.maps.ch.bg;
import com.google.android.m4b.maps.ch.bh;
import com.google.android.m4b.maps.ch.h;
import com.google.android.m4b.maps.ch.j;
import com.google.android.m4b.maps.ch.m;
import com.google.android.m4b.maps.ch.r;
import com.google.android.m4b.maps.ch.u;

import java.io.IOException;

public final class c_2 extends r<c_2, d> implements e {
    /**
     * Parser made lazily in GET_PARSER under double-checked locking. volatile makes sure other
     * threads see the fully published instance.
     */
    private static volatile ar<c_2> j_3;
    private static volatile aq g = null;
    /**
     * Shared instance returned by c() and GET_DEFAULT_INSTANCE, and by IS_INITIALIZED on success.
     * Builders start from it, and MERGE_FROM ignores it as a source.
     */
    static final c_2 i = new c_2(ad.c, m.a());
    /**
     * Raw content of field 3, kept in wrapper ak until IS_INITIALIZED reads it as a cm.a_2.
     */
    private ak f = new ak();
    /**
     * Memoized IS_INITIALIZED result: -1 not yet checked, 0 known incomplete, 1 known complete.
     */
    private byte h = -1;
    /**
     * Presence bits: 1 for d (field 1), 2 for e (field 2), 4 for f (field 3).
     */
    private int c;
    private long d = 0;
    private long e = 0;

    /**
     * Reads tags until tag 0 or until an unknown tag that the unknown-field set refuses. Each
     * known field sets its presence bit, and a repeated field overwrites the earlier value.
     */
    private c_2(h input, m extensionRegistry) {
        this.f.c();
        bh unknownFields = bg.b();
        int done = 0;
        while (done == 0) {
            try {
                try {
                    int tag = input.a();
                    // Tags encode field number and wire type: 9 and 17 are fixed64 fields 1 and 2, 26 is field 3
                    switch (tag) {
                        case 0:
                            done = 1;
                            break;
                        case 9:
                            this.c |= 1;
                            this.d = input.g();
                            break;
                        case 17:
                            this.c |= 2;
                            this.e = input.g();
                            break;
                        case 26:
                            this.f.a(input.l(), extensionRegistry);
                            this.c |= 4;
                            break;
                        default:
                            // Unrecognized tags are kept so they survive re-serialization. A false
                            // return ends parsing.
                            if (unknownFields.a(tag, input)) {
                                break;
                            } else {
                                done = 1;
                                break;
                            }
                    }
                } catch (ag invalid) {
                    // Parse errors are rethrown unchecked, with this partly parsed message
                    // attached through a(this).
                    throw new RuntimeException(invalid.a(this));
                } catch (IOException ioException) {
                    throw new RuntimeException(new ag(ioException.getMessage()).a(this));
                }
            } catch (Throwable failure) {
                // Unknown fields are stored even when parsing fails, so the attached partial
                // message still carries them.
                this.a = unknownFields.a();
                throw failure;
            }
        }
        this.a = unknownFields.a();
    }

    /**
     * Private setter for field 1, reached from builder d through access$4500.
     */
    private void a(long value) {
        this.c |= 1;
        this.d = value;
    }

    static void access$4500(c_2 message, long value) {
        message.a(value);
    }

    /**
     * Starts a new builder from the default instance i.
     */
    public static d b() {
        return i.k();
    }

    final void b(long value) {
        this.c |= 2;
        this.e = value;
    }

    public static c_2 c() {
        return i;
    }

    /**
     * Presence tests for fields 1, 2 and 3, read by IS_INITIALIZED and MERGE_FROM.
     */
    private boolean n() {
        return (this.c & 1) == 1;
    }

    private boolean o() {
        return (this.c & 2) == 2;
    }

    private boolean p() {
        return (this.c & 4) == 4;
    }

    @Override // com.google.android.m4b.maps.ch.r
    public final int a() {
        int size = 0;
        int memoized = this.b;
        if (memoized != -1) {
            return memoized;
        }
        if ((this.c & 1) == 1) {
            size = j.c(1, this.d) + (0);
        }
        if ((this.c & 2) == 2) {
            size += j.c(2, this.e);
        }
        if ((this.c & 4) == 4) {
            size += j.a(3, this.f);
        }
        int total = size + a.c();
        this.b = total;
        return total;
    }

    @Override // com.google.android.m4b.maps.ch.r
    protected final Object a(ab method, Object arg0, Object arg1) {
        switch (method) {
            case PARSE_PARTIAL_FROM:
                return new c_2((h) arg0, (m) arg1);
            case NEW_INSTANCE:
                return new c_2(ad.c, m.a());
            case IS_INITIALIZED:
                // Fields 1 and 2 are required. Field 3, if present, must read as a cm.a_2 whose
                // j() is true. Success returns i and failure returns null. The result is cached
                // only when arg0 is true. For example, with only field 1 set and arg0 true, h
                // becomes 0 and later calls return null at once.
                byte memoized = this.h;
                if (memoized == 1) {
                    return i;
                }
                if (memoized == 0) {
                    return null;
                }
                boolean booleanValue = ((Boolean) arg0).booleanValue();
                if (!n()) {
                    if (!booleanValue) {
                        return null;
                    }
                    this.h = 0;
                    return null;
                } else if (!o()) {
                    if (!booleanValue) {
                        return null;
                    }
                    this.h = 0;
                    return null;
                } else if (p() && !((com.google.android.m4b.maps.cm.a_2) this.f.a(com.google.android.m4b.maps.cm.a_2.p())).j()) {
                    if (!booleanValue) {
                        return null;
                    }
                    this.h = 0;
                    return null;
                } else {
                    if (booleanValue) {
                        this.h = 1;
                    }
                    return i;
                }
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new d((byte) 0);
            case MERGE_FROM:
                // Fields set in other overwrite this one's values, and field 3 is merged into f
                // rather than replaced. The unknown fields are then merged in.
                if (arg0 != i) {
                    c_2 other = (c_2) arg0;
                    if (other.n()) {
                        this.d = other.d;
                        this.c |= 1;
                    }
                    if (other.o()) {
                        this.e = other.e;
                        this.c |= 2;
                    }
                    if (other.p()) {
                        this.f.a(other.f);
                        this.c |= 4;
                    }
                    a(other.a);
                }
                return this;
            case GET_DEFAULT_INSTANCE:
                return i;
            case GET_PARSER:
                // The second null check inside the lock stops two threads from each building a
                // parser.
                if (j_3 == null) {
                    synchronized (c_2.class) {
                        if (j_3 == null) {
                            j_3 = new u<>(i);
                        }
                    }
                }
                return j_3;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.google.android.m4b.maps.ch.r
    public final void a(j output) {
        if ((this.c & 1) == 1) {
            output.a(1, this.d);
        }
        if ((this.c & 2) == 2) {
            output.a(2, this.e);
        }
        if ((this.c & 4) == 4) {
            output.a(3, this.f.e());
        }
        a.a(output);
    }
}
