/*
 * JAXB entity for one allocation, serialised as the root element allocation, with every field
 * bound directly because access is FIELD. It pairs a JaxbDatabaseAccount with the allocation's
 * lifecycle data: expiry, last erase time, note, requestee, broken flag and allocation properties.
 * Identity rests on the uuid alone, so sets of allocations returned by the resources deduplicate
 * by uuid.
 */
package org.jboss.qa.dballoc.api.allocator.entity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "allocation")
@XmlAccessorType(XmlAccessType.FIELD)
public class JaxbAllocation {

    private JaxbDatabaseAccount account;
    
    /**
     * Epoch milliseconds rather than a Date, so the XML carries a plain number.
     */
    private long expirationDate;

    private long lastEraseDate;
    
    private String note;
    
    private String requestee;
    
    private boolean broken;

    private UUID uuid;

	private JaxbAllocationProperties allocationProperties;
    
	/**
	 * Last time a database when allocated its content was erased.
	 */
    public long getLastEraseDate() {
        return lastEraseDate;
    }

    /**
     * JAXB needs a no-argument constructor to build instances while unmarshalling; keeping it
     * private leaves the full constructor as the only public way in.
     */
    @SuppressWarnings("unused")
    private JaxbAllocation() {
    }

    public JaxbAllocation(JaxbDatabaseAccount account, Date expirationDate, long lastEraseDate, String note, String requestee, boolean broken, UUID allocationId, JaxbAllocationProperties allocationProperties) {
        this.account = account;
        // The Date is stored as its millisecond value, so a null expirationDate throws
        // NullPointerException here.
        this.expirationDate = expirationDate.getTime();
        this.lastEraseDate = lastEraseDate;
        this.note = note;
        this.requestee = requestee;
        this.broken = broken;
        this.uuid = allocationId;
        this.allocationProperties = allocationProperties;
    }

    public JaxbDatabaseAccount getAccount() {
        return account;
    }
    

    public Date getExpirationDate() {
        // A Date holds only an instant, so the UTC zone does not shift the result: a stored 0
        // gives back the epoch instant, the same as new Date(expirationDate).
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(expirationDate);

        return c.getTime();
    }

    public String getNote() {
        return note;
    }
    

    public String getRequestee() {
        return requestee;
    }

    public boolean isBroken() {
        return broken;
    }
    
    public UUID getUuid() {
        return uuid;
    }
    
    public JaxbAllocationProperties getAllocationProperties() {
		return allocationProperties;
	}

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof JaxbAllocation))
            return false;
        JaxbAllocation other = (JaxbAllocation) obj;
        // Two allocations whose uuid is null count as equal, and nothing else is compared, so
        // allocations with different accounts but the same uuid are equal.
        if (uuid == null) {
            if (other.uuid != null)
                return false;
        } else if (!uuid.equals(other.uuid))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Matches equals by hashing only the uuid; a null uuid hashes to 31 (31 × 1 + 0).
        result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Allocation [account=");
        builder.append(account);
        builder.append(", expirationDate=");
        // Prints the raw millisecond value, not a formatted date. Note, lastEraseDate and
        // allocationProperties are left out.
        builder.append(expirationDate);
        builder.append(", requestee=");
        builder.append(requestee);
        builder.append(", broken=");
        builder.append(broken);
        builder.append(", uuid=");
        builder.append(uuid);
        builder.append("]");
        return builder.toString();
    }
}
