/*
 * Drives an editable diary composer as a list of LocationDiaryModel blocks. Each block is either a
 * text block (type 0) edited in place, or an image block shown from a local file. getView writes
 * edits back into the shared list through a per-row TextWatcher and tracks which text block has
 * focus through each model's focus flag. It also lets the user delete a block or open an insert
 * panel below it. now_position records where the next block goes: the text button inserts an empty
 * text model there, while the image button starts BGAPhotoPickerActivity for a result, so mContext
 * must be an Activity that handles CommonData.REQUEST_CODE_CHOOSE_PHOTO itself.
 */
package com.pellevo.bwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.LocationDiaryModel;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.ImageLoadUtil;
import com.pellevo.bwindow.util.SimpeTextWather;
import com.pellevo.bwindow.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 创建日记本适配器
 */

public class CreateDiaryAdapter extends BaseAdapter {

    Context mContext;
    List<LocationDiaryModel> datas;

    //当前插入所点击位置
    int now_position = 0;


    public int getNow_position() {
        return now_position;
    }

    /**
     * now_position is the index at which the next block is inserted; the add button sets it to
     * position + 1, so tapping add on row 2 inserts at index 3.
     */
    public void setNow_position(int now_position) {
        this.now_position = now_position;
    }

    public List<LocationDiaryModel> getDatas() {
        return datas;
    }

    public void setDatas(List<LocationDiaryModel> datas) {
        this.datas = datas;
    }

    /**
     * The list is kept by reference and is changed directly by the delete and insert buttons.
     */
    public CreateDiaryAdapter(Context mContext, List<LocationDiaryModel> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the model.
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
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_create_diary, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //移除复用视图上旧的文本监听
        if (holder.edtTxt.getTag() instanceof TextWatcher) {
            // The tag holds the watcher added for the item this row showed before; without
            // removing it, typing would also write into that old position.
            holder.edtTxt.removeTextChangedListener((TextWatcher) (TextWatcher) holder.edtTxt.getTag());
        }
        final ViewHolder viewHolder = holder;

        // Any type other than 0 is treated as an image block.
        if (data.getType() == 0) {
            holder.lyTxtRoot.setVisibility(View.VISIBLE);
            holder.lyPicRoot.setVisibility(View.GONE);
            // The text is set after the old watcher is removed and before the new one is added, so
            // loading the text never writes back into the model.
            holder.edtTxt.setTextKeepState(data.getTxt());

            // The focus flag restores focus after notifyDataSetChanged rebuilds the rows; the
            // cursor goes to the end, for example index 3 for "abc", or 0 when the text is blank.
            if (data.isFocus()) {
                //获得焦点
                try {
                    System.out.println("=1====");
                    if (!viewHolder.edtTxt.isFocused()) {
                        viewHolder.edtTxt.requestFocus();
                    }
                    String text = data.getTxt();
                    holder.edtTxt.setSelection(StringUtil.isBlank(text) ? 0 : text.length());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                System.out.println("==2====");
                if (holder.edtTxt.isFocused()) {
                    viewHolder.edtTxt.clearFocus();
                }
            }

            // On touch-up, check flags only this row. Focus is requested unless the row was
            // already flagged and its EditText already has focus. Returning false lets the
            // EditText still handle the touch for cursor placement and the keyboard.
            holder.edtTxt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            boolean change_focus = data.isFocus();
                            check(position);
                            if (change_focus && viewHolder.edtTxt.isFocused()) {
                                System.out.println("没获焦点。。。。。");
                            } else {
                                viewHolder.edtTxt.requestFocus();
                                viewHolder.edtTxt.onWindowFocusChanged(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            TextWatcher txtWatcher = new SimpeTextWather() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Blank text, as judged by StringUtil.isBlank, is stored as an empty
                        // string; otherwise the whole text is written to the model at the position
                        // captured at bind time.
                        if (StringUtil.isBlank(s + "")) {
                            data.setTxt("");
                        } else {
                            datas.get(position).setTxt(String.valueOf(s));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            holder.edtTxt.addTextChangedListener(txtWatcher);
            holder.edtTxt.setTag(txtWatcher);

        } else {
            //显示图片插入格式
            holder.lyTxtRoot.setVisibility(View.GONE);
            holder.lyPicRoot.setVisibility(View.VISIBLE);
            // getPic must be a local file path, since it is wrapped in a File.
            ImageLoadUtil.loadFilePhoto2(mContext, new File(data.getPic()), holder.edtImg);
        }

        // Removes by the position captured at bind; notifyDataSetChanged then rebinds every row,
        // so later blocks shift down one index and get fresh listeners.
        holder.imgDeleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.imgDeletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.remove(position);
                notifyDataSetChanged();
            }
        });

        // Hides the insert panel on every row except the one just before now_position. There is no
        // branch that shows it, so the panel opens only from the add button.
        if (now_position != position + 1) {
            viewHolder.lyAddRoot.setVisibility(View.GONE);
        }
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // now_position is set before toggling, so tapping add again on the same row closes
                // the panel but keeps now_position.
                now_position = position + 1;

                if (viewHolder.lyAddRoot.getVisibility() == View.VISIBLE) {
                    viewHolder.lyAddRoot.setVisibility(View.GONE);
                } else {
                    viewHolder.lyAddRoot.setVisibility(View.VISIBLE);

                }
            }
        });

        holder.imgIconTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.lyAddRoot.setVisibility(View.GONE);
                // Inserts an empty text model (type 0) at now_position, for example index 3 after
                // row 2. now_position must not exceed datas.size(), or add throws an
                // IndexOutOfBoundsException.
                LocationDiaryModel model_pic = new LocationDiaryModel();
                model_pic.setType(0);
                datas.add(now_position, model_pic);
                notifyDataSetChanged();
            }
        });
        holder.imgIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.lyAddRoot.setVisibility(View.GONE);
                // The picker is given a book_window folder on external storage, and its result
                // comes back to the Activity under CommonData.REQUEST_CODE_CHOOSE_PHOTO; this
                // adapter inserts nothing for images itself.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");
                ((Activity) mContext).startActivityForResult(BGAPhotoPickerActivity.newIntent(mContext, takePhotoDir, 1, null, false), CommonData.REQUEST_CODE_CHOOSE_PHOTO);
            }
        });

        return convertView;
    }

    /**
     * Clears the flag on every model and then sets it on position, so exactly one block is flagged
     * afterward; position must be a valid index.
     */
    private void check(int position) {
        for (LocationDiaryModel model : datas) {
            model.setFocus(false);
        }
        datas.get(position).setFocus(true);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through
     * CreateDiaryAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.edt_txt)
        EditText edtTxt;
        @Bind(R.id.img_delete_txt)
        ImageView imgDeleteTxt;
        @Bind(R.id.ly_txt_root)
        RelativeLayout lyTxtRoot;
        @Bind(R.id.edt_img)
        ImageView edtImg;
        @Bind(R.id.img_delete_pic)
        ImageView imgDeletePic;
        @Bind(R.id.ly_pic_root)
        RelativeLayout lyPicRoot;
        @Bind(R.id.img_add)
        ImageView imgAdd;
        @Bind(R.id.ly_add_root)
        RelativeLayout lyAddRoot;
        @Bind(R.id.img_icon_txt)
        ImageView imgIconTxt;
        @Bind(R.id.img_icon_img)
        ImageView imgIconImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
