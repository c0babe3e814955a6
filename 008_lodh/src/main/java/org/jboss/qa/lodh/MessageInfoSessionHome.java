/*
 * Remote home whose no-argument create yields the MessageInfoSession that the MDB looks up by
 * JNDI_NAME; COMP_NAME holds an environment-relative name.
 */
package org.jboss.qa.lodh;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MessageInfoSessionHome extends EJBHome {

    public static final String COMP_NAME ="java:comp/env/ejb/MessageInfoSession";

    public static final String JNDI_NAME ="MessageInfoSession";

    public MessageInfoSession create() throws CreateException, RemoteException;
}
