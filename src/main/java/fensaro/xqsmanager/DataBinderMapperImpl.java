/*
 * Maps layout resources and their root view tags to data binding classes for three layouts:
 * activity_rtsp_play, fragment_image and live_video_bar_ref. A layout id is first turned into a
 * small local index, then the view's tag is checked against the expected "layout/<name>_0" string
 * before the matching binding is built. getLayoutId runs the reverse lookup from tag to layout id,
 * and convertBrIdToString turns binding ids into names. collectDependencies adds the library's
 * base adapter mapper.
 */
package fensaro.xqsmanager;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import fensaro.xqsmanager.databinding.ActivityRtspPlayBindingImpl;
import fensaro.xqsmanager.databinding.FragmentImageBindingImpl;
import fensaro.xqsmanager.databinding.LiveVideoBarRefBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYRTSPPLAY = 1;

  private static final int LAYOUT_FRAGMENTIMAGE = 2;

  private static final int LAYOUT_LIVEVIDEOBARREF = 3;

  /**
   * Maps resource ids to local indexes 1 to 3. For any other id, get returns 0, which the > 0
   * checks treat as not handled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rtsp_play, LAYOUT_ACTIVITYRTSPPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_video_bar_ref, LAYOUT_LIVEVIDEOBARREF);
  }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Layout ids not in the table return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYRTSPPLAY: {
                    // A known layout with a different tag throws instead of returning null; for
                    // example, activity_rtsp_play whose view is tagged "layout/fragment_image_0"
                    // gets an IllegalArgumentException.
                    if ("layout/activity_rtsp_play_0".equals(tag)) {
                        return new ActivityRtspPlayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_rtsp_play is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTIMAGE: {
                    if ("layout/fragment_image_0".equals(tag)) {
                        return new FragmentImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
                }
                case LAYOUT_LIVEVIDEOBARREF: {
                    if ("layout/live_video_bar_ref_0".equals(tag)) {
                        return new LiveVideoBarRefBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_video_bar_ref is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null; only the first view's tag is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so any known id with a tagged first view still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps, to "_all"; the sparse array returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_rtsp_play_0", fensaro.xqsmanager.R.layout.activity_rtsp_play);
      sKeys.put("layout/fragment_image_0", fensaro.xqsmanager.R.layout.fragment_image);
      sKeys.put("layout/live_video_bar_ref_0", fensaro.xqsmanager.R.layout.live_video_bar_ref);
    }
  }
}
