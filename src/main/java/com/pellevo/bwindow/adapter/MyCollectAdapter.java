/*
 * Binds the caller's list of collected books into swipeable rows and removes a book from both the
 * server and the list when its delete area is tapped. getView wraps the row layout in a SlideView,
 * stores it on the item, closes it and wires the delete tap. unCollect posts the request, keeps a
 * wait dialog up until a callback closes it, and on success edits the shared datas list and
 * refreshes the list.
 */
package com.pellevo.bwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.MessageItem;
import com.pellevo.bwindow.bean.data.MyCollectData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.Slideview.SlideView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's collected books (cover, name, author), each row in a SlideView: swiping it reveals
 * delete, which takes the book out of the collection.
 */
public class MyCollectAdapter extends BaseListAdapter<MessageItem> {

    public MyCollectAdapter(Context context, List<MessageItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The item is final so the delete listener and unCollect act on the book drawn in this
        // row.
        final MessageItem item = datas.get(i);
        // A recycled view is always a SlideView built here, so the cast holds for views this
        // adapter returned.
        SlideView slideView = (SlideView) view;
        ViewHolder holder;
        if (slideView == null) {
            // A new SlideView takes the inflated row as its content and keeps its ViewHolder in
            // its tag, so the lookups in ViewHolder run only once per row.
            slideView = new SlideView(mContext);
            slideView.setContentView(LayoutInflater.from(mContext).inflate(R.layout.item_my_collect, null));
            holder = new ViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // The item keeps the row it is drawn in (MessageItem.slideView).
        item.slideView = slideView;
        // Closing the slide on every bind stops a recycled row that was swiped open from showing
        // delete for a different book.
        slideView.shrink();
        MyCollectData data = item.getData();
        ImageLoadUtil.loadCover(mContext, data.getUrl(), holder.imgCover);
        holder.txtName.setText(data.getName());
        holder.txtAuthor.setText(data.getAuthor());
        // The delete area comes from getHolder and gets a fresh listener on each bind, so a tap
        // always deletes the book now shown.
        slideView.getHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wait dialog has no background and no text; both callbacks of unCollect close
                // it.
                WaitDialog.waitdialog_nobg(mContext, "");
                unCollect(item);
            }
        });
        return slideView;
    }

    /**
     * book_bookCollection with flag 0 un-collects the book; code 0 removes its row, else the
     * server's message is shown.
     */
    private void unCollect(final MessageItem item) {
        // The book id is turned into a string and the map is sent as a JSON body through upJson.
        Map<String, String> params = new HashMap<>();
        params.put("bid", item.getData().getId() + "");
        params.put("uid", SM.spLoadString(mContext, "uid"));
        params.put("flag", "0");
        OkGo.<String>post(Apisite.book_bookCollection)
                .upJson(new JSONObject(params))
                .headers(HttpUtil.createHttpHeader(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        try {
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            if (res.getCode() == 0) {
                                // The item is removed by identity rather than by position, so the
                                // right row goes even if the list changed during the request.
                                // datas is the list the caller passed in, so the caller's list
                                // shrinks too.
                                datas.remove(item);
                                notifyDataSetChanged();
                            } else {
                                SM.toast(mContext, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request only the dialog closes; the row remains and no
                        // message is shown.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    static class ViewHolder {
        ImageView imgCover;
        TextView txtName;
        TextView txtAuthor;

        ViewHolder(View view) {
            imgCover = (ImageView) view.findViewById(R.id.img_cover);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtAuthor = (TextView) view.findViewById(R.id.txt_author);
        }
    }
}
