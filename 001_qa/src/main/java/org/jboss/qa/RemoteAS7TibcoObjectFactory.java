/*
 * Resolves a JNDI reference by mapping the incoming name string onto a fixed set of names and
 * looking that name up in a remote naming context. A name containing "RecoveryQueue" maps to a
 * recovery queue. Otherwise names containing "factory" in any case map to one of three factory
 * names, names with an uppercase "Q" to a queue, and the rest to a topic. Each call creates a
 * context from fixed properties, keeps it in the field and closes it after one lookup.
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
 * This class provides naming converting service for functional test cases focused on Tibco server
 */
public class RemoteAS7TibcoObjectFactory implements ObjectFactory {
    private Context context = null;
    /**
     * Override for intercepting and providing naming convert
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable<?, ?> environment) throws Exception {
		System.out.println("Object " + obj);

        try {
			String jndi = (String)obj;
			// Tested first, so "RecoveryQueueFactory" maps to QRECOVERY.TS rather than to a
			// factory name.
			if (jndi.contains("RecoveryQueue"))
				jndi = "QRECOVERY.TS";
            else if (jndi.toLowerCase().contains("factory") ) {
				if (jndi.contains("Topic") || jndi.contains("DURABLE_SUB")) 
					jndi = "XATCF";
				else if (jndi.contains("Queue"))
					jndi = "XAQCF";
				else 
					jndi = "XACF";
			} else {
				if (jndi.contains("Q")) { 

					// For example "JMS_QUEUE_BMT" contains QUEUE but not QUEUE_CMT, so it reaches
					// the BMT test and becomes TCK.Q2.
					if (jndi.contains("REPLY") || !jndi.contains("QUEUE"))
						jndi = "TCK.Q4";
					else if (jndi.contains("QUEUE_CMT") || jndi.contains("jms_ee_mdb_mdb_synchrec_MDB_QUEUE"))
						jndi = "TCK.Q3";
					else if (jndi.contains("BMT"))
						jndi = "TCK.Q2";
					else jndi = "TCK.Q1";
				} else {
					// Only names without an uppercase Q get here; "TOPIC_DURABLE_CMT" becomes
					// TCK.T3.
					if (jndi.contains("REPLY"))
						jndi = "TCK.T4";
					else if (jndi.contains("DURABLE_CMT"))
						jndi = "TCK.T3";
					else if (jndi.contains("BMT"))
						jndi = "TCK.T2";
					else 
						jndi = "TCK.T1";
				}
			} 

            Properties env = new Properties();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.tibco.tibjms.naming.TibjmsInitialContextFactory");
			env.put(Context.URL_PKG_PREFIXES, "com.tibco.tibjms.naming");
			// Unlike the property-driven lookup, this provider address is fixed.
			env.put(Context.PROVIDER_URL, "tcp://jms-server.example:7222");

			System.out.println("jndi:" + jndi);

            context = new InitialContext(env);                
            Object o;
            // The finally block closes the context even when the lookup throws.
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
