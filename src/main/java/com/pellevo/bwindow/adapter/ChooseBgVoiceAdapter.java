/*
 * Shows background-music tracks from a list of Mp3Model, one row per track: name, formatted
 * duration, a select checkbox, a listen toggle and a download button. The only per-list state is
 * two indices, choose_index and play_index. Row clicks rewrite them and call notifyDataSetChanged,
 * so getView redraws every visible row from them. Listening sends voice broadcasts through
 * BrocaseUtil. Downloading fetches the URL prefixed with CommonData.common_url through AQuery into
 * the TYPE_VIDEO storage directory, unless a file of that name is already there.
 */
package com.pellevo.bwindow.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.Mp3Model;
import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.FileUtil;
import com.pellevo.bwindow.util.SM;

import java.io.File;
import java.util.List;

public class ChooseBgVoiceAdapter extends BaseAdapter{

    /**
     * Used to inflate rows, send broadcasts, show toasts and build the download dialog.
     */
    Context mContext;
    List<Mp3Model> datas;

    /**
     * Position of the row whose listen icon shows the stop image, or -1 for none; only listen
     * clicks change it.
     */
    int play_index = -1;
    /**
     * Position of the selected row, or -1 for none; a checkbox click overwrites it, so at most one
     * row is selected.
     */
    int choose_index = -1;

    public int getChoose_index() {
        return choose_index;
    }

    /**
     * Does not call notifyDataSetChanged, so checkbox images change only on the next redraw.
     */
    public void setChoose_index(int choose_index) {
        this.choose_index = choose_index;
    }

    public List<Mp3Model> getDatas() {
        return datas;
    }

    /**
     * Swaps the list without notifying and keeps both indices, so they may then point at other
     * tracks or past the end of the new list.
     */
    public void setDatas(List<Mp3Model> datas) {
        this.datas = datas;
    }

    public ChooseBgVoiceAdapter(Context mContext,List<Mp3Model> datas){
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list makes this throw on the first layout.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, not the Mp3Model; read datas for the track.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bg_voice,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.txtName.setText(datas.get(position).getName());
        if (choose_index == position) {
            holder.imgChoose.setImageResource(R.mipmap.checkbox_selected);
        } else {
            holder.imgChoose.setImageResource(R.mipmap.checkbox_normal);
        }
        // Duration is read as whole seconds, so "3725" shows "01:02:05". A null or non-numeric
        // string makes parseLong throw and the row fails to draw.
        holder.txtAddress.setText(formatTime(Long.parseLong(datas.get(position).getDuration())));
        holder.imgChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selects; clicking the selected row again leaves it selected.
                choose_index = position;
                notifyDataSetChanged();
            }
        });
        holder.iconListent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("===play_index======"+play_index);
                // There are three cases. With no row marked, it marks this row and broadcasts code
                // 1 with the prefixed URL. If this row is marked, it clears to -1 and broadcasts
                // code 6 with the URL as stored. If another row is marked, it moves the mark here
                // and sends code 1 again. For example, play_index 2 and a click on row 5 gives
                // play_index 5.
                if (play_index == -1) {
                    play_index = position;
                    BrocaseUtil.sendBroadcast_voice(mContext,1, CommonData.common_url+datas.get(position).getUrl());
                }else if (play_index == position) {
                    play_index = -1;
                    BrocaseUtil.sendBroadcast_voice(mContext,6, datas.get(position).getUrl());
                } else {
                    System.out.println("播放========");
                    play_index = position;
                    BrocaseUtil.sendBroadcast_voice(mContext,1, CommonData.common_url+datas.get(position).getUrl());
                }
                notifyDataSetChanged();
            }
        });

        holder.iconDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored URL gives the file name as is and is prefixed with common_url only
                // for the request.
                String bg_voice_http_path = datas.get(position).getUrl();
                String file_name = FileUtil.getFileNameFromPath(bg_voice_http_path);
                //生成存储路径
                String str_save_path = StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO)+file_name;
                System.out.println("===str_save_path=="+str_save_path);
                // The check goes by file name alone, so another track with the same file name
                // counts as already downloaded.
                if (!new File(str_save_path).exists()) {
                    downLoadPic(CommonData.common_url+bg_voice_http_path);
                }else{
                    SM.toast(mContext,"你已下载过这首背景音乐");
                }
            }
        });
        // Done after the listeners so the icon reflects play_index as of this redraw.
        if (play_index == position) {
            holder.iconListent.setImageResource(R.mipmap.listent_stop);
        } else {
            holder.iconListent.setImageResource(R.mipmap.icon_listen);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_choose)
        ImageView imgChoose;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_address)
        TextView txtAddress;
        @Bind(R.id.icon_listent)
        ImageView iconListent;
        @Bind(R.id.icon_download)
        ImageView iconDownload;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Takes seconds. Hours are left out when zero, and minutes too when both are zero; seconds are
     * always shown, and each part is padded to two digits: 3725 gives "01:02:05", 3605 gives
     * "01:00:05", 65 gives "01:05", 5 gives "05".
     */
    public static String formatTime(long time) {
        String strHour = time / 3600 + "";
        String strMinute = (time % 3600) / 60 + "";
        // Negative input is not rejected: -5 gives "-5", since Java's remainder keeps the sign and
        // "-5" is already two characters long.
        String strSecond = (time % 3600) % 60 + "";
        if (strHour.length() < 2)
            strHour = "0" + strHour;
        if (strMinute.length() < 2)
            strMinute = "0" + strMinute;
        if (strSecond.length() < 2)
            strSecond = "0" + strSecond;
        String strRsult = "";
        if (!strHour.equals("00"))
            strRsult += strHour + ":";
        if (!strHour.equals("00") || !strMinute.equals("00"))
            strRsult += strMinute + ":";
        strRsult += strSecond;

        return strRsult;
    }

    /**
     * Builds a cancellable horizontal progress dialog with a blank number format and hands it to
     * AQuery as the progress indicator. AQuery then downloads http_url into the TYPE_VIDEO
     * directory under the URL's file name. The callback toasts success when a File comes back and
     * failure when it is null. Each call makes a new dialog and AQuery.
     */
    public void downLoadPic(String http_url) {
        System.out.println("===http_url==="+http_url);
        ProgressDialog mProgressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setIcon(android.R.drawable.stat_sys_download);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgressNumberFormat("");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setTitle("正在加载背景音乐");
        mProgressDialog.setCancelable(true);


        String str_save_path = StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO);
        File file_apk = new File(str_save_path, FileUtil.getFileNameFromPath(http_url));

        final AQuery aquery = new AQuery(mContext);
        aquery.progress(mProgressDialog).download(http_url, file_apk, new AjaxCallback<File>() {

            @Override
            public void callback(String url, File object, AjaxStatus status) {
                if (object != null) {

                    System.out.println("==url===="+url);
                    SM.toast(mContext,"下载成功");
                } else {
                    SM.toast(mContext,"下载失败");
                }
            }
        });

    }
}
