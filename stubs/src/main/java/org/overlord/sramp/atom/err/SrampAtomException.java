// Stand-in for the Overlord S-RAMP server's error (org.overlord.sramp:s-ramp-atom), which is not fetched.
package org.overlord.sramp.atom.err;

public class SrampAtomException extends Exception {

	private static final long serialVersionUID = 1L;

	public SrampAtomException(String message) {
		super(message);
	}
}
