// Stand-in for Tibco EMS's JNDI provider (com.tibco.tibjms.naming), which is not served: it hands on to ActiveMQ's
// JNDI with the same administered objects as the IBM MQ stand-in.
package com.tibco.tibjms.naming;

import com.ibm.mq.jms.context.WMQInitialContextFactory;

public class TibjmsInitialContextFactory extends WMQInitialContextFactory {
}
