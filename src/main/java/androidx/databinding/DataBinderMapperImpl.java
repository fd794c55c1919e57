package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads: it merges every module's mapper and the mappers
 * each of them depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's own com.gallevo.copilot.DataBinderMapperImpl goes first here once its binding
    // classes are in the build; it brings in the two below as its dependencies.
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper(new com.gallevo.onboarding.DataBinderMapperImpl());
  }
}
