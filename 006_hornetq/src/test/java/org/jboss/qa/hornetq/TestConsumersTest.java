/*
 * Starts a local broker through JmsServer, fills three queues, and runs three consumer programs at
 * once, each on its own thread. It then checks, from captured standard output, that each consumer
 * reported the number of messages sent to its queue. Standard output is swapped for a buffer
 * before the consumers start. It is restored and the broker stopped in a finally block, even if
 * sending or joining fails.
 */
package org.jboss.qa.hornetq;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.activemq.broker.BrokerService;
import org.jboss.qa.stubs.JmsServer;
import org.junit.Test;

public class TestConsumersTest {

    /**
     * Lets each consumer's main method be passed as a method reference.
     */
    private interface Consumer {
        void run(String[] args) throws Exception;
    }

    @Test
    public void eachConsumerReceivesEveryMessage() throws Exception {
        BrokerService broker = JmsServer.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            // All messages are sent before any consumer starts, so each consumer finds them
            // already queued; the counts differ, so each report can be matched to its queue.
            JmsServer.send("plain", 12);
            JmsServer.send("waitAfterAck", 7);
            JmsServer.send("hwKill", 3);
            List<Thread> consumers = new ArrayList<>();
            consumers.add(consume(TestConsumer::main, "queue/plain"));
            consumers.add(consume(TestConsumerWaitAfterAck::main, "queue/waitAfterAck"));
            consumers.add(consume(TestConsumerHWKill::main, "queue/hwKill"));
            // Joining every thread before the finally block ensures all reports are in the buffer
            // before output is restored and the broker stops.
            for (Thread consumer : consumers) {
                consumer.join();
            }
        } finally {
            System.setOut(stdout);
            broker.stop();
        }
        String printed = out.toString();
        assertTrue(printed, printed.contains("queue: queue/plain, received messages: 12\n"));
        assertTrue(printed, printed.contains("queue: queue/waitAfterAck, received messages: 7\n"));
        assertTrue(printed, printed.contains("queue: queue/hwKill, received messages: 3\n"));
    }

    private static Thread consume(Consumer consumer, String queue) {
        Thread thread = new Thread(() -> {
            try {
                consumer.run(new String[] { "localhost", queue });
            } catch (Exception e) {
                // An exception here ends only this thread; the test then fails because the
                // expected line is missing, not through this exception.
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        return thread;
    }
}
