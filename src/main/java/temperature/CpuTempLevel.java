/*
 * Has a single unit, CELSIUS, whose symbol is the degree sign followed by C.
 */
package temperature;

/** The unit of a temperature reading, with the symbol shown after the value. */
public enum CpuTempLevel {
    CELSIUS("\u00b0C");

    public final String symbol;

    CpuTempLevel(String symbol) {
        this.symbol = symbol;
    }
}
