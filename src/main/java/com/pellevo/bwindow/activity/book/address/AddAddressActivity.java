/*
 * Lets the user create, edit or delete a delivery address. initView reads the intent flags to
 * choose between an empty form and one filled from a serialized address. The confirm click checks
 * name, phone, region and street in turn, then posts either an update, when the bean has a nonzero
 * id, or a new record as JSON. The region comes from a bottom dialog that parses a raw XML
 * resource into a province, city and county tree and leads the user through three list tabs. Those
 * tabs write the picks into the shared province, city and area fields. Each successful server
 * reply sets result code 1 with is_add true and finishes, so the calling screen knows to reload.
 */
package com.pellevo.bwindow.activity.book.address;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.bean.city.CityModel;
import com.pellevo.bwindow.bean.city.CountyModel;
import com.pellevo.bwindow.bean.city.ProvinceModel;
import com.pellevo.bwindow.bean.data.MyAddressData;
import com.pellevo.bwindow.bean.res.CommonRes;
import com.pellevo.bwindow.dialog.WaitDialog;
import com.pellevo.bwindow.http.Apisite;
import com.pellevo.bwindow.uikit.ScreenUtil;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AddAddressActivity extends BaseActivity {

    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_tel)
    EditText edtTel;
    @Bind(R.id.txt_choose_area)
    TextView txtChooseArea;
    @Bind(R.id.edt_address)
    EditText edtAddress;
    @Bind(R.id.img_choose)
    ImageView imgChoose;
    @Bind(R.id.txt_delete)
    TextView txtDelete;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    /**
     * Default-address switch. It starts true, and each tap on imgChoose flips it and swaps the
     * open or close icon. doAction sends it as status "1" or "0".
     */
    boolean is_dedault = true;
    /**
     * Replaced by the passed-in address when editing. The confirm click sends the form as a new
     * address when getId() returns 0 and as an update otherwise.
     */
    MyAddressData.DataBean dataBean = new MyAddressData.DataBean();
    /**
     * Form values shared by validation, the region dialog and the request builders. Only initView
     * and the region dialog change province, city and area, while name, tel and street are read
     * again from the edit boxes on each confirm.
     */
    String name = "";
    String tel = "";
    String province = "";
    String city = "";
    String area = "";
    String street = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already
        // filled when initView runs below.
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("编辑地址");
        // flags 为 1 时为新增地址，否则编辑传入的地址
        if (getIntent().getFlags() == 1) {
            txtDelete.setVisibility(View.GONE);
        } else {
            txtDelete.setVisibility(View.VISIBLE);
            // Edit path: the extras and their "data" entry must be present, or this line throws.
            // The stored region is shown joined with no separator, so province A, city B and area
            // C appear as "ABC".
            dataBean = (MyAddressData.DataBean) getIntent().getExtras().getSerializable("data");
            name = dataBean.getName();
            edtName.setText(name);
            tel = dataBean.getTel();
            edtTel.setText(tel);
            province = dataBean.getProvince();
            city = dataBean.getCity();
            area = dataBean.getArea();
            street = dataBean.getStreet();
            txtChooseArea.setText(province + city + area);
            edtAddress.setText(street);
        }
        txtTitleOk.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.txt_choose_area, R.id.img_choose, R.id.txt_delete, R.id.txt_title_ok})
    public void onViewClicked(View view) {
        // Tells the four views routed here by the binder apart by id; other ids fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.txt_choose_area:
                SM.goneKeyboard(edtAddress);
                // A new region dialog is built on every tap, and the XML is parsed again each
                // time.
                dialogChooseAddress();
                break;
            case R.id.img_choose:

                // Flips the default flag and shows the icon that matches it: close when false,
                // open when true.
                if (is_dedault) {
                    is_dedault = false;
                    imgChoose.setImageResource(R.mipmap.close);
                } else {
                    is_dedault = true;
                    imgChoose.setImageResource(R.mipmap.open);
                }

                break;
            case R.id.txt_delete:
                // Delete uses the id of the address passed in. The delete label is hidden when the
                // flags are 1, so this runs only on the edit path. The request callbacks close the
                // wait dialog.
                WaitDialog.waitdialog(this, "");
                deleteAddress();
                break;
            case R.id.txt_title_ok:
                // Name, phone and street are trimmed, so input of only spaces counts as blank. The
                // region is taken from the fields the dialog filled, not from the label text. The
                // checks stop at the first blank value, so each tap shows at most one toast.
                name = edtName.getText().toString().trim();
                tel = edtTel.getText().toString().trim();
                street = edtAddress.getText().toString().trim();
                if (StringUtil.isBlank(name)) {
                    SM.toast(AddAddressActivity.this, "请输入姓名");
                } else if (StringUtil.isBlank(tel)) {
                    SM.toast(AddAddressActivity.this, "请输入电话");
                } else if (StringUtil.isBlank(province)) {
                    SM.toast(AddAddressActivity.this, "请选择地区");
                } else if (StringUtil.isBlank(street)) {
                    SM.toast(AddAddressActivity.this, "请输入详细地址");
                } else {
                    // The wait dialog opens before the request, and the success and error
                    // callbacks close it.
                    WaitDialog.waitdialog(this, "");
                    if (dataBean.getId() != 0) {
                        editAddress();
                    } else {
                        doAction();
                    }
                }
                break;
        }
    }

    //添加地址
    private void doAction() {
        // Builds the create request as a flat JSON object of strings. The "" + prefix turns a null
        // city, street or area into the text "null" instead of leaving the value null.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(AddAddressActivity.this, "uid"));
        params.put("tel", tel);
        params.put("name", name);
        params.put("province", province);
        params.put("city", "" + city);
        params.put("street", "" + street);
        params.put("area", "" + area);

        // The switch state maps to status "1" for default and "0" otherwise.
        if (is_dedault) {
            params.put("status", "1");
        } else {
            params.put("status", "0");
        }
        JSONObject jsonObject = new JSONObject(params);
        // Posts the JSON body with the headers from HttpUtil and handles the reply in the callback
        // below.
        OkGo.<String>post(Apisite.user_saveUserAddress)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(AddAddressActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The wait dialog closes before parsing, so a malformed body cannot leave
                        // it showing. A parse exception is only printed, and the screen stays open
                        // with no toast.
                        WaitDialog.waitdialog_close();
                        CommonRes res;
                        try {
                            res = JsonUtil.from(response.body(), CommonRes.class);
                            // Code 0 means success. Result code 1 with is_add true tells the
                            // caller to refresh, and the screen closes. Any other code shows the
                            // server's message and leaves the form as it is.
                            if (res.getCode() == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("is_add", true);
                                setResult(1, intent);
                                finish();
                            } else {
                                SM.toast(AddAddressActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures only close the wait dialog. The form keeps what
                        // was typed, so the user can confirm again.
                        super.onError(response);
                        WaitDialog.waitdialog_close();
                    }
                });
    }

    //修改地址
    private void editAddress() {
        // Sends the same fields as doAction plus addressid taken from the edited bean. No status
        // entry is sent, so the default switch has no effect on this request.
        Map<String, String> params = new HashMap<>();
        params.put("uid", SM.spLoadString(AddAddressActivity.this, "uid"));
        params.put("tel", tel);
        params.put("name", name);
        params.put("province", province);
        params.put("city", "" + city);
        params.put("street", "" + street);
        params.put("area", "" + area);
        params.put("addressid", "" + dataBean.getId());

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Apisite.user_updateUserAddress)
                .upJson(jsonObject)
                .headers(HttpUtil.createHttpHeader(AddAddressActivity.this))
                .execute(new StringCallback() {
                    // Handles the reply the same way as doAction: code 0 sets the result and
                    // finishes, and other codes show the message.
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.waitdialog_close();
                        CommonRes res;
                        try {
                            res = JsonUtil.from(response.body(), CommonRes.class);
                            if (res.getCode() == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("is_add", true);
                                setResult(1, intent);
                                finish();
                            } else {
                                SM.toast(AddAddressActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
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

    //删除地址
    private void deleteAddress() {
        // Delete is a GET with uid and addressid as query parameters, not a JSON body.
        HttpParams params = new HttpParams();
        params.put("uid", SM.spLoadString(AddAddressActivity.this, "uid"));
        params.put("addressid", dataBean.getId() + "");
        OkGo.<String>get(Apisite.user_deleteUserAddress)
                .params(params)
                .headers(HttpUtil.createHttpHeader(AddAddressActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The wait dialog closes inside the try before parsing. Even if
                            // parsing throws, it has already been dismissed.
                            WaitDialog.waitdialog_close();
                            CommonRes res = JsonUtil.from(response.body(), CommonRes.class);
                            if (res.getCode() == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("is_add", true);
                                setResult(1, intent);
                                finish();
                            } else {
                                SM.toast(AddAddressActivity.this, res.getMsg());
                            }
                        } catch (Exception e) {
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

    /**
     * These views belong to the most recent dialog and are reassigned each time
     * dialogChooseAddress runs. The adapters' click handlers reach them through these fields.
     */
    Dialog dialog;
    private String AddressXML;
    /**
     * Parsed region tree, filled again by analysisXML each time the dialog opens. The tabs and
     * adapters index it with pPosition and cPosition.
     */
    private List<ProvinceModel> provinceList;

    private TextView btn_province;
    private TextView btn_city;
    private TextView btn_county;
    private android.widget.ListView listView2;
    private TextView txt_line1;
    private TextView txt_line2;
    private TextView txt_line3;

    /**
     * pPosition is the selected index in provinceList, and cPosition is the selected index in that
     * province's city list. The tab buttons and the county click read them to find their lists.
     */
    private int pPosition;
    private int cPosition;

    private boolean isCity = true;
    private boolean isCounty = true;

    //选择地址Dialog
    public void dialogChooseAddress() {
        // The dialog sits at the bottom, slides in with the given animation and uses a default
        // ColorDrawable, which is transparent.
        dialog = new Dialog(AddAddressActivity.this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_bottom_in);
        window.setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(AddAddressActivity.this).inflate(R.layout.dialog_choose_address, null);
        btn_province = (TextView) view.findViewById(R.id.btn_province);
        btn_city = (TextView) view.findViewById(R.id.btn_city);
        btn_county = (TextView) view.findViewById(R.id.btn_county);
        listView2 = (ListView) view.findViewById(R.id.listView2);
        txt_line1 = (TextView) view.findViewById(R.id.txt_line1);
        txt_line2 = (TextView) view.findViewById(R.id.txt_line2);
        txt_line3 = (TextView) view.findViewById(R.id.txt_line3);
        TextView txt_close = (TextView) view.findViewById(R.id.txt_close);
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also triggers the dismiss listener below, so any region already chosen
                // reaches the label.
                dialog.dismiss();
            }
        });

        // Dismissing by any route, whether a county pick, the close button or cancel, copies the
        // chosen province, city and area into the area label. An empty province means nothing was
        // chosen, so the label is left alone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!StringUtil.isBlank(province)) {
                    txtChooseArea.setText(province + city + area);
                }
            }
        });

        // The list takes the full screen width and half the screen height. The cast requires
        // listView2's parent in the dialog layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView2.getLayoutParams();
        layoutParams.width = ScreenUtil.screenWidth;
        layoutParams.height = ScreenUtil.screenHeight / 2;
        listView2.setLayoutParams(layoutParams);

        // Each tab button swaps the list's adapter and shows only its own underline: txt_line1 for
        // province, txt_line2 for city and txt_line3 for county.
        btn_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvinceAdapter pAdapter = new ProvinceAdapter(provinceList);
                listView2.setAdapter(pAdapter);
                txt_line1.setVisibility(View.VISIBLE);
                txt_line2.setVisibility(View.INVISIBLE);
                txt_line3.setVisibility(View.INVISIBLE);
            }
        });

        btn_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the last picked province, which is index 0 right after initData.
                CityAdapter cAdapter = new CityAdapter(provinceList.get(pPosition).getCity_list());
                listView2.setAdapter(cAdapter);
                txt_line2.setVisibility(View.VISIBLE);
                txt_line1.setVisibility(View.INVISIBLE);
                txt_line3.setVisibility(View.INVISIBLE);
            }
        });

        btn_county.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A province with no cities has no county list to show, so tapping the county tab
                // does nothing for it.
                if (provinceList.get(pPosition).getCity_list().size() < 1) {
                    return;
                }
                CountyAdapter coAdapter = new CountyAdapter(provinceList.get(pPosition).getCity_list().get(cPosition).getCounty_list());
                listView2.setAdapter(coAdapter);
                // Opening the county tab also writes the current province and city into the
                // fields, even before a county is picked.
                province = provinceList.get(pPosition).getProvince();
                city = provinceList.get(pPosition).getCity_list().get(cPosition).getCity();
                txt_line3.setVisibility(View.VISIBLE);
                txt_line1.setVisibility(View.INVISIBLE);
                txt_line2.setVisibility(View.INVISIBLE);
            }
        });

        // The dialog is shown first. initData then parses the XML and labels the tabs, and it must
        // finish before the province adapter below or any tab button reads provinceList.
        window.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

        initData();
        ProvinceAdapter pAdapter = new ProvinceAdapter(provinceList);
        listView2.setAdapter(pAdapter);

    }

    //地址数据
    public void initData() {
        // Reads the whole raw resource, parses it into provinceList, then labels the tabs with the
        // first province, its first city and that city's first county. The get(0) calls need
        // parsing to have produced a list whose first province has a city, and that city must have
        // a county.
        AddressXML = getRawAddress().toString();
        try {
            analysisXML(AddressXML);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        btn_province.setText(provinceList.get(0).getProvince());
        btn_city.setText(provinceList.get(0).getCity_list().get(0).getCity());
        btn_county.setText(provinceList.get(0).getCity_list().get(0).getCounty_list().get(0).getCounty());
        // Both indexes go back to 0, but province, city and area keep their previous values until
        // the user picks again.
        pPosition = 0;
        cPosition = 0;
    }

    // 读取raw文件夹中的地址xml
    public StringBuffer getRawAddress() {
        // The resource is decoded with the default charset, and each line is appended without its
        // line break.
        InputStream in = getResources().openRawResource(R.raw.address);
        InputStreamReader isr = new InputStreamReader(in);
        BufferedReader br = new BufferedReader(isr);
        String line;
        StringBuffer sb = new StringBuffer();
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The readers are closed even after a read error. In that case the text read so far is
        // returned.
        try {
            br.close();
            isr.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb;
    }

    // 解析XML
    public void analysisXML(String data) throws XmlPullParserException {
        try {
            // The text is encoded back to UTF-8 bytes and the parser is given the same encoding,
            // so characters outside ASCII round-trip.
            InputStream xmlData = new ByteArrayInputStream(data.getBytes("UTF-8"));
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = parserFactory.newPullParser();
            xmlPullParser.setInput(xmlData, "utf-8");
            int eventType = xmlPullParser.getEventType();
            String value;
            ProvinceModel provinceModel = null;
            CityModel cityModel = null;
            CountyModel countyModel = null;
            List<CityModel> cityList = null;
            List<CountyModel> countyList = null;
            // Walks the pull events and builds the tree from the bottom up. A start tag creates a
            // model and, for province and city, a new empty child list. The matching end tag
            // attaches the finished child list and adds the model to its parent. Each name comes
            // from the element's first attribute, whatever that attribute is called.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("root".equals(nodeName)) {
                            // root must open first. A province closing before it would add to a
                            // null provinceList.
                            provinceList = new ArrayList<ProvinceModel>();
                        } else if ("province".equals(nodeName)) {
                            value = xmlPullParser.getAttributeValue(0);
                            provinceModel = new ProvinceModel();
                            provinceModel.setProvince(value);
                            cityList = new ArrayList<CityModel>();
                        } else if ("city".equals(nodeName)) {
                            value = xmlPullParser.getAttributeValue(0);
                            cityModel = new CityModel();
                            cityModel.setCity(value);
                            countyList = new ArrayList<CountyModel>();
                        } else if ("area".equals(nodeName)) {
                            value = xmlPullParser.getAttributeValue(0);
                            countyModel = new CountyModel();
                            countyModel.setCounty(value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The root end tag needs no action, because provinces were added to
                        // provinceList as each one closed.
                        if ("root".equals(nodeName)) {
                        } else if ("province".equals(nodeName)) {
                            provinceModel.setCity_list(cityList);
                            provinceList.add(provinceModel);
                        } else if ("city".equals(nodeName)) {
                            cityModel.setCounty_list(countyList);
                            cityList.add(cityModel);
                        } else if ("area".equals(nodeName)) {
                            countyList.add(countyModel);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each province as a new padded TextView with its own click handler. Row views passed in
     * for reuse are ignored.
     */
    class ProvinceAdapter extends BaseAdapter {
        public List<ProvinceModel> adapter_list;

        public ProvinceAdapter(List<ProvinceModel> list) {
            adapter_list = list;
        }

        @Override
        public int getCount() {
            return adapter_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            TextView tv = new TextView(AddAddressActivity.this);
            tv.setPadding(20, 20, 20, 20);
            tv.setTextSize(18);
            tv.setText(adapter_list.get(position).getProvince());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a province selects its first city and that city's first county as
                    // defaults, so index 3 sets cPosition 0 and area to county 0 of city 0. When
                    // both exist, the list jumps to the city tab. With no cities, or no counties
                    // in the first city, the list stays and the missing labels and fields are
                    // cleared.
                    pPosition = position;
                    btn_province.setText(provinceList.get(position).getProvince());
                    province = provinceList.get(position).getProvince();
                    if (provinceList.get(position).getCity_list().size() < 1) {
                        btn_city.setText("");
                        btn_county.setText("");
                        cPosition = 0;
                        city = "";
                        area = "";
                        isCity = false;
                        isCounty = false;
                    } else {
                        isCity = true;
                        city = provinceList.get(position).getCity_list().get(0).getCity();
                        btn_city.setText(city);
                        cPosition = 0;
                        if (provinceList.get(position).getCity_list().get(0).getCounty_list().size() < 1) {
                            btn_county.setText("");
                            area = "";
                            isCounty = false;
                        } else {
                            isCounty = true;
                            area = provinceList.get(position).getCity_list().get(0).getCounty_list().get(0).getCounty();
                            btn_county.setText(area);
                            //直接跳到第二个栏目
                            CityAdapter cAdapter = new CityAdapter(provinceList.get(pPosition).getCity_list());
                            listView2.setAdapter(cAdapter);
                            txt_line2.setVisibility(View.VISIBLE);
                            txt_line1.setVisibility(View.INVISIBLE);
                            txt_line3.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            return tv;
        }
    }

    /**
     * Uses the same row layout as ProvinceAdapter, but its clicks look up cities in the province
     * at pPosition, not in adapter_list.
     */
    class CityAdapter extends BaseAdapter {
        public List<CityModel> adapter_list;

        public CityAdapter(List<CityModel> list) {
            adapter_list = list;
        }

        @Override
        public int getCount() {
            return adapter_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            TextView tv = new TextView(AddAddressActivity.this);
            tv.setPadding(20, 20, 20, 20);
            tv.setTextSize(18);
            tv.setText(adapter_list.get(position).getCity());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a city sets the area to its first county by default and moves to the
                    // county tab. A city with no counties clears the area and the list stays on
                    // the cities.
                    cPosition = position;
                    city = provinceList.get(pPosition).getCity_list().get(position).getCity();
                    btn_city.setText(city);
                    if (provinceList.get(pPosition).getCity_list().get(position).getCounty_list().size() < 1) {
                        btn_county.setText("");
                        area = "";
                        isCounty = false;
                    } else {
                        isCounty = true;
                        area = provinceList.get(pPosition).getCity_list().get(cPosition).getCounty_list().get(0).getCounty();
                        btn_county.setText(area);
                        //直接跳到第三个栏目
                        CountyAdapter coAdapter = new CountyAdapter(provinceList.get(pPosition).getCity_list().get(cPosition).getCounty_list());
                        listView2.setAdapter(coAdapter);
                        txt_line3.setVisibility(View.VISIBLE);
                        txt_line1.setVisibility(View.INVISIBLE);
                        txt_line2.setVisibility(View.INVISIBLE);
                    }
                }
            });
            return tv;
        }
    }

    /**
     * Lists the counties of the selected city. A click here completes the region choice.
     */
    class CountyAdapter extends BaseAdapter {
        public List<CountyModel> adapter_list;

        public CountyAdapter(List<CountyModel> list) {
            adapter_list = list;
        }

        @Override
        public int getCount() {
            return adapter_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            TextView tv = new TextView(AddAddressActivity.this);
            tv.setPadding(20, 20, 20, 20);
            tv.setTextSize(18);
            tv.setText(adapter_list.get(position).getCounty());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The county pick sets area and closes the dialog. The dismiss listener then
                    // writes province + city + area into the area label.
                    area = provinceList.get(pPosition).getCity_list().get(cPosition).getCounty_list().get(position).getCounty();
                    btn_county.setText(area);
                    dialog.dismiss();
                }
            });
            return tv;
        }
    }

}
