/*
 * Handler that EventBus calls with a posted payload.
 */
package cn.com.norronix.ssessc.event;

public interface Listener<T> {

    void accept(T event);
}
