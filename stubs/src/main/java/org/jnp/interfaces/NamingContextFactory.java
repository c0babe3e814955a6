// Stand-in for JBoss's JNP naming client (org.jnp.interfaces), which is not fetched: it hands on to ActiveMQ's JNDI.
// For jnp://HOST:1099, /ConnectionFactory connects to tcp://HOST:61616 and a name ending in queue/NAME is the queue NAME.
package org.jnp.interfaces;

import java.net.URI;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

public class NamingContextFactory extends ActiveMQInitialContextFactory {

    @Override
    public Context getInitialContext(Hashtable environment) throws NamingException {
        Hashtable<Object, Object> env = new Hashtable<>(environment);
        env.put(Context.PROVIDER_URL, "tcp://" + URI.create((String) env.get(Context.PROVIDER_URL)).getHost() + ":61616");
        return super.getInitialContext(env);
    }

    @Override
    protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
        return new ReadOnlyContext(environment, data) {
            @Override
            public Object lookup(String name) throws NamingException {
                int queue = name.lastIndexOf("queue/");
                return super.lookup(queue < 0 ? name.replaceFirst("^/", "") : "dynamicQueues/" + name.substring(queue + "queue/".length()));
            }
        };
    }
}
