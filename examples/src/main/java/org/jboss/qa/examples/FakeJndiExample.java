package org.jboss.qa.examples;

import java.lang.management.ManagementFactory;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import org.jboss.qa.hornetq.FakeJndi;

/**
 * Does JBoss's part for FakeJndi: in-memory naming with a couple of objects bound, FakeJndi registered in the
 * platform MBeanServer, and a lookup through the MBeanServer for each name given.
 * Arguments: NAME...
 */
public class FakeJndiExample {

    public static void main(String[] args) throws Exception {
        // Must run before the first new InitialContext, because the factory is read when a context
        // is constructed.
        useMemoryNaming();
        InitialContext context = new InitialContext();
        context.bind("greeting", "hello from the in-memory JNDI");
        // 42 is bound as an Integer, so lookups show more than strings.
        context.bind("answer", 42);
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("jboss.qa:service=FakeJndi");
        // This name differs from the test's, so both can be registered in one JVM.
        server.registerMBean(new FakeJndi(), name);
        // With no arguments, nothing is looked up.
        for (String jndiName : args) {
            try {
                System.out.println(jndiName + " -> " + server.invoke(name, "lookup", new Object[] { jndiName }, new String[] { String.class.getName() }));
            } catch (MBeanException e) {
                System.out.println(jndiName + " -> " + e.getCause());
            }
        }
    }

    /** Makes simple-jndi's shared in-memory context the default naming; closing a context keeps its bindings, as on the server. */
    static void useMemoryNaming() {
        System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        System.setProperty("org.osjava.sj.jndi.ignoreClose", "true");
    }
}
