/*
 * Feeds a list of diary entries to an Android list view and shows each entry either as a text line
 * or as one photo in a nine-photo grid, depending on its type. getView recycles rows through
 * ViewHolder, whose two fields ButterKnife fills from the row layout. Tapping a photo calls
 * onClickNinePhotoItem, which remembers the tapped grid in mCurrentClickNpl and opens the preview
 * screen for one or several images. photoPreviewWrapper opens the same preview only when the
 * storage write permission is held and otherwise requests it, and onPermissionsDenied shows a
 * toast when request code 1 is refused.
 */
package com.pellevo.bwindow.adapter;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.LocationDiaryModel;
import com.pellevo.bwindow.util.CommonData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MyDiaryDetailItemAdapter extends BaseAdapter implements EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {
    /**
     * Backing list read by getCount and getView; setDatas swaps it without calling
     * notifyDataSetChanged.
     */
    List<LocationDiaryModel> datas;
    Context mContext;

    public List<LocationDiaryModel> getDatas() {
        return datas;
    }

    public void setDatas(List<LocationDiaryModel> datas) {
        this.datas = datas;
    }

    /**
     * Grid of the latest photo tap; set by onClickNinePhotoItem and read by photoPreviewWrapper,
     * which returns at once while it is still null.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    /**
     * Ties the permission request, the AfterPermissionGranted method and the denial toast
     * together.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    public MyDiaryDetailItemAdapter(Context mContext, List<LocationDiaryModel> datas){
        this.mContext = mContext;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entry; the entry itself is reached through
        // getDatas().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LocationDiaryModel data = datas.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // kept in the tag; a recycled row gives its holder back through getTag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_diary_detail_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 0 is a text entry and any other type is shown as a photo. Both branches set both
        // visibilities because a recycled row may still show the other kind.
        if (data.getType() == 0){
            holder.txtInfo.setVisibility(View.VISIBLE);
            holder.nplItemMomentPhotos.setVisibility(View.GONE);
            holder.txtInfo.setText(data.getTxt());
        }else {
            holder.txtInfo.setVisibility(View.GONE);
            holder.nplItemMomentPhotos.setVisibility(View.VISIBLE);
            holder.nplItemMomentPhotos.setDelegate(this);
            ArrayList<String> pic = new ArrayList<String>();
            // The picture value is appended to CommonData.common_url to form the single image
            // address handed to the grid.
            pic.add(CommonData.common_url+data.getPic());
            holder.nplItemMomentPhotos.setData(pic);
        }

        return convertView;
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Kept so photoPreviewWrapper can open the preview for this same grid later.
        mCurrentClickNpl = ninePhotoLayout;
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        // A grid filled by getView holds one image, so the single-image preview is the branch
        // taken for it; a count of zero opens nothing.
        if (mCurrentClickNpl.getItemCount() == 1) {
            // 预览单张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
        } else if (mCurrentClickNpl.getItemCount() > 1) {
            // 预览多张图片
            mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
        }
    }

    static class ViewHolder{
        @Bind(R.id.txt_info)
        TextView txtInfo;
        @Bind(R.id.npl_item_moment_photos)
        BGANinePhotoLayout nplItemMomentPhotos;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * EasyPermissions runs this method again once request code 1 is granted; without
     * WRITE_EXTERNAL_STORAGE it asks for the permission instead of opening the preview.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }

        File downloadDir = new File(Environment.getExternalStorageDirectory(), "window_book");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which dispatches to onPermissionsGranted,
        // onPermissionsDenied and the AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo preview request shows the denial toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(mContext, "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}
