// Stand-in for React Native's PromiseImpl (React Native is not served): the promise the host hands
// to a module method; it settles once, calling the resolve callback with the value or the reject
// callback with an error map (code and message).
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private Callback resolve;
    private Callback reject;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public synchronized void resolve(Object value) {
        if (resolve != null) resolve.invoke(value);
        resolve = null;
        reject = null;
    }

    @Override
    public synchronized void reject(Throwable throwable) {
        if (reject != null) {
            WritableMap error = Arguments.createMap();
            error.putString("code", "EUNSPECIFIED");
            error.putString("message", String.valueOf(throwable.getMessage()));
            reject.invoke(error);
        }
        resolve = null;
        reject = null;
    }
}
