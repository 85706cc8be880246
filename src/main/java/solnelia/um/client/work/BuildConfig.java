package solnelia.um.client.work;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
