/*
 * Generic callback reporting completion, typed data, an error message or an exception.
 */
package com.fenvidor.mahaveersales.util;

public interface DataCallback<T>
{
    void onSuccess();

    void onDataReady(final T data);

    void onError(final String message);

    void onException(final Throwable throwable);
}
