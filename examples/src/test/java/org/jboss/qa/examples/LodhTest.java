/*
 * Runs the LODH flow in this JVM against a Tomcat that LodhServer starts on port 8092 with the
 * 009_servlet webapp, whose relative path is resolved against the working directory. One test
 * sends messages and checks the rows through the session bean and the servlet. The other test
 * calls MessageDrivenBeanToDatabaseMDB directly.
 */
package org.jboss.qa.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.ejb.MessageDrivenContext;
import javax.naming.InitialContext;

import org.apache.activemq.command.ActiveMQTextMessage;
import org.apache.catalina.startup.Tomcat;
import org.jboss.qa.lodh.MessageDrivenBeanToDatabaseMDB;
import org.jboss.qa.lodh.MessageInfoSession;
import org.jboss.qa.lodh.MessageInfoSessionHome;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LodhTest {

    private static Tomcat tomcat;

    @BeforeClass
    public static void startServer() throws Exception {
        tomcat = LodhServer.start(8092, "../009_servlet/src/main/webapp");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        tomcat.stop();
    }

    private static String countAll(String query) throws Exception {
        // Reads the whole reply and trims it, so a body such as 5 followed by a newline compares
        // equal to "5".
        return new String(new URL("http://localhost:8092/lodh/countAll" + query).openStream().readAllBytes()).trim();
    }

    @Test
    public void messagesBecomeRowsThatTheServletCountsAndDeletes() throws Exception {
        MessageInfoSession session = ((MessageInfoSessionHome) new InitialContext().lookup(MessageInfoSessionHome.JNDI_NAME)).create();
        session.deleteAll();
        LodhServer.send(5);
        // Delivery is asynchronous, so this polls every 100 ms for at most 100 rounds, about 10
        // seconds, before asserting.
        for (int i = 0; i < 100 && session.countAll() < 5; i++) {
            Thread.sleep(100);
        }
        assertEquals(5, session.countAll());
        assertEquals("5", countAll(""));
        assertEquals("0", countAll("?action=delete"));
    }

    @Test
    public void failingInsertMarksRollbackOnly() throws Exception {
        MessageDrivenBeanToDatabaseMDB mdb = new MessageDrivenBeanToDatabaseMDB();
        MessageDrivenContext context = LodhServer.context();
        mdb.setMessageDrivenContext(context);
        ActiveMQTextMessage message = new ActiveMQTextMessage();
        message.setJMSMessageID("ID:twice");
        mdb.onMessage(message);
        assertFalse(context.getRollbackOnly());
        // The same message ID arrives a second time: the first delivery must leave the context
        // clean, and the repeat must mark it rollback-only.
        mdb.onMessage(message);
        assertTrue(context.getRollbackOnly());
    }
}
