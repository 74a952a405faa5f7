/*
 * Parses a dotted four-part address string, with an optional colon and port after the last part,
 * into four integer segments and a port. The original text is kept for display. Equality and the
 * zero and 255 checks work on the parsed segments, not on the text.
 */
package cysalio.util;

import java.io.Serializable;
import java.util.StringTokenizer;

public class IPAddress implements Serializable {

	String address;
	int[] segments = new int[4];
	/**
	 * -1 means no port was given.
	 */
	int port = -1;

    public static final IPAddress EMPTY_IP_ADDRESS = new IPAddress("0.0.0.0");

	public IPAddress(String inaddr) {
		setIPAddress(inaddr);
	}

	public void setIPAddress(String inaddr) {

		this.address = IStringUtil.stripSpaces(inaddr);

        StringTokenizer st = new StringTokenizer(this.address, ".");

		if (st.countTokens() != 4) {
			throw new IllegalArgumentException("IP address is missing segments: address=" + this.address);
		}

		// The first three parts go through getIPSegment, so a non-numeric part such as x in
		// 1.x.2.3 becomes 0 with a warning. Only the last part can carry a port.
		String token = st.nextToken();
		this.segments[0] = getIPSegment(token);

		token = st.nextToken();
		this.segments[1] = getIPSegment(token);

		token = st.nextToken();
		this.segments[2] = getIPSegment(token);

		token = st.nextToken();
		parseLastIPSegment(token);
	}
	
	public void setIPAddress(IPAddress ipaddr) {
		this.address = ipaddr.address;
        this.port = ipaddr.port;
		for (int i=0; i < 4; i++) {
			this.segments[i] = ipaddr.segments[i];
		}		
	}		

    /**
     * Version of the IP address string constructor that returns
     * EMPTY_IP_ADDRESS instead of throwing.
     */
    public static IPAddress getIPAddressFromString(String inaddr) {
        IPAddress ina = null;
        try {
            ina = new IPAddress(inaddr);
        }
        catch (Exception e) {
            // Every failure returns the same shared EMPTY_IP_ADDRESS instance.
            ina = IPAddress.EMPTY_IP_ADDRESS;
        }
        return ina;
    }

	/**
	 * Any integer is accepted, including negatives and values above 255. Catching
	 * IllegalArgumentException also catches the NumberFormatException that parseInt throws.
	 */
	private int getIPSegment(String segstring) {
		int val = 0;
		try {
			val = Integer.parseInt(segstring);
		}
		catch (IllegalArgumentException e) {
			if (Bug.DEBUGWARN) {
				Bug.warn("IPAdress has a bad segment: <" + segstring + "> it is being set to 0.");
			}
		}
		return val;
	}
	
	/**
	 * Handle case where there is a : and a port number at the end
	 * of the last address segment.
	 */
	private void parseLastIPSegment(String segstring) throws IllegalArgumentException {
		int val = 0;

		try {
			val = Integer.parseInt(segstring);
			this.segments[3] = val;
		}
		catch (IllegalArgumentException e) {
			// 3:8080 sets segment 3 and port 8080. Both 3: and 3:80:1 fail to split into exactly
			// two parts and throw. x:80 gives segment 0 with a warning. 3:abc throws because the
			// port must parse.
			StringTokenizer st = new StringTokenizer(segstring, ":");
			if (st.countTokens() != 2) {
				throw new IllegalArgumentException("IP address last segment incorrect format: segment=" + segstring);
			}
			// get num
			String seg = st.nextToken();
			this.segments[3] = getIPSegment(seg);

			// get port
			seg = st.nextToken();
			try {
				this.port = Integer.parseInt(seg);
			}
			catch (IllegalArgumentException iae) {
				if (Bug.DEBUGWARN) {
					Bug.warn("IPAdress has a bad segment: <" + segstring + "> it is being set to 0.");
				}
				throw new IllegalArgumentException("IP address port incorrect format: port=" + seg);
			}
		}
	}
	
	public boolean equals(IPAddress p) {

		// dont check string address, just the segments and port cause
		// we may have an address that looks like:
		// 1.1.1.1:222
		//
		for (int i=0; i < 4; i++) {
			if (p.getSegment(i) != this.segments[i]) {
				return false;
			}
			if (this.port!= p.getPort()) {
				return false;
			}
		}
		return true;
	}

	public String getStringAddress() {
		return this.address;
	}

	public int getSegment(int index) {
		// Indexes above 3 throw IllegalArgumentException; a negative index fails on the array
		// access with ArrayIndexOutOfBoundsException.
		if (index > 3) {
			throw new IllegalArgumentException("IP address has 4 segments");
		}
		return segments[index];
	}

	public int getPort() {
		return this.port;
	}

	public String toString() {
		return address;
	}

	public boolean hasZeroSegment() {
		for (int i=0; i < this.segments.length; i++) {
			if ((getSegment(i)) == 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isFirstSegmentZero() {
		if (this.segments.length > 0) {	
			if (getSegment(0) == 0) {
				return true;
			}
			return false;
		}
		return false;
	}

	public boolean isLastSegmentZero() {
		if (this.segments.length == 4) {
			if (getSegment(3) == 0) {
				return true;
			}
			return false;
		}
		return false;
	}


	public boolean has255Segment() {
		for (int i=0; i < this.segments.length; i++) {
			if ((getSegment(i)) == 255) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike has255Segment, any segment of 255 or more counts here, so a segment of 300, which
	 * parsing accepts, is caught.
	 */
	public boolean has255PlusSegment() {
		for (int i=0; i < this.segments.length; i++) {
			if ((getSegment(i)) >= 255) {
				return true;
			}
		}
		return false;
	}
}
