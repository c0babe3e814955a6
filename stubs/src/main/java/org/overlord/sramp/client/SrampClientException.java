// Stand-in for the Overlord S-RAMP client's exception (org.overlord.sramp:s-ramp-client), which is not fetched.
package org.overlord.sramp.client;

public class SrampClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public SrampClientException(String message) {
		super(message);
	}
}
