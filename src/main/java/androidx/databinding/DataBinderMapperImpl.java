package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's bindings, and through them the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.raltetix.remotemeeting.application.DataBinderMapperImpl());
    }
}
