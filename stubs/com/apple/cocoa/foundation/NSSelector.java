// Stand-in for the Cocoa-Java class NSSelector: a method name and parameter types, invoked by reflection (private
// methods included). On a String receiver, localizedCaseInsensitiveCompare is NSString's: a java.text.Collator of
// the default locale with SECONDARY strength (case ignored, accents not).
package com.apple.cocoa.foundation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;

public class NSSelector {
    private static final Collator collator = Collator.getInstance();
    static {
        collator.setStrength(Collator.SECONDARY);
    }

    private final String name;
    private final Class[] parameterTypes;

    public NSSelector(String name, Class[] parameterTypes) {
        this.name = name;
        this.parameterTypes = parameterTypes;
    }

    public String name() {
        return name;
    }

    public boolean implementedByObject(Object target) {
        return isStringCompare(target) || method(target) != null;
    }

    public Object invoke(Object target, Object[] args) {
        if (isStringCompare(target))
            return Integer.signum(collator.compare((String) target, (String) args[0]));
        Method method = method(target);
        if (method == null)
            throw new IllegalArgumentException(target.getClass().getName() + " does not implement " + name);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private boolean isStringCompare(Object target) {
        return target instanceof String && name.equals("localizedCaseInsensitiveCompare");
    }

    // The first method of that name whose parameters match the selector's in number and (either way) assignable
    // types, searched from the target's class up.
    private Method method(Object target) {
        for (Class c = target.getClass(); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(name) && matches(m.getParameterTypes())) {
                    m.setAccessible(true);
                    return m;
                }
        return null;
    }

    private boolean matches(Class[] types) {
        if (types.length != parameterTypes.length)
            return false;
        for (int i = 0; i < types.length; i++)
            if (!types[i].isAssignableFrom(parameterTypes[i]) && !parameterTypes[i].isAssignableFrom(types[i]))
                return false;
        return true;
    }
}
