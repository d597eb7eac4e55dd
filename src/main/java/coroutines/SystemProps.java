package coroutines;

public final class SystemProps {
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
