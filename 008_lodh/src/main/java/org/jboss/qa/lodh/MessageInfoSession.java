package org.jboss.qa.lodh;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

/**
 * Remote facade the MDB calls once per message; countAll and deleteAll inspect and reset the
 * table.
 */
public interface MessageInfoSession extends EJBObject {
	/**
	 * creates rows in database containing message info
	 */
	public MessageInfo createMessageInfo(String id, String timeReceived, String createdBy) throws CreateException, RemoteException;
	
	/**
	 * @return number of rows in database
	 */
	public long countAll() throws RemoteException;
	
	/**
	 * deletes all rows in db
	 */
	public void deleteAll() throws RemoteException;
	
}
