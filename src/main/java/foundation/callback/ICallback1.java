/*
 * Single-method callback that hands one result of type T back to the caller.
 */
package foundation.callback;

public interface ICallback1<T> {
    void callback(T result);
}
