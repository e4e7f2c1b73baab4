package androidx.databinding;

/**
 * The app's root mapper: joins the mappers of the modules whose layouts the app binds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
  }
}
