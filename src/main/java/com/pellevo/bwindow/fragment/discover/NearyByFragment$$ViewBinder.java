/*
 * Binds the map view and the five views of the top user card in NearyByFragment. Each is looked up
 * by id and cast to its field type, and all six are cleared on unbind.
 */
package com.pellevo.bwindow.fragment.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;
import com.pellevo.bwindow.R;

public class NearyByFragment$$ViewBinder<T extends NearyByFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the nearby layout must contain map, img_head, txt_name,
    // txt_distance, txt_sign and ly_pop, or binding fails naming the field.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txt_sign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.ly_pop, "field 'lyPop'");
    target.lyPop = finder.castView(view, R.id.ly_pop, "field 'lyPop'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment holds none of these views, and any code touching them later sees
    // null.
    target.map = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtDistance = null;
    target.txtSign = null;
    target.lyPop = null;
  }
}
