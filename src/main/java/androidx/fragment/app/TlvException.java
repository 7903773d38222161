/*
 * Unchecked, so the parser can throw it without callers declaring it.
 */
package androidx.fragment.app;

/**
 * Thrown when TLV data is malformed (TlvUtils.parseTlvList).
 */
public class TlvException extends RuntimeException {
    public TlvException(String message) {
        super(message);
    }
}
