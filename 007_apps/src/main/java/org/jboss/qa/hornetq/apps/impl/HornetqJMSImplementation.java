/*
 * Supplies the message property names for duplicate detection and scheduled delivery as fixed
 * strings.
 */
package org.jboss.qa.hornetq.apps.impl;

import org.jboss.qa.hornetq.apps.JMSImplementation;

public class HornetqJMSImplementation implements JMSImplementation {
    public String getDuplicatedHeader() {
        return "_HQ_DUPL_ID";
    }

    public String getScheduledDeliveryTimeHeader() {
        return "_HQ_SCHED_DELIVERY";
    }
}
