/*
 * A message type that declares no fields of its own. Parsing passes every non-zero tag to a(...)
 * together with a bh builder. Writing, sizing and merging use only the inherited parts: the d()
 * writer, o() and the value in a. A default instance built when the class loads serves the
 * dispatch method's default, initialization and parser cases.
 */
package com.google.android.m4b.maps.cm;

import com.google.android.m4b.maps.ch.ab;
import com.google.android.m4b.maps.ch.ad;
import com.google.android.m4b.maps.ch.ag;
import com.google.android.m4b.maps.ch.aq;
import com.google.android.m4b.maps.ch.ar;
import com.google.android.m4b.maps.ch.bg;
import com.google.android.m4b.maps.ch.bh;
import com.google.android.m4b.maps.ch.h;
import com.google.android.m4b.maps.ch.j;
import com.google.android.m4b.maps.ch.m;
import com.google.android.m4b.maps.ch.u;
import com.google.android.m4b.maps.ch.w;

import java.io.IOException;

public final class EmptyRecord extends
    w<EmptyRecord, EmptyRecordBuilder> implements
    EmptyRecordOrBuilder {
  /**
   * Reads tags until tag 0 or until a(...) returns false. The finally block assigns a and calls
   * a(c) even when reading throws, and both kinds of exception are rethrown as RuntimeException.
   */
  private EmptyRecord(h input, m extensionRegistry) {
    bh unknownFieldsCodedBuilder = bg.b();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!a(c, h(), input, unknownFieldsCodedBuilder,
                                    extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (ag e) {
      throw new RuntimeException(e.a(this));
    } catch (IOException e) {
      throw new RuntimeException(
          new ag(e.getMessage()).a(this));
    } finally {
      this.a = unknownFieldsCodedBuilder.a();
      a(c);
    }
  }
  
  // -1 = not yet computed, 0 = not initialized, 1 = initialized
  private byte memoizedIsInitialized = -1;
  
  /**
   * Writes only through the d() writer with Integer.MAX_VALUE and then through a.a(output); no
   * field of its own comes first.
   */
  @Override
  public final void a(j output) {
    d()
      .a(Integer.MAX_VALUE, output);
    a.a(output);
  }
  
  /**
   * The size is o() plus a.c(), stored in b; -1 means it has not been counted yet.
   */
  @Override
  public final int a() {
    int size = this.b;
    if (size != -1) return size;
    size = 0;
    size += o();
    size += a.c();
    this.b = size;
    return size;
  }
  
  @Override
  protected final Object a(ab method,
      Object arg1, Object arg2) {
    switch (method) {
      case GET_DEFAULT_INSTANCE:
        return defaultInstance;
      // Only b() decides the answer. defaultInstance means initialized and null means not, and
      // arg1 decides whether the answer is kept in memoizedIsInitialized.
      case IS_INITIALIZED: {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
          return defaultInstance;
        }
        if (isInitialized == 0) {
          return null;
        }
        boolean shouldMemoize = ((Boolean) arg1).booleanValue();
        if (!b()) {
          if (shouldMemoize) {
            this.memoizedIsInitialized = 0;
          }
          return null;
        }
        if (shouldMemoize) {
          this.memoizedIsInitialized = 1;
        }
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new EmptyRecordBuilder((byte) 0);
      }
      case PARSE_PARTIAL_FROM: {
        return new EmptyRecord(
            (h) arg1,
            (m) arg2);
      }
      case NEW_INSTANCE: {
        return new EmptyRecord(ad.c, m.a());
      }
      // Merging the default instance returns this unchanged; otherwise the merge is just the two
      // a(...) calls.
      case MERGE_FROM: {
        if (arg1 == defaultInstance) {
           return this;
        }
        EmptyRecord other = (EmptyRecord) arg1;
        a(other);
        a(other.a);
        return this;
      }
      // The same volatile double check as in RecordEnvelope, so at most one u is created.
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (EmptyRecord.class) {
            if (PARSER == null) {
               PARSER = new u<EmptyRecord>(defaultInstance);
            }
          }
        }
        return PARSER;
      }
}
    throw new UnsupportedOperationException();
  }
  
  /**
   * Each caller gets the one object built in the static block below.
   */
  public static EmptyRecord getDefaultInstance() {
    return defaultInstance;
  }
  
  static final EmptyRecord defaultInstance;
  
  static {
    defaultInstance = new EmptyRecord(ad.c, m.a());
  }
  
  private static volatile ar<EmptyRecord> PARSER;
  private static volatile aq SHARED_STATE = null;
}
