// Stand-in for the EJB 2 container's part that no served package does: java.lang.reflect.Proxy homes whose create and
// find methods call the bean class's ejbCreate/ejbPostCreate/ejbFind methods, and EJB objects calling its business methods.
package org.jboss.qa.stubs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;

public class Ejb2Container {

    public static <H> H home(Class<H> homeInterface, Class<?> objectInterface, Class<?> beanClass) {
        return homeInterface.cast(Proxy.newProxyInstance(homeInterface.getClassLoader(), new Class<?>[] { homeInterface }, (proxy, method, args) -> {
            // Each home call gets a fresh bean. Unlike an EJB 2 container, this stub never calls
            // setSessionContext, setEntityContext, ejbActivate, ejbLoad or ejbStore on it, and the
            // objects a collection finder returns wrap new beans that are not tied to their keys.
            Object bean = beanClass.getDeclaredConstructor().newInstance();
            if (method.getName().equals("create")) {
                call(bean, "ejbCreate", args);
                if (method(bean, "ejbPostCreate", args) != null) {
                    call(bean, "ejbPostCreate", args);
                }
                return object(objectInterface, bean);
            }
            Object keys = call(bean, "ejbF" + method.getName().substring(1), args);
            if (!(keys instanceof Collection)) {
                return object(objectInterface, bean);
            }
            Collection<Object> objects = new ArrayList<>();
            for (Object key : (Collection<?>) keys) {
                objects.add(object(objectInterface, beanClass.getDeclaredConstructor().newInstance()));
            }
            return objects;
        }));
    }

    private static Object object(Class<?> objectInterface, Object bean) {
        return Proxy.newProxyInstance(objectInterface.getClassLoader(), new Class<?>[] { objectInterface },
                (proxy, method, args) -> call(bean, method.getName(), args));
    }

    private static Method method(Object bean, String name, Object[] args) {
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == (args == null ? 0 : args.length)) {
                return method;
            }
        }
        return null;
    }

    private static Object call(Object bean, String name, Object[] args) throws Throwable {
        Method method = method(bean, name, args);
        if (method == null) {
            throw new UnsupportedOperationException(name);
        }
        try {
            return method.invoke(bean, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
