/*
 * The mapper that DataBindingUtil creates: it merges the app's own mapper, which knows every
 * layout of com.lanlatix.user, with the mappers that one names in collectDependencies. An app's
 * build writes this class; the data-binding runtime only calls it.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanlatix.user.DataBinderMapperImpl());
  }
}
