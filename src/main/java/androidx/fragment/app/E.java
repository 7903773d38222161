package androidx.fragment.app;

/**
 * Thrown when TLV data is malformed (TlvUtils.parseTlvList).
 */
public class E extends RuntimeException {
    public E(String message) {
        super(message);
    }
}
