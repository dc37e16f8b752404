/*
 * Builds, but does not show, dialogs from inflated layouts: one progress-bar dialog and two
 * loading dialogs, one taking a string resource id and one taking literal text. Callers must call
 * show() and later dismiss() on the returned dialog themselves.
 */
package com.ralmeza.qicai;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框辅助类
 *
 */
public class DialogHelper {

    // 上下文
    private Context mContext;
    // 填充器
    private LayoutInflater mInflater;
    // Din字体
    private Typeface mDinTf;

    /**
     * Each dialog built later is created on this context and inflated with this inflater.
     */
    public DialogHelper(Context context) {
	this.mContext = context;
	this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 显示进度条提示框
     * 
     * @param message
     *            提示信息
     * @return 进度条对话框
     */
    public Dialog ShowProgressBar(int message) {
	// With a null parent, the layout root's own layout params are dropped, so the dialog window
	// decides the view's size.
	View view = mInflater
		.inflate(R.layout.dialog_exit_progressbaranimation_layout,
			null);
	Dialog dialog = new Dialog(mContext, R.style.dialog);
	dialog.setContentView(view);
	TextView tvMessage = view.findViewById(R.id.widget197);
	// message is a string resource id that setText(int) resolves, so a plain number that is no
	// resource id throws.
	tvMessage.setText(message);
	return dialog;
    }

    /**
     * 显示加载网络数据提示框
     * 
     * @param message
     *            提示信息
     * @return 加载对话框
     */
    public Dialog ShowLoading(int message) {
	View view = mInflater.inflate(R.layout.loading_layout, null);
	Dialog dialog = new Dialog(mContext, R.style.loadingDialogStyle);
	dialog.setContentView(view);

	LinearLayout linearLayout = view
		.findViewById(R.id.LinearLayout);
	// 210 of 255 leaves the panel about 82% opaque.
	linearLayout.getBackground().setAlpha(210);// 透明值取值范围0~255
	TextView intMessageTv = view.findViewById(R.id.tv);
	intMessageTv.setText(message);
	TextView tv_anim = view.findViewById(R.id.tv_anim);
	Animation anim = AnimationUtils.loadAnimation(mContext,
		R.anim.login_wait_rotate);
	// setAnimation only attaches the rotation, so it runs from the first frame drawn, once the
	// dialog is shown.
	tv_anim.setAnimation(anim);
	return dialog;
    }

    /**
     * Same as the int overload, but the text is set as given with no resource lookup.
     */
    public Dialog ShowLoading(String res) {
	View view = mInflater.inflate(R.layout.loading_layout, null);
	Dialog dialog = new Dialog(mContext, R.style.loadingDialogStyle);
	dialog.setContentView(view);

	LinearLayout linearLayout = view
		.findViewById(R.id.LinearLayout);
	linearLayout.getBackground().setAlpha(210);// 透明值取值范围0~255
	TextView tv = view.findViewById(R.id.tv);
	tv.setText(res);
	TextView tv_anim = view.findViewById(R.id.tv_anim);
	Animation anim = AnimationUtils.loadAnimation(mContext,
		R.anim.login_wait_rotate);
	tv_anim.setAnimation(anim);
	return dialog;
    }

}
