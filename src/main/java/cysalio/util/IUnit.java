/*
 * Fixed set of size units from KB to YB. Each unit holds a step factor relative to the previous
 * unit and a multiplier that expresses the unit in kilobytes. The multipliers chain the factors,
 * so KB is 1, MB is 1024 and GB is 1048576. Instances exist only as the public constants, which
 * paramString identifies by reference.
 */
package cysalio.util;

/**
 * Represents a size unit.
 * 
 */
public class IUnit {

	/**
	 * KB is the base unit, so its factor is 1; each larger unit steps up by 1024.
	 */
	private static final int KB_FACTOR = 1;
	private static final int MB_FACTOR = 1024;
	private static final int GB_FACTOR = 1024;
	private static final int TB_FACTOR = 1024;
	private static final int PB_FACTOR = 1024;

	private static final int EB_FACTOR = 1024;

	private static final int ZB_FACTOR = 1024;

	private static final int YB_FACTOR = 1024;

	private static final long KB_MULTIPLIER = 1l;
	private static final long MB_MULTIPLIER = KB_MULTIPLIER * MB_FACTOR;
	private static final long GB_MULTIPLIER = MB_MULTIPLIER * GB_FACTOR;
	private static final long TB_MULTIPLIER = GB_MULTIPLIER * TB_FACTOR;
	private static final long PB_MULTIPLIER = TB_MULTIPLIER * PB_FACTOR;

	private static final long EB_MULTIPLIER = PB_MULTIPLIER * EB_FACTOR;

	/**
	 * 1024 to the sixth power is 2^60, which still fits in a long.
	 */
	private static final long ZB_MULTIPLIER = EB_MULTIPLIER * ZB_FACTOR;

	// overflows a long and ends up as 0
	private static final long YB_MULTIPLIER = ZB_MULTIPLIER * (long) YB_FACTOR;

	public static final IUnit KB = new IUnit( KB_FACTOR, KB_MULTIPLIER );
	public static final IUnit MB = new IUnit( MB_FACTOR, MB_MULTIPLIER );
	public static final IUnit GB = new IUnit( GB_FACTOR, GB_MULTIPLIER );
	public static final IUnit TB = new IUnit( TB_FACTOR, TB_MULTIPLIER );
	public static final IUnit PB = new IUnit( PB_FACTOR, PB_MULTIPLIER );

	public static final IUnit EB = new IUnit(EB_FACTOR, EB_MULTIPLIER);

	public static final IUnit ZB = new IUnit(ZB_FACTOR, ZB_MULTIPLIER);

	public static final IUnit YB = new IUnit(YB_FACTOR, YB_MULTIPLIER);

	private int factor;

	private long multiplier;

	/**
	 * The constructor is private, so the eight constants are the only IUnit objects.
	 */
	private IUnit( int factor, long multiplier ) {
		this.factor = factor;
		this.multiplier = multiplier;
	}

	public int getFactor() {
		return this.factor;
	}

	public long getMultiplier() {
		return this.multiplier;
	}

	public String paramString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("[IUnit:");
		sb.append("unit=");
		// The unit name comes from reference comparison with the constants. GB gives
		// "[IUnit:unit=GB;factor=1024;multiplier=1048576".
		if (this == KB) {
			sb.append("KB;");
		} else if (this == MB) {
			sb.append("MB;");
		} else if (this == GB) {
			sb.append("GB;");
		} else if (this == TB) {
			sb.append("TB;");
		} else if (this == PB) {
			sb.append("PB;");
		} else if (this == EB) {
			sb.append("EB;");
		} else if (this == ZB) {
			sb.append("ZB;");
		} else if (this == YB) {
			sb.append("YB;");
		}

		sb.append("factor=");
		sb.append(factor);
		sb.append(";");

		sb.append("multiplier=");
		sb.append(multiplier);

		return sb.toString();
	}

}
