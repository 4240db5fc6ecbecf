/*
 * Single-method handle for stopping submitted or posted work.
 */
package cancel;

public interface Cancelable {
    void cancel();
}
