/*
 * Remote home for message-info entities, looked up under JNDI_NAME by MessageInfoSessionSession to
 * create rows keyed by a string message ID and to find them by that key or all at once.
 */
package org.jboss.qa.lodh;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface MessageInfoHome extends EJBHome {
    
    public static final String COMP_NAME="MessageInfo";     
    
    public static final String JNDI_NAME="MessageInfo";

    MessageInfo create(String id, String timeReceived, String createdBy) throws CreateException, RemoteException;
    
    MessageInfo findByPrimaryKey(String messageid)
            throws FinderException, RemoteException;
    
	Collection findAll() throws FinderException, RemoteException;
    
}
