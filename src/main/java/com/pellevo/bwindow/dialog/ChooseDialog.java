/*
 * Builds the app's picker dialogs for school, grade, class, viewing target, age and
 * grade-with-class. Each is a styled Dialog whose list reports the tapped entry through the one
 * OnSelectOne callback held by the instance. Every show method sets the layout, shows the dialog,
 * looks up its views, attaches an adapter and adds an item-click listener that calls
 * onchoose(label, id or empty string, position) and then dismisses. The school picker sets one
 * school aside and offers it through a tip view, which opens the confirmation from showDialog.
 * Exceptions while building a dialog are caught and printed, and the method then returns normally.
 */
package com.pellevo.bwindow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.adapter.ChooseAgeAdapter;
import com.pellevo.bwindow.adapter.ChooseClassAdapter;
import com.pellevo.bwindow.adapter.ChooseGradeAdapter;
import com.pellevo.bwindow.adapter.ChooseGradeAndClassAdapter;
import com.pellevo.bwindow.adapter.ChooseSchoolAdapter;
import com.pellevo.bwindow.bean.data.GradeAndClassData;
import com.pellevo.bwindow.bean.data.SchoolData;
import com.pellevo.bwindow.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

//选择器类
public class ChooseDialog {
    /**
     * Context used for every dialog and adapter the show methods build, except showDialog, which
     * takes its own.
     */
    Context mContext;
    /**
     * Read by the click handlers at tap time, so it must be set before the user picks anything.
     * Setting it again also redirects dialogs already on screen.
     */
    OnSelectOne onSelectOne;

    public void setOnSelectOne(OnSelectOne onSelectOne) {
        this.onSelectOne = onSelectOne;
    }

