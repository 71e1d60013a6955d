package com.google.android.m4b.maps.model;

import android.os.RemoteException;

/**
 * Wraps a RemoteException in an unchecked exception.
 */
public final class RemoteRuntimeException extends RuntimeException {
  /**
   * Keeps the RemoteException as cause, so callers can rethrow it unchecked.
   */
  public RemoteRuntimeException(RemoteException cause) {
    super(cause);
  }
}
