package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. It starts from the app's mapper, and
 * MergedDataBinderMapper also adds every mapper the app's collectDependencies() names.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.belmeria.app.life.edu.teacher.DataBinderMapperImpl());
  }
}
