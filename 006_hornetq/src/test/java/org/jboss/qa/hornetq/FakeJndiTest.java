/*
 * Binds a value in simple-jndi's in-memory context and registers a FakeJndi MBean in the platform
 * MBeanServer. It then checks that the MBean's lookup operation returns bound values and fails for
 * unbound names.
 */
package org.jboss.qa.hornetq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.management.ManagementFactory;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.junit.Test;

public class FakeJndiTest {

    @Test
    public void looksUpThroughTheMBeanServer() throws Exception {
        // These properties make every new InitialContext share one in-memory store that survives
        // close, so a separately created context sees the binding made here.
        System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        System.setProperty("org.osjava.sj.jndi.ignoreClose", "true");
        new InitialContext().bind("greeting", "hello");
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("jboss.qa:service=FakeJndiTest");
        server.registerMBean(new FakeJndi(), name);
        // The signature names the operation's single String parameter, which the MBeanServer needs
        // in order to pick the operation.
        String[] signature = { String.class.getName() };
        assertEquals("hello", server.invoke(name, "lookup", new Object[] { "greeting" }, signature));
        try {
            server.invoke(name, "lookup", new Object[] { "unbound" }, signature);
            fail("an unbound name was found");
        } catch (MBeanException e) {
            // The MBeanServer wraps an exception thrown by the operation in MBeanException, so the
            // NameNotFoundException shows up as its cause.
            assertTrue(e.getCause() instanceof NameNotFoundException);
        }
    }
}
