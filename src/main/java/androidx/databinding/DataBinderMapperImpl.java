package androidx.databinding;

/**
 * The app's root mapper: joins the mappers of the modules whose layouts the app binds. Until the app module's
 * mapper (dk.brarono.sikkertspil.DataBinderMapperImpl) is in the build, it joins the module mappers that are.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new dk.brarono.games.dsservice.status.DataBinderMapperImpl());
  }
}
