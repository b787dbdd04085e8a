/*
 * Key for one registration or one post; it does not override equals or hashCode, so maps match
 * keys only by identity.
 */
package cn.com.norronix.ssessc.event;

public class EventKey {

    public String name;   //消息名称
    public int priority;     //订阅者在消息队列中的优先级
    public long sequence;    //注册时的序号,发送消息时为0

    public EventKey(String name, int priority, long sequence) {
        this.name = name;
        this.priority = priority;
        this.sequence = sequence;
    }
}
