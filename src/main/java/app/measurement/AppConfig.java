package app.measurement;

/**
 * The part's configuration, holding the per-app flag settings.
 */
final class AppConfig {
    /**
     * Created along with the object, so config() never returns null.
     */
    private final FlagSettings config = new FlagSettings();

    FlagSettings config() {
        return this.config;
    }
}
