/*
 * Supplies provider-specific JMS message header names, so callers need not hard-code them.
 */
package org.jboss.qa.hornetq.apps;

public interface JMSImplementation {
    public String getDuplicatedHeader();

    public String getScheduledDeliveryTimeHeader();
}
