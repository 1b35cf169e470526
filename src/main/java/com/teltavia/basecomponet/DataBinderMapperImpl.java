/*
 * Maps this module's one binding layout to its generated binding class. getLayoutId turns the
 * layout's root tag into the layout id, and getDataBinder checks the root view's tag and builds
 * the binding. Any other layout or tag gives null or 0, so the lookup can go on to the mappers of
 * other modules.
 */
package com.teltavia.basecomponet;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.teltavia.basecomponet.databinding.RcItemOnlyImageLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper of this module: its one binding layout, rc_item_only_image_layout; every
 * other lookup is left to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.rc_item_only_image_layout) {
      final Object tag = view.getTag();
      // A root with no tag fails at once instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the exact tag string builds the binding; any other tag for this layout is rejected
      // with the tag in the message.
      if ("layout/rc_item_only_image_layout_0".equals(tag)) {
        return new RcItemOnlyImageLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for rc_item_only_image_layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper binds no multi-root layout, so every array lookup yields null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The comparison calls equals on the literal, so a null tag gives 0 without throwing.
    return "layout/rc_item_only_image_layout_0".equals(tag) ? R.layout.rc_item_only_image_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is returned as a dependency so that it is merged in as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
