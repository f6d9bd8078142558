/*
 * Connects CreateLiveRoomActivity to its layout for ButterKnife. bind looks up six views by id in
 * source and stores each in the matching target field. It routes clicks on the choose-picture
 * image, the Begin view and the More view to target.onViewClicked. unbind later clears those six
 * fields so the activity stops holding the views.
 */
package com.pellevo.bwindow.activity.bwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellevo.bwindow.R;

public class CreateLiveRoomActivity$$ViewBinder<T extends CreateLiveRoomActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted description, when the id is missing from
        // source, so binding stops at the first absent view. castView then casts the found view to
        // the field's type.
        view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
        target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
        view = finder.findRequiredView(source, R.id.img_choose_pic, "field 'imgChoosePic' and method 'onViewClicked'");
        target.imgChoosePic = finder.castView(view, R.id.img_choose_pic, "field 'imgChoosePic'");
        // DebouncingOnClickListener drops repeat clicks until its re-enable has run on the main
        // thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_cover_root, "field 'lyCoverRoot'");
        target.lyCoverRoot = finder.castView(view, R.id.ly_cover_root, "field 'lyCoverRoot'");
        view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
        target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
        view = finder.findRequiredView(source, R.id.txt_begin, "field 'txtBegin' and method 'onViewClicked'");
        target.txtBegin = finder.castView(view, R.id.txt_begin, "field 'txtBegin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore' and method 'onViewClicked'");
        target.txtMore = finder.castView(view, R.id.txt_more, "field 'txtMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set; the click listeners stay attached to the views
        // themselves.
        target.imgCover = null;
        target.imgChoosePic = null;
        target.lyCoverRoot = null;
        target.edtTitle = null;
        target.txtBegin = null;
        target.txtMore = null;
    }
}
