package androidx.databinding;

/** DataBindingUtil instantiates this class by name; it merges the per-module mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sollenor.juchang.DataBinderMapperImpl());
  }
}
