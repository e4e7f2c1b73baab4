package androidx.databinding;

/**
 * The app's root mapper: the app module's mapper, which brings in the mappers of the modules whose layouts it binds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new dk.brarono.sikkertspil.DataBinderMapperImpl());
  }
}
