/*
 * Declares a JAX-RS service at the root path that runs SQL described by an XML SqlRequest and
 * replies through a raw Response. A GET returns an HTML info page.
 */
package org.jboss.qa.dballoc.api.executor;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/")
public interface SqlExecutor {

    @GET
    @Path("/")
    @Produces({ MediaType.TEXT_HTML })
    Response info();

    /**
     * When absent, results arrives as false and timeout as 0, because both are primitives.
     */
    @POST
    @Produces({ MediaType.APPLICATION_XML })
    @Consumes({ MediaType.APPLICATION_XML })
    @Path("/")
    Response execute(final SqlRequest request, @QueryParam("results") final boolean results, @QueryParam("timeout") final int timeout);

}
