/*
 * Declares the one name lookup operation that FakeJndi implements.
 */
package org.jboss.qa.hornetq;

public interface FakeJndiMBean {

    public Object lookup(String name) throws Exception;

}
