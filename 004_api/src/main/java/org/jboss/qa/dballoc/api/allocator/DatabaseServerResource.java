/*
 * Declares the JAX-RS contract under /dbserver for reading database servers and their accounts,
 * returned as XML sets of the entity types. It also has one POST that writes a note to the servers
 * matched by a label.
 */
package org.jboss.qa.dballoc.api.allocator;

import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.jboss.qa.dballoc.api.allocator.entity.JaxbDatabaseAccount;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbDatabaseServer;

@Path("/dbserver")
public interface DatabaseServerResource {
    public static final String DEFAULT_GEO = "BOS";

    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/label/{label}")
    Set<JaxbDatabaseServer> getByLabel(@PathParam("label") String label);

    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/")
    Set<JaxbDatabaseServer> getAll();

    /**
     * The note is the plain-text request body, which JAX-RS binds to the one parameter without an
     * annotation.
     */
    @POST
    @Consumes(MediaType.TEXT_PLAIN)
    @Path("/label/{label}/note")
    void setNote(@PathParam("label") String label, String note);


    /**
     * Finds one account by its uid path segment, while getAccounts and getAccountsByLabel return
     * sets.
     */
    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/account/{uid}")
    JaxbDatabaseAccount getAccount(@PathParam("uid") String uid);

    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/account")
    Set<JaxbDatabaseAccount> getAccounts();

    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("label/{label}/account")
    Set<JaxbDatabaseAccount> getAccountsByLabel(@PathParam("label") String label);
}
