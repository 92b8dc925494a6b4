/*
 * Merges the fensaro.xqsmanager package's binding mapper into the shared data-binding lookup.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new fensaro.xqsmanager.DataBinderMapperImpl());
  }
}