    public ChooseDialog(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Lists every school except those whose name equals the fixed literal below; the matched
     * school is kept aside and reached only through the tip view.
     */
    public void showDialogSchool(final List<SchoolData> schoolData) {

        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_choose_school);
            dialog.show();
            ListView listView = (ListView) dialog.findViewById(R.id.ly_choose);
            TextView txt_tip_no_school = (TextView) dialog.findViewById(R.id.txt_tip_no_school);
            // The tip view is made visible whether or not a matching school was found.
            txt_tip_no_school.setVisibility(View.VISIBLE);
            final List<SchoolData> schoolDatatemp = new ArrayList<>();
            SchoolData data_temp = new SchoolData();
            // If no school matches, data_temp stays a fresh SchoolData and index stays 0, and
            // those are what the tip path reports. If several match, the last one wins.
            int index = 0;
            for (int i = 0; i < schoolData.size(); i++) {
                if (schoolData.get(i).getName().equals("书窗实验小学")) {
                    data_temp = schoolData.get(i);
                    index = i;
                } else {
                    schoolDatatemp.add(schoolData.get(i));
                }

            }
            ChooseSchoolAdapter adapter = new ChooseSchoolAdapter(mContext, schoolDatatemp);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // the list shows the filtered schools; report the position in the full list
                    SchoolData data = schoolDatatemp.get(i);
                    // indexOf goes by SchoolData.equals. For example, in [A, X, B] with X
                    // matching, row 1 is B and the reported position is 2.
                    onSelectOne.onchoose(data.getName(), data.getId(), schoolData.indexOf(data));
                    dialog.dismiss();
                }
            });
            // Copied into final locals so the anonymous click listener can capture them.
            final SchoolData finalData_temp = data_temp;
            final int finalIndex = index;
            txt_tip_no_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The picker closes first, and the confirmation reports the set-aside school
                    // only when its OK view is tapped.
                    showDialog(mContext, finalData_temp, finalIndex);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the grades under a fixed title. The callback gets the grade name, an empty id and the
     * row position, which equals the index in gradeData since nothing is filtered.
     */
    public void showDialogGrade(final List<SchoolData.GradeBean> gradeData) {

        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_choose_school);
            dialog.show();
            ListView gridView = (ListView) dialog.findViewById(R.id.ly_choose);
            ((TextView) dialog.findViewById(R.id.txt_title)).setText("选择年级");
            ChooseGradeAdapter adapter = new ChooseGradeAdapter(mContext, gradeData);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onSelectOne.onchoose(gradeData.get(i).getName(), "", i);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as showDialogGrade for class entries, reporting the class name and its row index.
     */
    public void showDialogClasss(final List<SchoolData.GradeBean.ClassBean> classData) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_choose_school);
            dialog.show();
            ListView gridView = (ListView) dialog.findViewById(R.id.ly_choose);
            ((TextView) dialog.findViewById(R.id.txt_title)).setText("选择班级");
            ChooseClassAdapter adapter = new ChooseClassAdapter(mContext, classData);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onSelectOne.onchoose(classData.get(i).getName(), "", i);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the class adapter and reporting of showDialogClasss and differs only in the title text.
     */
    public void showDialogVisite(final List<SchoolData.GradeBean.ClassBean> classData) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_choose_school);
            dialog.show();
            ListView gridView = (ListView) dialog.findViewById(R.id.ly_choose);
            ((TextView) dialog.findViewById(R.id.txt_title)).setText("选择直播对象");
            ChooseClassAdapter adapter = new ChooseClassAdapter(mContext, classData);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onSelectOne.onchoose(classData.get(i).getName(), "", i);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers numbers through ChooseAgeAdapter, which receives sum and begin_sum. The label sent to
     * the callback is not read from the adapter but rebuilt from begin_sum and the tapped
     * position.
     */
    public void showDialogAge(String title, int sum, final int begin_sum) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_choose_school);
            dialog.show();
            ListView listview = (ListView) dialog.findViewById(R.id.ly_choose);
            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
            txt_title.setText(title);
            ChooseAgeAdapter adapter = new ChooseAgeAdapter(mContext, sum, begin_sum);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The int sum is computed before the empty string is joined, so begin_sum 3
                    // and row 2 give the label "5" with position 2.
                    onSelectOne.onchoose(begin_sum + i + "", "", i);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same numbers and callback as showDialogAge, but laid out with the grade layout's MyGridView
     * instead of a ListView.
     */
    public void showDialogAge2(String title, int sum, final int begin_sum) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_choose_grade);
            dialog.show();
            MyGridView listview = (MyGridView) dialog.findViewById(R.id.ly_choose);
            TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
            txt_title.setText(title);
            ChooseAgeAdapter adapter = new ChooseAgeAdapter(mContext, sum, begin_sum);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onSelectOne.onchoose(begin_sum + i + "", "", i);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback label joins grade and class names, so grade G and class C give "G(C)". The
     * position is the row in classData.
     */
    public void showDialogGradAndClasss(final List<GradeAndClassData> classData) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_choose_school);
            dialog.show();
            ListView gridView = (ListView) dialog.findViewById(R.id.ly_choose);
            ((TextView) dialog.findViewById(R.id.txt_title)).setText("选择班级");
            ChooseGradeAndClassAdapter adapter = new ChooseGradeAndClassAdapter(mContext, classData);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onSelectOne.onchoose(classData.get(i).getGrade_name() + "(" + classData.get(i).getClass_name() + ")", "", i);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared callback for every picker. s is the chosen label, s1 the school id or an empty
     * string, and postion the index each show method reports.
     */
    public interface OnSelectOne {
        void onchoose(String s, String s1, int postion);
    }

    /**
     * Confirmation for the set-aside school. It uses the Context passed in rather than the field,
     * and on OK it dismisses and then reports data's name and id with index. No other view here
     * reports anything.
     */
    public void showDialog(Context mContext, final SchoolData data, final int index) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
            dialog.setContentView(R.layout.dialog_tip_visitor);
            TextView txt_ok = (TextView) dialog.findViewById(R.id.txt_ok);
            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    onSelectOne.onchoose(data.getName(), data.getId(), index);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
