/*
 * Entity bean with bean-managed persistence that stores message records in table MessageInfo,
 * keyed by message ID. Creating a record inserts its row at once and returns the ID as the primary
 * key, and the finders return the IDs their query selects as keys. Each database call looks up the
 * java:jdbc/lodhDS DataSource and opens and closes its own connection. Any failure is logged and
 * rethrown as the matching EJB exception. The remaining lifecycle callbacks do nothing, so no
 * field state is loaded into or stored from the bean.
 */
package org.jboss.qa.lodh;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Entity bean behind MessageInfoHome, with bean-managed persistence in table MessageInfo.
 */
public class MessageInfoBean implements EntityBean {

    private static final long serialVersionUID = -3907213391837529431L;
    public static final Logger log = Logger.getLogger(MessageInfoBean.class.getName());

    protected EntityContext entityCtx;

    /**
     * The row is inserted during create rather than in ejbStore; any failure, such as a duplicate
     * key, becomes a CreateException that carries only the message text.
     */
    public String ejbCreate(String id, String timeReceived, String createdBy) throws CreateException {
        try (Connection con = getConnection();
                PreparedStatement ps = con.prepareStatement("INSERT INTO MessageInfo (messageid, timereceived, createdby) VALUES (?, ?, ?)")) {
            ps.setString(1, id);
            ps.setString(2, timeReceived);
            ps.setString(3, createdBy);
            ps.executeUpdate();
        } catch (Exception e) {
            log.severe(e.getMessage());
            throw new CreateException(e.getMessage());
        }
        return id;
    }

    public void ejbPostCreate(String id, String timeReceived, String createdBy) {

    }

    public String ejbFindByPrimaryKey(String messageid) throws FinderException {
        // Returns the first key the query yields; when there is none, ObjectNotFoundException
        // signals that no row has this ID.
        for (String key : find("SELECT messageid FROM MessageInfo WHERE messageid = ?", messageid)) {
            return key;
        }
        throw new ObjectNotFoundException("No MessageInfo " + messageid);
    }

    public Collection<String> ejbFindAll() throws FinderException {
        return find("SELECT messageid FROM MessageInfo");
    }

    /**
     * Binds each parameter, in order, as a string to placeholder i + 1, so a single messageid
     * fills placeholder 1; with no params the query runs as given. The first column of every
     * result row is collected.
     */
    private List<String> find(String query, String... params) throws FinderException {
        List<String> keys = new ArrayList<String>();
        try (Connection con = getConnection(); PreparedStatement ps = con.prepareStatement(query)) {
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                keys.add(rs.getString(1));
            }
        } catch (Exception e) {
            log.severe(e.getMessage());
            throw new FinderException(e.getMessage());
        }
        return keys;
    }

    private Connection getConnection() throws Exception {
        // The DataSource is looked up again on every call; nothing is cached in the bean.
        DataSource source = (DataSource) new InitialContext().lookup("java:jdbc/lodhDS");
        return source.getConnection();
    }

    public void setEntityContext(EntityContext ctx) {
        entityCtx = ctx;
    }

    public void unsetEntityContext() {
        entityCtx = null;
    }

    public void ejbRemove() {

    }

    public void ejbActivate() {

    }

    public void ejbPassivate() {

    }

    public void ejbLoad() {

    }

    public void ejbStore() {

    }
}
