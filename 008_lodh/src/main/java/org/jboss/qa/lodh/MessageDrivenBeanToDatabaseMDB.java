/*
 * Consumes JMS messages: for each one it does some brief random arithmetic and short sleeps, then
 * looks up the MessageInfoSession home in JNDI, creates a session bean and records the message's
 * JMS ID with creator "MDB". Any failure is logged and the current transaction is marked
 * rollback-only through the context stored by setMessageDrivenContext, so the container must call
 * that before onMessage.
 */
package org.jboss.qa.lodh;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.naming.InitialContext;

public class MessageDrivenBeanToDatabaseMDB implements MessageDrivenBean, MessageListener {


	
	private static final long serialVersionUID = 2770941392406343837L;
    private static final Logger log = Logger.getLogger(MessageDrivenBeanToDatabaseMDB.class.getName());

    private MessageDrivenContext context = null;

    public void setMessageDrivenContext(MessageDrivenContext ctx) {
        context = ctx;
    }

    public void ejbCreate(){

    }

    public void ejbRemove(){
        context = null;
    }
    
    public void onMessage(Message message) {
    	try {
    		//Mimic processing
    		int count = 2, i, testInt;
    		double testDouble;
    		for (i=0;i<count;i++) {
    			testInt = (int)(50*Math.random());
    			// testInt may be 0; Math.log then returns negative infinity and Math.exp maps it
    			// back to 0, so no exception arises.
    			testDouble = Math.log(testInt);
    			testDouble = Math.exp(testDouble)*250*Math.random();
    			try {
    				Thread.sleep(2);
    			} catch (InterruptedException ex) {
    			}
    		}

        	InitialContext ctx = new InitialContext();
    		MessageInfoSessionHome messageInfoSessionHome = (MessageInfoSessionHome) ctx.lookup(MessageInfoSessionHome.JNDI_NAME);
    		MessageInfoSession messageInfoSession = messageInfoSessionHome.create();
    		// The JMS message ID fills both the id and timeReceived arguments.
    		messageInfoSession.createMessageInfo(message.getJMSMessageID(), message.getJMSMessageID(), "MDB");
    		messageInfoSession = null;
    		log.log(Level.INFO, message.getJMSMessageID() + " processed by: " + this.hashCode());
    	} catch (Throwable t) {
    		log.log(Level.SEVERE, t.getMessage(), t);
    		context.setRollbackOnly();
    	}
    }

}
