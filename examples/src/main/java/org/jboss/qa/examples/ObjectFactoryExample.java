package org.jboss.qa.examples;

import javax.naming.spi.ObjectFactory;

import org.jboss.qa.RemoteAS7ObjectFactory;
import org.jboss.qa.RemoteAS7TibcoObjectFactory;

/**
 * Does the application server's naming part: asks the object factory for each TCK JNDI name.
 * Arguments: wmq|tibco JNDI_NAME...
 */
public class ObjectFactoryExample {

    public static void main(String[] args) throws Exception {
        // Any first argument other than "tibco", including a typo, selects the WMQ factory.
        ObjectFactory factory = "tibco".equals(args[0]) ? new RemoteAS7TibcoObjectFactory() : new RemoteAS7ObjectFactory();
        // Names start at index 1.
        for (int i = 1; i < args.length; i++) {
            System.out.println(args[i] + " -> " + factory.getObjectInstance(args[i], null, null, null));
        }
    }
}
