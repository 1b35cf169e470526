package android.databinding;

/**
 * The app's mapper, as the data binding compiler generates it into the application: merges the
 * mappers of the modules whose layouts the app inflates (DataBindingUtil looks it up by name).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.teltavia.livevideocomponent.DataBinderMapperImpl());
  }
}
