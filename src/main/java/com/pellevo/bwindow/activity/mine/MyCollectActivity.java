/*
 * Shows the current user's collected items and opens a book detail page when one is tapped.
 * initView sets up the adapter, shows a wait dialog, starts getCollect and then installs the click
 * listener. getCollect requests the user's collection for the current page; on code 0 it wraps
 * each returned entry in a MessageItem and then replaces or extends the adapter list. checkEmpty
 * then switches the LoadingLayout between its empty and content states.
 */
package com.pellevo.bwindow.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.activity.book.BookDetailActivity;
import com.pellevo.bwindow.adapter.MyCollectAdapter;
import com.pellevo.bwindow.bean.data.MessageItem;
import com.pellevo.bwindow.bean.res.MyCollectRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.view.Slideview.ListViewCompat;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListViewCompat listview;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;
    MyCollectAdapter adapter;
    /**
     * Page to request next; only the code-0 success path in getCollect advances it.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        adapter = new MyCollectAdapter(this, new ArrayList());
        listview.setAdapter(adapter);
        setTitle("我的收藏");
        WaitDialog.waitdialog(this, "");
        // The request completes asynchronously, so the click listener registered after this call
        // is in place before any data can be shown.
        getCollect();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(MyCollectActivity.this,BookDetailActivity.class);
                // position indexes the adapter's MessageItem list, and the id of the wrapped entry
                // is passed to BookDetailActivity under the "Id" extra.
                intent.putExtra("Id",adapter.getDatas().get(position).getData().getId());
                startActivity(intent);
                // Applies the push_left_in and push_left_out transition instead of the default
                // one.
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });
    }

    private void getCollect( ){
        HttpParams params=new HttpParams();
        params.put("uid",SM.spLoadString(this,"uid"));
        params.put("page",page);
        params.put("pagesize","10");
        OkGo.<String>get(Apisite.user_queryCollectionMy)
                .headers(HttpUtil.createHttpHeader(this))
                .params(params)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.waitdialog_close();
                try{
                    MyCollectRes message= JsonUtil.from(response.body(),MyCollectRes.class);
                    if(message.getCode()==0){
                        // Each data entry is wrapped one to one; for example, a reply with 3
                        // entries gives a 3-item list. The adapter holds MessageItem objects, and
                        // the click handler unwraps them with getData().
                        List<MessageItem> list=new ArrayList<MessageItem>();
                        for(int i=0;i<message.getData().size();i++){
                            MessageItem item=new MessageItem();
                            item.setData(message.getData().get(i));
                            list.add(item);
                        }
                        // In this class getCollect is called only from initView, where page is 1,
                        // so that call replaces the adapter data.
                        if(page==1){
                            adapter.setDatas(list);
                        }else{
                            adapter.getDatas().addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                        // Runs only for code 0: a nonzero code or a parse exception leaves the
                        // loading layout in whatever state it was in.
                        checkEmpty();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.waitdialog_close();
            }
        });
    }

    public void checkEmpty() {
        if (loadManage != null) {
            // status 1 shows the empty view, 0 shows the content
            if (adapter.getCount() < 1) {
                loadManage.setStatus(1);
            } else {
                loadManage.setStatus(0);
            }
        }
    }
}
