/*
 * Declares the JAX-RS contract under /allocation for the lifecycle of an allocation. A client
 * obtains an allocation by label or by a specific account, then uses the returned uuid to read it,
 * extend it, erase it, annotate it or free it. Results are XML JaxbAllocation entities, except the
 * note, which is plain text.
 */
package org.jboss.qa.dballoc.api.allocator;

import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.jboss.qa.dballoc.api.allocator.entity.JaxbAllocation;

@Path("/allocation")
public interface DbAllocatorResource {

    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/")
    Set<JaxbAllocation> getAllocations();

    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/label/{label}")
    Set<JaxbAllocation> getAllocations(@PathParam("label") String label);


    @GET
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/{uuid}")
    JaxbAllocation getAllocation(@PathParam("uuid") String uuid);

    /**
     * Picks an account by label and returns the new allocation with its uuid. An absent expiresIn
     * arrives as null, and an absent erase arrives as false because the parameter is a primitive.
     */
    @POST
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/")
    JaxbAllocation allocate(@QueryParam("label") String label, @QueryParam("requestee") String requestee, @QueryParam("expiresIn") Integer expiresIn, @QueryParam("erase") boolean erase);

    /**
     * A PUT on the same path asks for a named account on the server with the given uid, instead of
     * letting the service choose one by label.
     */
    @PUT
    @Produces({ MediaType.APPLICATION_XML })
    @Path("/")
    JaxbAllocation allocateSpecificAccount(@QueryParam("uid") String uid, @QueryParam("account") String account, @QueryParam("requestee") String requestee, @QueryParam("expiresIn") Integer expiresIn, @QueryParam("erase") boolean erase);


    /**
     * Shares its path with getAllocation and is told apart only by the HTTP method; expiresIn sets
     * the new lifetime.
     */
    @PUT
    @Path("/{uuid}")
    void reallocate(@PathParam("uuid") String uuid, @QueryParam("expiresIn") Integer expiresIn);

    @DELETE
    @Path("/{uuid}")
    void free(@PathParam("uuid") String uuid);

    /**
     * Works by requestee rather than uuid, so it can affect several allocations in one call.
     */
    @DELETE
    @Path("/clean/{requestee}")
    void clean(@PathParam("requestee") String requestee);

    @DELETE
    @Path("/{uuid}/erase")
    void erase(@PathParam("uuid") String uuid);

    @POST
    @Consumes(MediaType.TEXT_PLAIN)
    @Path("/{uuid}/note")
    void setNote(@PathParam("uuid") String uuid, String note);

    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @Path("/{uuid}/note")
    String getNote(@PathParam("uuid") String uuid);

}
