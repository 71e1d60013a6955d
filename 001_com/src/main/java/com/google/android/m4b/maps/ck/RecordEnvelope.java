/*
 * Holds an optional RecordMessage and a name string, with bitField0_ recording which of the two
 * were set. The private constructor reads tagged values from an input. The write method and the
 * size method each cover only the fields whose bit is set, and the size is kept in b after the
 * first count. The dispatch method a(ab, ...) returns the shared default instance, checks
 * initialization, makes builders, parses, merges and returns a parser that it creates lazily.
 */
package com.google.android.m4b.maps.ck;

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
import com.google.android.m4b.maps.ch.u;
import com.google.android.m4b.maps.ch.w;
import com.google.android.m4b.maps.ch.x;
import com.google.android.m4b.maps.z.RecordMessage;

import java.io.IOException;

public final class RecordEnvelope extends
    w<RecordEnvelope, RecordEnvelopeBuilder> implements
    RecordEnvelopeOrBuilder {
  /**
   * Parses one envelope from input. record_.c() and name_ = "" run first, so a field missing from
   * the input leaves record_ in its c() state and name_ as the empty string.
   */
  private RecordEnvelope(h input, m extensionRegistry) {
    record_.c();
    name_ = "";
    bh unknownFieldsCodedBuilder = bg.b();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        // Tag 10 fills record_ and tag 18 fills the name, and each sets its own bit. Any other
        // non-zero tag goes to a(...) with the shared builder, and a false result ends the loop.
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
          case 10: {
            record_.a(input.l(), extensionRegistry);
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            String s = input.j();
            bitField0_ |= 0x00000002;
            name_ = s;
            break;
          }
        }
      }
    } catch (ag e) {
      // Both failure paths rethrow unchecked: an ag gets this partly built instance through
      // a(this), and a plain IOException is first wrapped in a new ag carrying its message.
      throw new RuntimeException(e.a(this));
    } catch (IOException e) {
      throw new RuntimeException(
          new ag(e.getMessage()).a(this));
    } finally {
      // This runs even when reading throws, so a is assigned before any exception leaves the
      // constructor.
      this.a = unknownFieldsCodedBuilder.a();
      a(c);
    }
  }
  public static RecordEnvelopeBuilder newBuilder() {
    return defaultInstance.k();
  }
  
  // Presence bits: 0x1 = record, 0x2 = name
  int bitField0_;
  // Field 1: record
  ak record_ = new ak();
  /**
   * The bit is set only by parsing tag 10, by setRecord, or by merging in an envelope that had a
   * record.
   */
  public final boolean hasRecord() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * The result of record_.a is cast to RecordMessage, so record_ must only ever hold RecordMessage
   * values.
   */
  public final RecordMessage getRecord() {
    return (RecordMessage) record_.a(RecordMessage.getDefaultInstance());
  }
  
  void setRecord(RecordMessage value) {
    if (value == null) {
      throw new NullPointerException();
    }
    record_.b(value);
    bitField0_ |= 0x00000001;
  }
  
  // Field 2: name
  String name_;
  /**
   * Bit 0x2 is not checked here, so a name that was never set reads as the empty string from the
   * constructor.
   */
  public final String getName() {
    return name_;
  }
  
  /**
   * A null value throws before the bit mask is touched, so a failed call leaves the presence bits
   * as they were.
   */
  void setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    name_ = value;
  }
  
  // -1 = not yet computed, 0 = not initialized, 1 = initialized
  private byte memoizedIsInitialized = -1;
  
  /**
   * Writes the record and then the name, each only when its bit is set. It then calls the c()
   * writer with 536870912, and last it writes the value stored in a at construction.
   */
  @Override
  public final void a(j output) {
    x extensionWriter =
        c();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, record_.e());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, name_);
    }
    extensionWriter.a(536870912, output);
    a.a(output);
  }
  
  /**
   * A value other than -1 in b is returned without a recount. Otherwise the sizes of the set
   * fields, n() and a.c() are added up and stored in b.
   */
  @Override
  public final int a() {
    int size = this.b;
    if (size != -1) return size;
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += j
        .a(1, record_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += j
        .b(2, name_);
    }
    size += n();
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
      // Returns defaultInstance for initialized and null for not. A stored 1 or 0 answers at once;
      // otherwise arg1 decides whether the result is stored. Example: record set, j() false, arg1
      // true gives memoizedIsInitialized 0, and each later call returns null without checking
      // again.
      case IS_INITIALIZED: {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
          return defaultInstance;
        }
        if (isInitialized == 0) {
          return null;
        }
        boolean shouldMemoize = ((Boolean) arg1).booleanValue();
        if (hasRecord()) {
          if (!getRecord().j()) {
            if (shouldMemoize) {
              this.memoizedIsInitialized = 0;
            }
            return null;
          }
        }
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
        return new RecordEnvelopeBuilder((byte) 0);
      }
      // Hands the input and the second argument to the parsing constructor.
      case PARSE_PARTIAL_FROM: {
        return new RecordEnvelope(
            (h) arg1,
            (m) arg2);
      }
      // Builds a fresh instance the same way the static default instance is built.
      case NEW_INSTANCE: {
        return new RecordEnvelope(ad.c, m.a());
      }
      // Merging the default instance changes nothing. Otherwise a present record goes to
      // record_.a, and a present name replaces this one. For example, "a" merged with an envelope
      // that has no name stays "a". The two a(...) calls then take other and its a value.
      case MERGE_FROM: {
        if (arg1 == defaultInstance) {
           return this;
        }
        RecordEnvelope other = (RecordEnvelope) arg1;
        if (other.hasRecord()) {
          record_.a(other.record_);
          bitField0_ |= 0x00000001;
        }
        if (((other.bitField0_ & 0x00000002) == 0x00000002)) {
          bitField0_ |= 0x00000002;
          name_ = other.name_;
        }
        a(other);
        a(other.a);
        return this;
      }
      // PARSER is volatile, so the lock is taken only while it is still null, and the check inside
      // the lock creates at most one u.
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (RecordEnvelope.class) {
            if (PARSER == null) {
               PARSER = new u<RecordEnvelope>(defaultInstance);
            }
          }
        }
        return PARSER;
      }
}
    // Any ab value without a case above ends here.
    throw new UnsupportedOperationException();
  }
  
  static final RecordEnvelope defaultInstance;
  
  static {
    // Runs once when the class loads; the GET_DEFAULT_INSTANCE case, the merge check and every
    // builder use this one object.
    defaultInstance = new RecordEnvelope(ad.c, m.a());
  }
  
  private static volatile ar<RecordEnvelope> PARSER;
  private static volatile aq SHARED_STATE = null;
}
