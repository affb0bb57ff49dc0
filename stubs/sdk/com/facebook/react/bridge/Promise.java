// Stand-in for React Native's Promise (React Native is not served): the answer a module method
// gives to a JS promise, resolved with a value or rejected with an error.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
