package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads: it merges every module's mapper and the mappers
 * each of them depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's own mapper goes first; it brings in the two below as its dependencies.
    addMapper(new com.gallevo.copilot.DataBinderMapperImpl());
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper(new com.gallevo.onboarding.DataBinderMapperImpl());
  }
}
