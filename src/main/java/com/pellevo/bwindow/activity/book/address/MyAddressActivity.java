/*
 * Lists the signed-in user's shipping addresses and routes adding or editing to
 * AddAddressActivity. onCreate either jumps straight to the add screen, when launched with intent
 * flags exactly 2, or shows a wait dialog and calls getAddress. getAddress fetches the list for
 * the stored uid, fills the shared addressAdapter and calls checkEmpty to switch the loading
 * layout between its empty and success states. When AddAddressActivity returns an intent whose
 * is_add extra is true, onActivityResult reloads the list.
 */
package com.pellevo.bwindow.activity.book.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.MyAddressAdapter;
import com.pellevo.bwindow.bean.data.MyAddressData;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;

import java.io.Serializable;
import java.util.ArrayList;

/**我的收货地址
 */

public class MyAddressActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.load_manage)
    LoadingLayout loadManage;

    MyAddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView runs, so listview and txtTitleOk are already set when
        // initView configures them.
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        // getFlags() is compared as a whole, so the shortcut runs only when the value is exactly
        // 2; any extra flag bits take the else branch.
        if (getIntent().getFlags() == 2) {
            Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
            intent.setFlags(1);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            // The wait dialog opened here is closed inside getAddress's success and error
            // callbacks.
            WaitDialog.waitdialog(MyAddressActivity.this, "");
            getAddress();
        }
    }

    @Override
    public void initView() {
        setTitle("我的收货地址");
        // The adapter starts with an empty list, so getCount() is 0 until a successful response
        // replaces the data.
        addressAdapter = new MyAddressAdapter(this, new ArrayList<>());
        listview.setAdapter(addressAdapter);
        txtTitleOk.setText("新增");
        txtTitleOk.setVisibility(View.VISIBLE);
        txtTitleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                intent.setFlags(1);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                intent.setFlags(2);
                // Position i indexes the adapter's current list, and the item is passed as the
                // data extra together with flag 2, whereas the add button sends flag 1.
                intent.putExtra("data", (Serializable) addressAdapter.getDatas().get(i));
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a reload happens only when a result intent exists and its
        // is_add extra is true.
        if (data != null && data.getExtras().getBoolean("is_add")) {
            getAddress();
        }
    }

    //查询收货地址
    private void getAddress() {
        HttpParams params = new HttpParams();
        // The uid comes from values saved through SM.spLoadString; the request is a GET with that
        // uid as a query parameter plus the shared app headers.
        params.put("uid", SM.spLoadString(MyAddressActivity.this, "uid"));
        GetRequest request = OkGo.get(Apisite.user_queryUserAddress);
        request.params(params);
        request.headers(HttpUtil.createHttpHeader(this));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The dialog is closed before parsing, so a response that fails to parse still
                    // dismisses it.
                    WaitDialog.waitdialog_close();
                    MyAddressData res = JsonUtil.from(response.body(), MyAddressData.class);
                    // Only code 0 replaces the list; any other code keeps the previous data, and
                    // checkEmpty still updates the layout from it.
                    if (res.getCode() == 0) {
                        addressAdapter.setDatas(res.getData());
                        addressAdapter.notifyDataSetChanged();
                    }
                    checkEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error the layout still reflects whatever the adapter currently
                    // holds.
                    checkEmpty();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error path closes the dialog but does not call checkEmpty, so the loading
                // layout keeps its previous status.
                WaitDialog.waitdialog_close();
            }
        });
    }

    /**
     * Empty status is shown when the adapter holds zero items, otherwise success; for example, a
     * response with two addresses gives a count of 2 and success.
     */
    public void checkEmpty() {
        if (loadManage != null) {
            if (addressAdapter.getCount() < 1) {
                loadManage.setStatus(LoadingLayout.Empty); //显示空
            } else {
                loadManage.setStatus(LoadingLayout.Success);  //显示成功
            }
        }
    }
}
