package android.databinding;

/**
 * Merged mapper the runtime uses: the app's mapper, which brings in the library's as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in android.databinding can create this merged mapper.
   */
  DataBinderMapperImpl() {
    addMapper(new tv.lanvira.player.DataBinderMapperImpl());
  }
}
