/*
 * Calls hidden methods and reads hidden static fields by name through reflection, so the
 * battery-stats code can reach framework classes it cannot compile against. invokeByClassName
 * resolves a class and hands it to invokeMethod, which finds the method with findMethod and
 * invokes it. Every reflection failure, checked or not, comes back wrapped in one
 * RuntimeException, so callers only need to catch that one type.
 */
package app.power;

import java.lang.reflect.Method;

/**
 * Reflection helpers for the hidden battery-stats classes; failures come back as RuntimeException.
 */
public final class ReflectionUtils {

    /**
     * When classOrInstance is a Class, the method is looked up on it and invoked on target;
     * otherwise it is invoked on classOrInstance itself.
     */
    public static Object invokeMethod(Object target, Object classOrInstance, String name, Class<?>[] types, Object[] args) {
        // Passing a Class lets the caller pick where in target's hierarchy the search starts, for
        // example a superclass, while the call still runs on target.
        Object receiver = classOrInstance instanceof Class ? target : classOrInstance;
        Class<?> type = classOrInstance instanceof Class ? (Class<?>) classOrInstance : classOrInstance.getClass();
        try {
            Method method = findMethod(type, name, types);
            // Needed for non-public methods; without it invoke throws IllegalAccessException for
            // them.
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The value of a static field named "package.Class.FIELD". */
    public static Object getStaticField(String path) {
        int dot = path.lastIndexOf('.');
        try {
            // Splits at the last dot, so "a.b.C.F" loads class a.b.C and reads field F. A path
            // with no dot gives dot = -1, and substring(0, -1) then throws; that is wrapped like
            // any other failure.
            java.lang.reflect.Field field = Class.forName(path.substring(0, dot)).getDeclaredField(path.substring(dot + 1));
            field.setAccessible(true);
            // The null receiver works only because the field is static.
            return field.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Invokes the method of the named class on target, or of target's class if that cannot be loaded. */
    public static Object invokeByClassName(Object target, String className, String name, Class<?>[] types, Object[] args) {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Falls back to the runtime class, so findMethod still walks target's superclasses.
            type = target.getClass();
        }
        return invokeMethod(target, type, name, types, args);
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] types) throws NoSuchMethodException {
        // Walks up from type so that private or protected methods declared in a superclass are
        // found; getDeclaredMethod alone sees only one class.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the method. getMethod also searches
        // public interface methods and throws NoSuchMethodException if nothing matches.
        return type.getMethod(name, types);
    }
}
