package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name: it hands every layout to the app's
 * own mapper, which chains to the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app's own mapper is added here; the library layouts are reached through its chain.
    addMapper(new com.elvaza.photoeditor.cameraeffect.koreacam.DataBinderMapperImpl());
  }
}
