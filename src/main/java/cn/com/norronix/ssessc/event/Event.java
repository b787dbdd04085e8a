/*
 * Carries one posted message as a name plus an optional payload object.
 */
package cn.com.norronix.ssessc.event;

public class Event {

    public String name;  //消息的名称
    public Object payload;   //消息体,指的是实际消息,可为空

    public Event(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}
