/*
 * Local view of the message-info session offering only row creation, with the same signature as
 * the remote createMessageInfo.
 */
package org.jboss.qa.lodh;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

public interface MessageInfoSessionLocal extends EJBLocalObject {
	/**
	 * creates rows in database containing message info
	 */
	public MessageInfo createMessageInfo(String id, String timeReceived, String createdBy) throws CreateException, RemoteException;
	
}
