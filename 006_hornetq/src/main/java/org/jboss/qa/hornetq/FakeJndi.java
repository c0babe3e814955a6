/*
 * Looks up a name in a fresh default InitialContext and closes that context after every lookup.
 */
package org.jboss.qa.hornetq;

import javax.naming.InitialContext;

public class FakeJndi implements FakeJndiMBean {

    public Object lookup(String name) throws Exception{
        InitialContext context = new InitialContext();
        try {
            return context.lookup(name);
        } finally {
            context.close();
        }
    }
}
