/*
 * Shows the report for a finished book test. It parses the submit response passed as the info
 * extra, adds one labelled progress row per result entry, lists the answers in a grid, and shows
 * the comment, a star rating and a pass or fail image. The title action starts the test again for
 * the same bid.
 */
package com.pellevo.bwindow.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.adapter.TestResultAdapter;
import com.pellevo.bwindow.bean.data.AnwserRusultRes;
import com.pellevo.bwindow.bean.data.UploadAnswerData;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BookTestResultActivity extends BaseActivity {

    @Bind(R.id.my_grid)
    MyGridView myGrid;
    @Bind(R.id.txt_title_ok)
    TextView txtTitleOk;
    @Bind(R.id.remark_ratingbar)
    RatingBar remarkRatingbar;
    @Bind(R.id.ly_result_root)
    LinearLayout lyResultRoot;
    @Bind(R.id.txt_end_result)
    TextView txtEndResult;
    @Bind(R.id.img_pass)
    ImageView imgPass;

    TestResultAdapter adapter;
    /**
     * BookTestActivity writes this before it starts this screen; because it is static, it holds
     * the last submitted answers across instances.
     */
    public static List<UploadAnswerData> anwser_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_test_result);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("测评报告");
        txtTitleOk.setText("再测一次");
        txtTitleOk.setVisibility(View.VISIBLE);

        adapter = new TestResultAdapter(this, new ArrayList<>());
        myGrid.setAdapter(adapter);
        // info is the full body of the submit response, parsed a second time here.
        String info = this.getIntent().getExtras().getString("info");

        AnwserRusultRes res = JsonUtil.from(info, AnwserRusultRes.class);

        for (int i = 0; i < res.getData().getResultList().size(); i++) {
            AnwserRusultRes.DataBean.ResultListBean result = res.getData().getResultList().get(i);
            View view = getLayoutInflater().inflate(R.layout.view_test_result, null);
            TextView txt_name = (TextView) view.findViewById(R.id.title);
            ProgressBar mProgress = (ProgressBar) view.findViewById(R.id.mProgress);


            txt_name.setText(result.getName());
            // The scale is fixed at 10 and the value is used as is; for example, a value of 7
            // fills seven tenths of the bar.
            mProgress.setMax(10);
            mProgress.setProgress(result.getValue());

            lyResultRoot.addView(view);
        }


        // The grid's adapter starts with an empty list and is filled from the answers in the
        // response.
        adapter.setDatas(res.getData().getAnswer());
        adapter.notifyDataSetChanged();

        txtEndResult.setText(res.getData().getComment());

        // The total is halved for the stars, so a total of 10 gives 5 stars.
        remarkRatingbar.setStar(res.getData().getTotal() / 2);

        // Only a total of exactly 10 shows the pass image; any other total shows the fail image.
        if (res.getData().getTotal()==10){
            imgPass.setImageResource(R.mipmap.icon_pass);
        }else {
            imgPass.setImageResource(R.mipmap.icon_unpass);
        }

    }


    @OnClick(R.id.txt_title_ok)
    public void onViewClicked() {
        // The bid comes from this screen's own intent and is passed on, so the new test loads the
        // same book; finishing keeps reports from piling up on the back stack.
        int bid = this.getIntent().getExtras().getInt("bid");

        Intent intent = new Intent(BookTestResultActivity.this, BookTestActivity.class);
        intent.putExtra("bid",bid);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
}
