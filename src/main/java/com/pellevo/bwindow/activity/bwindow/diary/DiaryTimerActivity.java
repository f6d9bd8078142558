/*
 * Collects the start page, end page and reading time for one reading session and, once they pass
 * validation, forwards them with the book details to CreateDiaryThinkingNewActivity. initView
 * fills the book fields from the launching intent's extras, choosing which keys to read by the
 * intent's flags value. Any other flags value leaves every field empty. A click on the start
 * control runs onViewClicked(View), which checks the inputs in a fixed order, shows a toast and
 * stops at the first problem, and otherwise starts the next screen and finishes this one.
 */
package com.pellevo.bwindow.activity.bwindow.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.activity.BaseActivity;
import com.pellevo.bwindow.util.SM;
import com.pellevo.bwindow.util.StringUtil;

public class DiaryTimerActivity extends BaseActivity {

    @Bind(R.id.edt_beg)
    EditText edtBeg;
    @Bind(R.id.edt_end)
    TextView edtEnd;
    @Bind(R.id.edt_all_time)
    EditText edtAllTime;

    /**
     * Book details copied from the launching intent and passed on unchanged. They keep their empty
     * default unless initView reads them, and become null if an expected key is absent.
     */
    String img_url="";
    String book_name="";
    String book_author="";
    String bookcover="";
    String introduce="";
    String isbn="";
    /**
     * Only read when the flags are 3; in every other case the next screen receives an empty did.
     */
    String did="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diary_timer);
        // Views are bound before initView and before any click can arrive, so onViewClicked(View)
        // can read the three fields.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle("阅读计时");
        // Flags 2, as sent by ISBNScanResultActivity, carries a cover but no did. Flags 3 carries
        // a did but no cover, so bookcover keeps its empty default.
        if(getIntent().getFlags()==2){
            Bundle bundle = getIntent().getExtras();
            img_url = bundle.getString("img_url");
            bookcover = bundle.getString("bookcover");
            book_name = bundle.getString("book_name");
            book_author = bundle.getString("book_author");
            introduce = bundle.getString("introduce");
            isbn = bundle.getString("isbn");
        }else if(getIntent().getFlags()==3){
            Bundle bundle = getIntent().getExtras();
            img_url = bundle.getString("img_url");
            book_name = bundle.getString("book_name");
            book_author = bundle.getString("book_author");
            introduce = bundle.getString("introduce");
            isbn = bundle.getString("isbn");
            did = bundle.getString("did");
        }
    }



    /**
     * Has no body. The binder calls it just before the View overload on each click, so it adds no
     * behavior.
     */
    @OnClick({R.id.txt_begin})
    public void onViewClicked() {

    }

    @OnClick({R.id.txt_begin})
    public void onViewClicked(View view) {
        // All three inputs are trimmed, so text made only of spaces counts as blank in the checks
        // below.
        String startindex = edtBeg.getText().toString().trim();
        String endindex = edtEnd.getText().toString().trim();
        String readtime = edtAllTime.getText().toString().trim();
        if (StringUtil.isBlank(startindex)) {
            SM.toast(this,"请输入开始页码");
            return;
        }
        if (StringUtil.isBlank(endindex)) {
            SM.toast(this,"请输入结束页码");
            return;
        }

        // isBig parses both strings as ints, so text that is not numeric or does not fit in an int
        // throws NumberFormatException, which is shown as a toast here.
        boolean big;
        try {
            big = isBig(startindex,endindex);
        } catch (NumberFormatException e) {
            SM.toast(this,"请输入正确的页码");
            return;
        }
        // Equal pages pass: start 12 and end 12 continues, while start 12 and end 10 stops here.
        if(big==false){
            SM.toast(this,"结束页码不能小于开始页码");
            return;
        }
        // Reading time is checked last and only for blankness. On failure, focus and the keyboard
        // move to the time field so it can be typed at once.
        if (StringUtil.isBlank(readtime)) {
            SM.toast(this,"请输入本次阅读耗时");
            SM.getEdtViewFocus(edtAllTime);
            SM.ShowKeyboard(edtAllTime);
            return;
        } else {
            // All book fields and the three trimmed inputs go on as string extras. finish removes
            // this screen, so going back from the next screen skips it.
            Intent intent=new Intent(this, CreateDiaryThinkingNewActivity.class);
            intent.putExtra("img_url",img_url);
            intent.putExtra("bookcover",bookcover);
            intent.putExtra("book_name",book_name);
            intent.putExtra("introduce",introduce);
            intent.putExtra("book_author",book_author);
            intent.putExtra("startindex",startindex);
            intent.putExtra("endindex",endindex);
            intent.putExtra("readtime",readtime);
            intent.putExtra("isbn",isbn);
            intent.putExtra("did",did);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }
    /**
     * 判断后面是否不小于前面
     * @param startindex
     * @param endindex
     * @return  true后面的>=前面的
     */
    public boolean isBig(String startindex,String endindex){
        // Non-numeric text or a value outside the int range throws NumberFormatException, which
        // the caller catches. The result is true when end is at least start: 5 and 9 give true, 9
        // and 5 give false.
        int beg_int=Integer.parseInt(startindex);
        int end_int=Integer.parseInt(endindex);
        boolean b=true;
       if(end_int<beg_int){
           b= false;
       }
        return b;
    }

}
