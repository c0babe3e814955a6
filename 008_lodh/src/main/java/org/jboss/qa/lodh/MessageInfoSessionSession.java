/*
 * Session bean that carries out the MessageInfoSession calls. Row creation is handed to the
 * MessageInfo entity home found in JNDI, while countAll and deleteAll skip the entity layer and
 * run SQL directly on the MessageInfo table through the lodhDS data source. Each call does its own
 * JNDI lookups and opens and closes its own connection, so nothing is kept between calls except
 * the session context.
 */
package org.jboss.qa.lodh;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class MessageInfoSessionSession implements SessionBean {

    private static final long serialVersionUID = 9133860210646846003L;
    public static final Logger log = Logger.getLogger(MessageInfoSessionSession.class.getName());

    protected SessionContext sessionCtx;

    public MessageInfo createMessageInfo(String id, String timeReceived, String createdBy) throws CreateException, RemoteException {
		// The entity home's create inserts the row; its checked exceptions pass straight to the
		// caller.
		MessageInfo messageInfo = getMessageInfoHome().create(id, timeReceived, createdBy);
    	return messageInfo;    			
    }
    
    private Connection getConnection(){
    	Connection con = null;
    	try{
    		InitialContext context = new InitialContext();
    		// Any lookup or connection failure is rethrown as EJBException, so a caller gets
    		// either the data source's connection or that exception.
    		DataSource source = (DataSource)context.lookup("java:jdbc/lodhDS");
    		con = source.getConnection();
    	}catch(Exception e){
    		log.severe(e.getMessage());
    		throw new EJBException(e);
    	}
    	return con;
    }

	public void deleteAll() throws RemoteException {
        Connection con = null;
    	try{
    		con = getConnection();
    		PreparedStatement ps = con.prepareStatement("DELETE FROM MessageInfo");
    		int deleted = ps.executeUpdate();
    		log.severe("Deleted records :"+deleted);
    		ps.close();
    		con.close();
    		// Clearing con after a successful close keeps the finally block from closing it again;
    		// if an earlier step throws, con stays set and finally closes it.
    		con = null;
    	}catch(Exception e){
    		log.severe(e.getMessage());
    		throw new EJBException(e);
    	}finally{
    		try{
    			if (con != null) con.close();
    		}catch(SQLException se){
    			log.severe(se.getMessage());
    		}
    	}
    }
    
    public long countAll() throws RemoteException {
    	long result = 0;
        Connection con = null;
    	try{
    		con = getConnection();
    		PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM MessageInfo");
    		ResultSet rs = ps.executeQuery();
    		// COUNT(*) yields one row; result stays 0 if none comes back.
    		if (rs.next()) {
    			result = rs.getLong(1);
    		}
    		rs.close();
    		log.severe("Records in DB :"+result);
    		ps.close();
    		con.close();
    		con = null;
    	}catch(Exception e){
    		log.severe(e.getMessage());
    		throw new EJBException(e);
    	}finally{
    		try{
    			if (con != null) con.close();
    		}catch(SQLException se){
    			log.severe(se.getMessage());
    		}
    	}
    	return result;
    }
    
    private MessageInfoHome getMessageInfoHome() {
        try{
            InitialContext ctx = new InitialContext();
            Object objref= ctx.lookup(MessageInfoHome.JNDI_NAME);
            return (MessageInfoHome) objref;
        } catch (NamingException ne) {
            throw new EJBException(ne);
        }
    }

   
    public void ejbCreate() throws CreateException {
    
    }


    public void setSessionContext(SessionContext ctx) {
        sessionCtx = ctx;
    }

    public void ejbActivate() {

    }

    public void ejbPassivate() {

    }

    public void ejbRemove() {

    }

}
