/*
 * Receives each request's outcome: success flag, payload, and service id.
 */
package com.lanlatro.epark.aq.function;

public interface RequestCallback {
    void onResult(boolean result, Object data, String serviceId);
}
