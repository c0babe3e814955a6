// Stand-in for IBM MQ's JNDI provider (com.ibm.mq.jms.context), which is not served: it hands on to ActiveMQ's JNDI,
// whose context holds the administered objects the JMS TCK runs use, as an MQ administrator would have defined them.
package com.ibm.mq.jms.context;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;

public class WMQInitialContextFactory extends ActiveMQInitialContextFactory {

    private static final String[] CONNECTION_FACTORIES = { "XACF", "XAQCF", "XATCF" };

    @Override
    public Context getInitialContext(Hashtable environment) throws NamingException {
        Hashtable<Object, Object> env = new Hashtable<>(environment);
        // host:port/channel (or tcp://host:port) becomes the broker URL tcp://host:port
        env.put(Context.PROVIDER_URL, ((String) env.get(Context.PROVIDER_URL)).replaceFirst("^(tcp://)?([^/]+).*$", "tcp://$2"));
        env.put("xa", "true");
        env.put("connectionFactoryNames", String.join(",", CONNECTION_FACTORIES));
        for (String name : CONNECTION_FACTORIES) {
            env.put("connection." + name + ".clientIDPrefix", name);
        }
        for (int i = 1; i <= 4; i++) {
            env.put("queue.TCK.Q" + i, "TCK.Q" + i);
            env.put("topic.TCK.T" + i, "TCK.T" + i);
        }
        env.put("queue.QRECOVERY.TS", "QRECOVERY.TS");
        return super.getInitialContext(env);
    }
}
