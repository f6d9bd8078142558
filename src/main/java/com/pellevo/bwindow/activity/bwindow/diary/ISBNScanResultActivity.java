/*
 * Shows the book details found by an ISBN lookup and, when the start control is clicked, hands
 * them to DiaryTimerActivity with flags 2. initView reads the extras once into fields, fills the
 * text views and loads the cover with Picasso when a cover URL is present. onViewClicked then
 * forwards those same fields and finishes this screen.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.util.StringUtil;

public class ISBNScanResultActivity extends BaseActivity {
    @Bind(R.id.img_cover)
    ImageView imgCover;
    @Bind(R.id.txt_boookname)
    TextView txtBoookname;
    @Bind(R.id.txt_author)
    TextView txtAuthor;
    @Bind(R.id.txt_introduce)
    TextView txtIntroduce;
    @Bind(R.id.txt_begin)
    TextView txtBegin;

    String bookcover="";
    String book_name="";
    String book_author="";
    String introduce="";
    String isbn="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("图书资料");
        // getExtras is used without a null check, so this screen must be started with extras such
        // as those ISBNScanActivity sends.
        Bundle bundle=getIntent().getExtras();
        bookcover=bundle.getString("bookcover");
        book_name=bundle.getString("book_name");
        book_author=bundle.getString("book_author");
        introduce=bundle.getString("introduce");
        isbn=bundle.getString("isbn");
        // A missing extra shows as the text null, because string concatenation prints a null
        // reference that way, for example 作者：null.
        txtBoookname.setText("书籍：《"+book_name+"》");
        txtAuthor.setText("作者："+book_author);
        txtIntroduce.setText(introduce);
        // A blank cover URL skips the load and leaves the image view as the layout defines it.
        if(!StringUtil.isBlank(bookcover)){
            Picasso.with(ISBNScanResultActivity.this).load(bookcover).into(imgCover);
        }
    }

    @OnClick(R.id.txt_begin)
    public void onViewClicked() {
        Intent intent=new Intent(ISBNScanResultActivity.this, DiaryTimerActivity.class);
        intent.putExtra("img_url","");
        intent.putExtra("bookcover", bookcover);
        intent.putExtra("book_name",book_name);
        intent.putExtra("book_author",book_author);
        intent.putExtra("isbn",isbn);
        intent.putExtra("introduce",introduce);
        // Flags 2 makes DiaryTimerActivity read bookcover and skip did. img_url is always sent
        // empty from this screen.
        intent.setFlags(2);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
}
