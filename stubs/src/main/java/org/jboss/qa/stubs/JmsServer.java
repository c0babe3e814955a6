// Stand-in for the HornetQ server: an ActiveMQ broker, not persistent, on tcp://localhost:61616. Given a queue name
// and a count, it first sends that many text messages to the queue, then runs until stopped. Arguments: [QUEUE COUNT]
package org.jboss.qa.stubs;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class JmsServer {

    public static void main(String[] args) throws Exception {
        BrokerService broker = start();
        if (args.length == 2) {
            send(args[0], Integer.parseInt(args[1]));
        }
        broker.waitUntilStopped();
    }

    public static BrokerService start() throws Exception {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://localhost:61616");
        broker.start();
        return broker;
    }

    public static void send(String queue, int count) throws Exception {
        Connection connection = new ActiveMQConnectionFactory("tcp://localhost:61616").createConnection();
        try {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createQueue(queue));
            for (int i = 1; i <= count; i++) {
                producer.send(session.createTextMessage("message " + i));
            }
            System.out.println("Sent " + count + " messages to " + queue);
        } finally {
            connection.close();
        }
    }
}
