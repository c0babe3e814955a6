/*
 * Command-line JMS client that reaches JNDI on the given host, drains one queue and prints the id
 * of every message it receives. Messages are acknowledged in batches of messagesAckCount under
 * client acknowledgement. Whatever is left over is acknowledged once the queue stays silent for 30
 * seconds. The context, connection and session are opened in that order and closed in reverse in
 * the finally block, whatever way the run ends.
 */
package org.jboss.qa.hornetq;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TestConsumer {
    /**
     * Batch size for acknowledgement; with CLIENT_ACKNOWLEDGE one acknowledge confirms every
     * message the session has consumed so far, so acking each fifth message confirms five at once.
     */
    private int messagesAckCount = 5;

    public static void main(String[] args) throws Exception {

        TestConsumer c = new TestConsumer();

        c.startClient(args);
    }

    public void startClient(String[] args) throws NamingException, JMSException, Exception {

        // Exactly two arguments, the host name and the queue's JNDI name, are required; any other
        // count ends the JVM with status 1.
        if (args.length != 2) {
            System.out.println("Set parameters \"hostname\" and \"jndi_name_of_the_queue\"");
            System.exit(1);
        }

        System.out.println("Start receiver to hostname: " + args[0] + " and queue: " + args[1]);

        Map<String, String> messages = new HashMap<String, String>();

        Context context = null;
        Connection con = null;
        Session session = null;
        try {
            Properties properties = new Properties();
            properties.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
            // JNDI is reached over the jnp protocol on port 1099 of the given host.
            properties.setProperty("java.naming.provider.url", "jnp://" + args[0] + ":1099");
            properties.setProperty("java.naming.factory.url.pkgs", "org.jnp.interfaces.NamingContextFactory");

            context = new InitialContext(properties);

            ConnectionFactory cf = (ConnectionFactory) context.lookup("/ConnectionFactory");
            con = cf.createConnection();
            // A connection must be started before its consumers get messages, so this precedes the
            // receive loop.
            con.start();

            session = con.createSession(false, Session.CLIENT_ACKNOWLEDGE);

            Queue queue = (Queue) context.lookup(args[1]);

            MessageConsumer consumer = session.createConsumer(queue);

            int counter = 0;
            Message message = null;
            Message lastMessage = null;

            // A null from receive after 30 seconds without a message ends the loop; exceptions
            // thrown by receive are not caught and end the method after cleanup.
            while ((message = consumer.receive(30000)) != null) {
                counter++;
                try {
                    // Example: messages 5, 10 and 15 trigger an acknowledge, each covering the
                    // four before it as well.
                    if (counter % messagesAckCount == 0) {
                        message.acknowledge();
                    }
                    System.out.println("Receiver for hostname: " + args[0] + ", number or received messages:" + counter + ", message id = " + message.getJMSMessageID());

                } catch (JMSException ex) {
                    System.out.println("ERROR = Receiver for hostname: " + args[0] + " Exception thrown during ack for message: " + (counter) + ", " + message + " exception message: " + ex.getMessage());
                    // A failed ack removes one batch from the count, e.g. 10 falls back to 5 and
                    // the next message counts as 6; the success line is not printed for the
                    // failing message.
                    counter = counter - messagesAckCount;
                }
                lastMessage = message;
                Thread.sleep(12);
            }
            // Confirms the tail that no full batch covered, e.g. messages 11 and 12 of 12; skipped
            // when nothing arrived.
            if (lastMessage != null) {
                lastMessage.acknowledge();
            }
            System.out.println("End receiver to hostname: " + args[0] + " and queue: " + args[1] + ", received messages: " + counter);

        } finally {
            // Each close has its own catch, so a failing close still lets the later resources
            // close.
            if (session != null) {
                try {
                    session.close();
                } catch (JMSException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                try {
                    con.close();
                } catch (JMSException e) {
                    e.printStackTrace();
                }
            }
            if (context != null) {
                try {
                    context.close();
                } catch (NamingException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
