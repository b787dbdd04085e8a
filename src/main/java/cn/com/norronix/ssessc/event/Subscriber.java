/*
 * Pairs a listener with its priority while one dispatch sorts them.
 */
package cn.com.norronix.ssessc.event;

public class Subscriber {

    public int priority;
    public Listener listener;
}
