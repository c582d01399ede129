/*
 * Shows the first step of an application: a checkbox gates the button that opens
 * ApplyPersonInfoActivity. obtainRootView inflates the layout, binds the views in initView, then
 * attaches the checkbox listener in initData. That listener is the only code that recolours,
 * enables or disables the button, so its state before the first toggle comes from the layout.
 * Tapping the des_tex1 view flips the checkbox, which runs the same listener.
 */
package com.dorvivia.yueyue.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ApplyPersonInfoActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ApplyFirstContract;
import com.dorvivia.yueyue.mvp.presenter.ApplyFirstPresenter;
import com.dorvivia.yueyue.util.ViewHelper;

public class ApplyFirstView extends BaseView implements ApplyFirstContract.View,View.OnClickListener{

    private Context mContext;
    private View mView;
    private ApplyFirstPresenter mPresenter;
    private Button mEditInfo;
    private CheckBox mCheckBox;



    public ApplyFirstView(Context context) {
        super(context);
        this.mContext = context;
    }


    public void setPresenter(ApplyFirstPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // Inflating with a null parent means the root's layout_* attributes are not applied
        // against any container.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_apply_first_layout,null);
        // initView must run first, because initData uses mCheckBox and mEditInfo, which are null
        // until initView looks them up.
        initView();
        initData();
      return mView;
    }

    private void initView() {
        mCheckBox  = (CheckBox) ViewHelper.findView(mView,R.id.checkbox);
        mEditInfo = (Button) ViewHelper.findView(mView,R.id.infoedit);
        ViewHelper.setOnClickListener(mView,R.id.des_tex1,this);
        ViewHelper.setOnClickListener(mView,R.id.infoedit,this);
    }

    private void initData() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                // Checked gives the apply_first_btn2 colour and an enabled button; unchecked gives
                // apply_first_btn1 and a disabled button, so clicks on infoedit cannot start the
                // next screen.
                if(ischecked){
                    mEditInfo.setBackgroundColor(mContext.getResources().getColor(R.color.apply_first_btn2));
                    mEditInfo.setEnabled(true);
                }else {
                    mEditInfo.setBackgroundColor(mContext.getResources().getColor(R.color.apply_first_btn1));
                    mEditInfo.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.des_tex1:
                // setChecked fires onCheckedChanged, so tapping the text also updates the button's
                // colour and enabled state.
                if(mCheckBox.isChecked()){
                    mCheckBox.setChecked(false);
                }else {
                    mCheckBox.setChecked(true);
                }
                break;
            case R.id.infoedit:
                mContext.startActivity(new Intent(mContext, ApplyPersonInfoActivity.class));
                break;
        }
    }
}
