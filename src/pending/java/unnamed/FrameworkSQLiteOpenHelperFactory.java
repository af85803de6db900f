/*
 * Makes a new FrameworkSQLiteOpenHelper for every create call, taking its settings from the given
 * configuration.
 */
package unnamed;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    @NonNull
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        // The configuration's four fields are passed in the order a, b, c, d.
        return new FrameworkSQLiteOpenHelper(
            configuration.a, configuration.b, configuration.c, configuration.d);
    }
}
