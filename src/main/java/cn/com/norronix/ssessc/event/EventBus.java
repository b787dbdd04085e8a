/*
 * Process-wide publish/subscribe hub that routes payloads by event name. register files a new
 * EventKey in classes and listeners. post walks every registered key, gathers the listeners whose
 * name matches, sorts them by descending priority and calls each one synchronously on the posting
 * thread. events holds the posted Event only while that dispatch runs. EventKey compares by
 * identity, so each register call adds a separate subscription, even for a name already
 * registered.
 */
package cn.com.norronix.ssessc.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {

    /**
     * Created lazily by getInstance and set back to null by clear, after which the next
     * getInstance builds an empty bus.
     */
    private static volatile EventBus instance;

    private ConcurrentHashMap<EventKey, Object> events = new ConcurrentHashMap<>();
    private ConcurrentHashMap<EventKey, Class<?>> classes = new ConcurrentHashMap<>();  //订阅者队列
    private ConcurrentHashMap<EventKey, Listener> listeners = new ConcurrentHashMap<>();  //订阅者队列
    private ArrayList<Subscriber> subscribers = new ArrayList<>();  //订阅者处理链表
    /**
     * Private and never reassigned here, so every key, registered or posted, carries priority 0.
     */
    private int priority = 0;  //订阅者在消息队列中的默认优先级
    private int lastId = -1;

    /**
     * Counts getInstance calls on the current instance; register copies this count into the new
     * key's sequence.
     */
    public long accessCount = 0;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        instance.accessCount++;

        return instance;
    }

    /**
     * Listeners run in the iteration order of the ConcurrentHashMap key set, not in registration
     * order; the stable sort keeps that order among equal priorities. A listener that throws stops
     * the ones after it.
     */
    private void dispatch(EventKey key,Iterator<EventKey> iterator, String name, Object payload) {
        ArrayList<Subscriber> subscribers = new ArrayList<>();
        while (iterator.hasNext()) {
            EventKey k = iterator.next();

            //组装订阅者链表
            if (k.name.equals(name)) {
                Subscriber subscriber = new Subscriber();
                subscriber.priority = k.priority;
                subscriber.listener = listeners.get(k);
                subscribers.add(subscriber);
            }
        }

        //按照订阅者的优先级降序排序
        Collections.sort(subscribers, new Comparator<Subscriber>() {
            @Override
            public int compare(Subscriber o1, Subscriber o2) {
                // Subtraction gives descending order: priorities 5 and 2 give 2 - 5 = -3, so the
                // subscriber with 5 comes first.
                return o2.priority - o1.priority;
            }
        });

        //分发消息给订阅者处理
        for (int i = 0; i < subscribers.size(); i++) {
            Subscriber sub = subscribers.get(i);
            sub.listener.accept(payload);
        }
    }

    /**
     * No method removes one subscription; only clear drops them all. The return value is the
     * static instance, which equals the receiver only while it is the current singleton.
     */
    public EventBus register(String name, Class<?> clazz, Listener handler) {
        EventKey key = new EventKey(name, priority, accessCount);
        classes.put(key, clazz);
        listeners.put(key,handler);
        return instance;
    }

    /**
     * Synchronized so posts run one at a time; register is not synchronized and relies on the
     * concurrent maps.
     */
    public synchronized void post(String name, Object payload) {
        EventKey key = new EventKey(name, priority, 0);
        events.put(key, new Event(name, payload));
        dispatch(key,classes.keySet().iterator(), name, payload);
        events.remove(key);
    }

    public void clear() {
        classes.clear();
        events.clear();
        listeners.clear();
        // Callers still holding the old bus keep an object with empty maps; the next getInstance
        // makes a fresh one with accessCount back at 0.
        instance = null;
    }

}
