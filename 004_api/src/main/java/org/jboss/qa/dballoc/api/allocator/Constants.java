/*
 * Shared default geo value, "BOS", for the allocator API.
 */
package org.jboss.qa.dballoc.api.allocator;

public interface Constants {
    public static final String DEFAULT_GEO = "BOS";

}
