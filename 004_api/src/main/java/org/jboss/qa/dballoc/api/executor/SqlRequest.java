/*
 * JAXB message that carries a JDBC URL, credentials, an ordered list of SQL commands and an
 * autocommit flag to SqlExecutor.execute. Access type NONE binds only the annotated fields, so the
 * getters and setters add nothing to the XML. Both constructors and the setters store the lists
 * they are given.
 */
package org.jboss.qa.dballoc.api.executor;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sqlrequest")
@XmlAccessorType(XmlAccessType.NONE)
public class SqlRequest {
    @XmlElement(name = "jdbcurl")
    private String jdbcUrl;

    @XmlElement(name = "username")
    private String username;

    @XmlElement(name = "password")
    private String password;

    /**
     * The wrapper produces a sqlcommands element that holds one sqlcommand element per entry, in
     * list order.
     */
    @XmlElementWrapper(name = "sqlcommands")
    @XmlElement(name = "sqlcommand")
    private List<String> sqlCommands;

    /**
     * Written as an attribute on the sqlrequest element, not as a child element.
     */
    @XmlAttribute(name = "autocommit", required = true)
    private boolean autocommit;

    /**
     * Public no-argument constructor for JAXB; the fields start null, and autocommit starts false.
     */
    public SqlRequest() {
        autocommit = false;
    }

    public SqlRequest(String jdbcUrl, String username, String password, boolean autocommit, List<String> sqlCommand) {
        this.jdbcUrl = jdbcUrl;
        this.username = username;
        this.password = password;
        this.autocommit = autocommit;
        // Keeps the caller's list reference, so changes the caller makes later are visible in this
        // request.
        sqlCommands = sqlCommand;
    }

    public SqlRequest(String jdbcUrl, String username, String password, boolean autocommit, String... sqlCommand) {
        // Arrays.asList gives a fixed-size list backed by the array: passing "A", "B" yields a
        // two-element list, passing nothing yields an empty list, and add or remove throw
        // UnsupportedOperationException.
        this(jdbcUrl, username, password, autocommit, Arrays.asList(sqlCommand));
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getSqlCommands() {
        return sqlCommands;
    }

    public void setJdbcUrl(String jdbcUrl) {
        this.jdbcUrl = jdbcUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSqlCommands(List<String> sqlCommands) {
        this.sqlCommands = sqlCommands;
    }

    public void setSqlCommands(String... sqlCommands) {
        // Same fixed-size list as the varargs constructor.
        setSqlCommands(Arrays.asList(sqlCommands));
    }

    public boolean isAutocommit() {
        return autocommit;
    }

    public void setAutocommit(boolean autocommit) {
        this.autocommit = autocommit;
    }
}
