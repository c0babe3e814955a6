/*
 * Holds the credentials of one database account together with its server, mapped to XML by JAXB
 * through the fields rather than the getters. Instances do not change after construction, and the
 * private no-argument constructor gives JAXB a way to create them while unmarshalling.
 */
package org.jboss.qa.dballoc.api.allocator.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class JaxbDatabaseAccount {

	private String uid;
	private String username;
	private String password;
	private JaxbDatabaseServer server;

	@SuppressWarnings("unused")
	private JaxbDatabaseAccount() {

	}

	public JaxbDatabaseAccount(String uid, String username, String password, JaxbDatabaseServer server) {
		this.uid = uid;
		this.username = username;
		this.password = password;
		this.server = server;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public JaxbDatabaseServer getServer() {
		return server;
	}

	@Override
	public String toString() {
		// The password is left out of the text, and the server appears only by its uid.
		return "JaxbDatabaseAccount [uid=" + uid + ", username=" + username + ", server=" + server.getUid() + "]";
	}
}
