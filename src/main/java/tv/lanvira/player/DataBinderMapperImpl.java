/*
 * Links the app's layout resources to their generated binding classes for the Android data binding
 * library. A view's layout id is first translated to a local constant from 1 to 11. The view's tag
 * is then checked, and only a matching tag gets its binding instantiated. Two reverse tables map
 * tag strings to layout ids and binding ids to names. A dependency list adds the library's own
 * mapper.
 */
package tv.lanvira.player;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.lanvira.player.databinding.ActivityContentDisplayFullscreenBindingImpl;
import tv.lanvira.player.databinding.ActivityContentDisplaySplitBindingImpl;
import tv.lanvira.player.databinding.ActivityMainBindingImpl;
import tv.lanvira.player.databinding.ClockWidgetBindingImpl;
import tv.lanvira.player.databinding.FragmentImageSlideBindingImpl;
import tv.lanvira.player.databinding.FragmentVideoBindingImpl;
import tv.lanvira.player.databinding.FragmentWebViewBindingImpl;
import tv.lanvira.player.databinding.LayoutRssItemBindingImpl;
import tv.lanvira.player.databinding.NewsWidgetBindingImpl;
import tv.lanvira.player.databinding.QrcodeWidgetBindingImpl;
import tv.lanvira.player.databinding.StatusWidgetBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Maps each R.layout id to one of the local constants below. SparseIntArray.get returns 0 for an
   * unknown key, so 0 means "not ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  /**
   * Local constants start at 1 so they never clash with the 0 that a lookup miss returns.
   */
  private static final int LAYOUT_ACTIVITYCONTENTDISPLAYFULLSCREEN = 1;

  private static final int LAYOUT_ACTIVITYCONTENTDISPLAYSPLIT = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_CLOCKWIDGET = 4;

  private static final int LAYOUT_FRAGMENTIMAGESLIDE = 5;

  private static final int LAYOUT_FRAGMENTVIDEO = 6;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 7;

  private static final int LAYOUT_LAYOUTRSSITEM = 8;

  private static final int LAYOUT_NEWSWIDGET = 9;

  private static final int LAYOUT_QRCODEWIDGET = 10;

  private static final int LAYOUT_STATUSWIDGET = 11;

  static {
    // Filled once at class load. A layout added here also needs a constant, a switch case and an
    // InnerLayoutIdLookup entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content_display_fullscreen, LAYOUT_ACTIVITYCONTENTDISPLAYFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content_display_split, LAYOUT_ACTIVITYCONTENTDISPLAYSPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget, LAYOUT_CLOCKWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_slide, LAYOUT_FRAGMENTIMAGESLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rss_item, LAYOUT_LAYOUTRSSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_widget, LAYOUT_NEWSWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qrcode_widget, LAYOUT_QRCODEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_widget, LAYOUT_STATUSWIDGET);
  }

  /**
   * Builds a binding for a single-root layout. It returns null for layouts not in the table. It
   * throws RuntimeException on an untagged view and IllegalArgumentException on a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero or any non-positive value means the layout is not in the table, and the method falls
    // through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view's tag records which layout it came from. A view without one cannot be
      // checked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTENTDISPLAYFULLSCREEN: {
          // Example: a view from clock_widget gets constant 4 and needs the tag
          // "layout/clock_widget_0" to build a ClockWidgetBindingImpl. With the tag
          // "layout/news_widget_0", this case throws.
          if ("layout/activity_content_display_fullscreen_0".equals(tag)) {
            return new ActivityContentDisplayFullscreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_content_display_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTENTDISPLAYSPLIT: {
          if ("layout/activity_content_display_split_0".equals(tag)) {
            return new ActivityContentDisplaySplitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_content_display_split is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGET: {
          if ("layout/clock_widget_0".equals(tag)) {
            return new ClockWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for clock_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGESLIDE: {
          if ("layout/fragment_image_slide_0".equals(tag)) {
            return new FragmentImageSlideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRSSITEM: {
          if ("layout/layout_rss_item_0".equals(tag)) {
            return new LayoutRssItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_rss_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSWIDGET: {
          if ("layout/news_widget_0".equals(tag)) {
            return new NewsWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for news_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_QRCODEWIDGET: {
          if ("layout/qrcode_widget_0".equals(tag)) {
            return new QrcodeWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for qrcode_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSWIDGET: {
          if ("layout/status_widget_0".equals(tag)) {
            return new StatusWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for status_widget is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown, because every switch case returns or throws.
    return null;
  }

  /**
   * Multi-root variant. It checks the first view's tag for known layouts, but no layout here has a
   * case, so every path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array is rejected before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag also gives 0, the same as a null one.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for a missing key, so only id 0 gives a name, "_all".
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  /**
   * Returns a one-element list. It holds the base adapters mapper so that library's bindings are
   * looked up along with these.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding-id names, loaded only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for tag-to-layout pairs, loaded only when getLayoutId first touches it. Its keys match
   * the tags checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_content_display_fullscreen_0", tv.lanvira.player.R.layout.activity_content_display_fullscreen);
      sKeys.put("layout/activity_content_display_split_0", tv.lanvira.player.R.layout.activity_content_display_split);
      sKeys.put("layout/activity_main_0", tv.lanvira.player.R.layout.activity_main);
      sKeys.put("layout/clock_widget_0", tv.lanvira.player.R.layout.clock_widget);
      sKeys.put("layout/fragment_image_slide_0", tv.lanvira.player.R.layout.fragment_image_slide);
      sKeys.put("layout/fragment_video_0", tv.lanvira.player.R.layout.fragment_video);
      sKeys.put("layout/fragment_web_view_0", tv.lanvira.player.R.layout.fragment_web_view);
      sKeys.put("layout/layout_rss_item_0", tv.lanvira.player.R.layout.layout_rss_item);
      sKeys.put("layout/news_widget_0", tv.lanvira.player.R.layout.news_widget);
      sKeys.put("layout/qrcode_widget_0", tv.lanvira.player.R.layout.qrcode_widget);
      sKeys.put("layout/status_widget_0", tv.lanvira.player.R.layout.status_widget);
    }
  }
}
