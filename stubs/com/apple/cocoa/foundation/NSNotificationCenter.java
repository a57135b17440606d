// Stand-in for the Cocoa-Java class NSNotificationCenter: delivers each posted notification at once to the
// matching observers through their selectors.
package com.apple.cocoa.foundation;

import java.util.ArrayList;

public class NSNotificationCenter {
    private static final NSNotificationCenter defaultCenter = new NSNotificationCenter();

    private record Observer(Object observer, NSSelector selector, String name, Object object) {
    }

    private final ArrayList<Observer> observers = new ArrayList<>();

    public static NSNotificationCenter defaultCenter() {
        return defaultCenter;
    }

    // A null name or object matches any.
    public void addObserver(Object observer, NSSelector selector, String name, Object object) {
        observers.add(new Observer(observer, selector, name, object));
    }

    public void postNotification(String name, Object object) {
        postNotification(new NSNotification(name, object));
    }

    public void postNotification(NSNotification notification) {
        for (Observer o : new ArrayList<>(observers))
            if ((o.name() == null || o.name().equals(notification.name())) && (o.object() == null || o.object() == notification.object()))
                o.selector().invoke(o.observer(), new Object[] { notification });
    }
}
