/*
 * Plays the application server's part for the lodh beans and servlet, wiring them together through
 * one shared in-memory JNDI. start binds an in-memory H2 database, built from lodh-schema.sql, as
 * java:jdbc/lodhDS and binds EJB 2 homes from Ejb2Container. It also attaches the MDB to lodhQueue
 * on an embedded broker and starts Tomcat serving the webapp at /lodh. main calls start before
 * send, so the listener and database are ready when messages arrive, and then blocks on the Tomcat
 * server.
 */
package org.jboss.qa.examples;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;

import javax.ejb.MessageDrivenContext;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.catalina.startup.Tomcat;
import org.h2.jdbcx.JdbcDataSource;
import org.jboss.qa.lodh.MessageDrivenBeanToDatabaseMDB;
import org.jboss.qa.lodh.MessageInfo;
import org.jboss.qa.lodh.MessageInfoBean;
import org.jboss.qa.lodh.MessageInfoHome;
import org.jboss.qa.lodh.MessageInfoSession;
import org.jboss.qa.lodh.MessageInfoSessionHome;
import org.jboss.qa.lodh.MessageInfoSessionSession;
import org.jboss.qa.stubs.Ejb2Container;

/**
 * Does the server's part for the lodh beans and servlet: in-memory naming, the java:jdbc/lodhDS DataSource, the two
 * EJB 2 homes, the MDB on queue lodhQueue of a vm:// broker and Tomcat serving 009_servlet at /lodh. It sends the
 * given number of messages to the MDB, then runs until stopped.
 * Arguments: MESSAGES
 */
public class LodhServer {

    private static final ActiveMQConnectionFactory BROKER = new ActiveMQConnectionFactory("vm://lodh?broker.persistent=false&broker.useJmx=false");

    public static void main(String[] args) throws Exception {
        // The webapp path is relative, so main must be run from the directory that holds
        // 009_servlet.
        Tomcat tomcat = start(8080, "009_servlet/src/main/webapp");
        send(Integer.parseInt(args[0]));
        System.out.println("Serving http://localhost:8080/lodh/countAll");
        // Blocks until the Tomcat server receives its shutdown command.
        tomcat.getServer().await();
    }

    public static Tomcat start(int port, String webapp) throws Exception {
        FakeJndiExample.useMemoryNaming();
        InitialContext naming = new InitialContext();
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this setup connection closes,
        // so later connections from the DataSource still see the schema.
        dataSource.setURL("jdbc:h2:mem:lodh;DB_CLOSE_DELAY=-1");
        try (Connection connection = dataSource.getConnection()) {
            connection.createStatement().execute("RUNSCRIPT FROM 'classpath:lodh-schema.sql'");
        }
        // Bindings go into the shared in-memory store, so the InitialContext lookups made by the
        // beans, such as MessageInfoBean's DataSource lookup, find them.
        naming.bind("java:jdbc/lodhDS", dataSource);
        naming.bind(MessageInfoHome.JNDI_NAME, Ejb2Container.home(MessageInfoHome.class, MessageInfo.class, MessageInfoBean.class));
        naming.bind(MessageInfoSessionHome.JNDI_NAME,
                Ejb2Container.home(MessageInfoSessionHome.class, MessageInfoSession.class, MessageInfoSessionSession.class));

        // The MDB is prepared the way a container would prepare it: context first, then ejbCreate,
        // before it can receive messages.
        MessageDrivenBeanToDatabaseMDB mdb = new MessageDrivenBeanToDatabaseMDB();
        mdb.setMessageDrivenContext(context());
        mdb.ejbCreate();
        // This connection stays open so that the listener remains attached while the server runs.
        javax.jms.Connection connection = BROKER.createConnection();
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        // With AUTO_ACKNOWLEDGE, each message is acknowledged once the listener's onMessage
        // returns.
        session.createConsumer(session.createQueue("lodhQueue")).setMessageListener(mdb);
        connection.start();

        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("lodh-tomcat").toString());
        tomcat.setPort(port);
        // getConnector creates the HTTP connector on the port set above; embedded Tomcat does not
        // add one unless asked.
        tomcat.getConnector();
        tomcat.setAddDefaultWebXmlToWebapp(false);
        // Webapp classes load with this class's loader as parent, so the servlet can see the beans
        // and stub classes on this classpath.
        tomcat.getServer().setParentClassLoader(LodhServer.class.getClassLoader());
        tomcat.addWebapp("/lodh", new File(webapp).getAbsolutePath());
        tomcat.start();
        return tomcat;
    }

    public static void send(int count) throws Exception {
        // Sends count text messages numbered from 1, so count 3 sends message 1, message 2 and
        // message 3, non-transacted; the connection closes after the last send.
        try (javax.jms.Connection connection = BROKER.createConnection()) {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createQueue("lodhQueue"));
            for (int i = 1; i <= count; i++) {
                producer.send(session.createTextMessage("message " + i));
            }
        }
    }

    /** The MDB's context: it keeps whether the transaction is marked rollback-only. */
    static MessageDrivenContext context() {
        // A one-element array lets the lambda change the flag; it starts false and, once set,
        // stays true for this context.
        boolean[] rollbackOnly = { false };
        return (MessageDrivenContext) Proxy.newProxyInstance(LodhServer.class.getClassLoader(), new Class<?>[] { MessageDrivenContext.class },
                (proxy, method, args) -> switch (method.getName()) {
                    case "setRollbackOnly" -> rollbackOnly[0] = true;
                    case "getRollbackOnly" -> rollbackOnly[0];
                    // Any other MessageDrivenContext method throws, so the MDB may call only the
                    // two rollback methods.
                    default -> throw new UnsupportedOperationException(method.getName());
                });
    }
}
