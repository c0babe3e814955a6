/*
 * Resolves a JNDI reference by rewriting the incoming name string to one of a fixed set of
 * connection-factory or destination names, then looking that name up in a separate remote naming
 * context and returning what it finds. The checks run in order: names containing "factory" in any
 * case become one of three factory names; other names become a queue name if they contain an
 * uppercase "Q", otherwise a topic name. Each call builds a new context, stores it in the field
 * and closes it after a single lookup.
 */
package org.jboss.qa;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * This class provides naming converting service for functional test cases
 */
public class RemoteAS7ObjectFactory implements ObjectFactory {
    private Context context = null;
    /**
     * Override for intercepting and providing naming convert
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable<?, ?> environment) throws Exception {
		System.out.println("Object " + obj);

        try {
			// obj must be a String; the name, nameCtx and environment arguments are not used.
			String jndi = (String)obj;
			if (jndi.toLowerCase().contains("factory") ) {
				// Topic is tested before Queue, so "QueueConnectionFactory" becomes XAQCF while
				// "TopicConnectionFactory" becomes XATCF.
				if (jndi.contains("Topic") || jndi.contains("DURABLE_SUB")) 
					jndi = "XATCF";
				else if (jndi.contains("Queue"))
					jndi = "XAQCF";
				else 
					jndi = "XACF";
			} else {
				if (jndi.contains("Q")) { 

					// REPLY wins over every later test, and a name with a Q but no "QUEUE" also
					// lands on TCK.Q4; for example "MY_QUEUE_CMT" falls through to TCK.Q2.
					if (jndi.contains("REPLY") || !jndi.contains("QUEUE"))
						jndi = "TCK.Q4";
					else if (jndi.contains("QUEUE_CMT") || jndi.contains("jms_ee_mdb_mdb_synchrec_MDB_QUEUE"))
						jndi = "TCK.Q2";
					else if (jndi.contains("BMT"))
						jndi = "TCK.Q3";
					else jndi = "TCK.Q1";
				} else {
					if (jndi.contains("REPLY"))
						jndi = "TCK.T4";
					else if (jndi.contains("DURABLE_CMT"))
						jndi = "TCK.T2";
					else if (jndi.contains("BMT"))
						jndi = "TCK.T3";
					else 
						jndi = "TCK.T1";
				}
			} 

            Properties env = new Properties();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.mq.jms.context.WMQInitialContextFactory");
			env.put(Context.URL_PKG_PREFIXES, "com.ibm.mq.jms.naming");
			// The provider address can be overridden with the wmq.provider.url system property.
			env.put(Context.PROVIDER_URL, System.getProperty("wmq.provider.url", "10.16.88.122:1414/CH"));
			env.put("java.naming.security.authentication", "none");

			System.out.println("jndi:" + jndi);

            context = new InitialContext(env);                
            Object o;
            try {
                o = context.lookup(jndi);
            } finally {
                context.close();
            }

			System.out.println("found:" + o);
			return o;
        } catch (NamingException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
