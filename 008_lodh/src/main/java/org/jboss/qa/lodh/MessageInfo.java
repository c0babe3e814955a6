/*
 * Remote entity view adding no methods beyond those of EJBObject.
 */
package org.jboss.qa.lodh;

import javax.ejb.EJBObject;

public interface MessageInfo extends EJBObject {
}
