/*
 * Checks that two javax.naming.spi.ObjectFactory implementations turn TCK JNDI names into ActiveMQ
 * objects. Connection factory names yield factories whose broker URL and client ID prefix are
 * asserted, and queue and topic names yield destinations with fixed physical names. Both factories
 * are created when the class loads, which is before the class-level setup sets wmq.provider.url.
 * Every lookup passes only the name string.
 */
package org.jboss.qa;

import static org.junit.Assert.assertEquals;

import javax.naming.spi.ObjectFactory;

import org.apache.activemq.ActiveMQXAConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.BeforeClass;
import org.junit.Test;

public class ObjectFactoryTest {

    private static final ObjectFactory WMQ = new RemoteAS7ObjectFactory();
    private static final ObjectFactory TIBCO = new RemoteAS7TibcoObjectFactory();

    @BeforeClass
    public static void pointAtThisMachine() {
        System.setProperty("wmq.provider.url", "localhost:61616/CH");
    }

    private static Object lookup(ObjectFactory factory, String jndi) throws Exception {
        // Only the object argument is given; name, context and environment are null, so the
        // factory must resolve from the string alone.
        return factory.getObjectInstance(jndi, null, null, null);
    }

    private static String factoryName(String jndi) throws Exception {
        // The cast makes any lookup that returns something other than an
        // ActiveMQXAConnectionFactory fail the test with ClassCastException.
        ActiveMQXAConnectionFactory factory = (ActiveMQXAConnectionFactory) lookup(WMQ, jndi);
        assertEquals("tcp://localhost:61616", factory.getBrokerURL());
        // The client ID prefix tells the factory kinds apart: XATCF for topic, XAQCF for queue and
        // XACF for the generic one.
        return factory.getClientIDPrefix();
    }

    @Test
    public void connectionFactories() throws Exception {
        assertEquals("XATCF", factoryName("jms/TopicConnectionFactory"));
        // The durable-subscription name maps to the same topic factory kind.
        assertEquals("XATCF", factoryName("jms/DURABLE_SUB_CONNECTION_FACTORY"));
        assertEquals("XAQCF", factoryName("jms/QueueConnectionFactory"));
        assertEquals("XACF", factoryName("jms/ConnectionFactory"));
    }

    @Test
    public void queues() throws Exception {
        // Destination equality is what is asserted, so these lines check the physical name each
        // JNDI name maps to; several names share one, such as MDB_QUEUE_REPLY and testQ0 both on
        // TCK.Q4.
        assertEquals(new ActiveMQQueue("TCK.Q4"), lookup(WMQ, "MDB_QUEUE_REPLY"));
        assertEquals(new ActiveMQQueue("TCK.Q4"), lookup(WMQ, "testQ0"));
        assertEquals(new ActiveMQQueue("TCK.Q2"), lookup(WMQ, "MDB_QUEUE_CMT"));
        assertEquals(new ActiveMQQueue("TCK.Q2"), lookup(WMQ, "jms_ee_mdb_mdb_synchrec_MDB_QUEUE"));
        assertEquals(new ActiveMQQueue("TCK.Q3"), lookup(WMQ, "MDB_QUEUE_BMT"));
        assertEquals(new ActiveMQQueue("TCK.Q1"), lookup(WMQ, "MY_QUEUE"));
    }

    @Test
    public void topics() throws Exception {
        assertEquals(new ActiveMQTopic("TCK.T4"), lookup(WMQ, "MDB_TOPIC_REPLY"));
        assertEquals(new ActiveMQTopic("TCK.T2"), lookup(WMQ, "MDB_DURABLE_CMT"));
        assertEquals(new ActiveMQTopic("TCK.T3"), lookup(WMQ, "MDB_DURABLE_BMT"));
        assertEquals(new ActiveMQTopic("TCK.T1"), lookup(WMQ, "MY_TOPIC"));
    }

    @Test
    public void tibcoChoices() throws Exception {
        // The TIBCO factory gives the CMT and BMT names the opposite destinations from WMQ:
        // MDB_QUEUE_CMT is TCK.Q3 here but TCK.Q2 above, and likewise for the durable topics.
        assertEquals(new ActiveMQQueue("QRECOVERY.TS"), lookup(TIBCO, "jms/RecoveryQueue"));
        assertEquals(new ActiveMQQueue("TCK.Q3"), lookup(TIBCO, "MDB_QUEUE_CMT"));
        assertEquals(new ActiveMQQueue("TCK.Q2"), lookup(TIBCO, "MDB_QUEUE_BMT"));
        assertEquals(new ActiveMQTopic("TCK.T3"), lookup(TIBCO, "MDB_DURABLE_CMT"));
        assertEquals(new ActiveMQTopic("TCK.T2"), lookup(TIBCO, "MDB_DURABLE_BMT"));
    }
}
