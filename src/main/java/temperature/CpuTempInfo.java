/*
 * Pairs a reading with its unit. normalize only resets the unit to CELSIUS and leaves the value as
 * it is.
 */
package temperature;

/** A temperature value in the unit it is shown in. */
public final class CpuTempInfo {
    public float value;
    public CpuTempLevel unit;

    public CpuTempInfo(float value, CpuTempLevel unit) {
        this.value = value;
        this.unit = unit;
    }

    /** Brings the value to degrees Celsius; Celsius is the only unit, so nothing changes. */
    public void normalize() {
        this.unit = CpuTempLevel.CELSIUS;
    }
}
