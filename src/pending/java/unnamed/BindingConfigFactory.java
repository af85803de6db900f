package unnamed;

public final class BindingConfigFactory implements SupportSQLiteOpenHelper.Factory {
    /**
     * Builds the framework SQLite open helper from the configuration's four values, passed in
     * order.
     */
    @Override
    @NonNull
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration bindingDescription) {
        return new FrameworkSQLiteOpenHelper(
            bindingDescription.a, bindingDescription.b, bindingDescription.c, bindingDescription.d);
    }
}
