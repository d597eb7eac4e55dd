package app.referrer;

public final class ParcelUtils {
    // No write flags.
    public static final int FLAGS = 0;
}
