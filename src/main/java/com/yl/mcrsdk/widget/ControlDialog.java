/*
 * Shows an untitled, right-aligned dialog of direction and zoom/lens buttons and turns presses on
 * them into start and stop commands for a listener. Pressing a button sends that button's integer
 * code through onStartCloudCtrl, and releasing or cancelling any button calls onStopCloudCtrl.
 * Until a listener is set, touches are not consumed. The constructor sizes the window: the height
 * is capped at 450dp and the width is 7/9 of that height.
 */
package com.yl.mcrsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yl.mcrsdk.R;
import com.yl.mcrsdk.utils.CommonUtils;

/**
 *
 * mcrsdk
 * 控制弹窗
 */
@SuppressWarnings("unchecked")
public class ControlDialog extends Dialog implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * These codes are sent to onStartCloudCtrl, one per button, so the receiver must use the same
	 * numbers.
	 */
	private static final int UP = 1;
	private static final int DOWN = 2;
	private static final int LEFT = 3;
	private static final int RIGHT = 4;
	private static final int CLOSER = 7;  // 拉近
	private static final int PULL_AWAY = 8; // 拉远
	private static final int LENS_FOCAL = 9; // 广角
	private static final int TELEPHOTO = 10; // 长焦

	private Activity mActivity;
	/**
	 * While this is null, onTouch returns false and no commands are sent.
	 */
	private onMonitorControlListener mListener;

	public void setOnMonitorControlListener(onMonitorControlListener listener) {
		mListener = listener;
	}

	public ControlDialog(Activity context) {
		super(context, R.style.DialogControl);
		// Must run before setContentView below, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mActivity = context;
		View layout = View.inflate(context, R.layout.m_dialog_monitor_control, null);
			// The control buttons listen for touches rather than clicks, so that press and release
			// reach the listener as separate start and stop calls; only btn_hidden uses a click.
			findView(layout, R.id.iv_up).setOnTouchListener(this);
			findView(layout, R.id.iv_left).setOnTouchListener(this);
			findView(layout, R.id.iv_right).setOnTouchListener(this);
			findView(layout, R.id.iv_down).setOnTouchListener(this);
			findView(layout, R.id.btn_closer).setOnTouchListener(this);
			findView(layout, R.id.btn_pull_away).setOnTouchListener(this);
			findView(layout, R.id.btn_lens_focal).setOnTouchListener(this);
			findView(layout, R.id.btn_telephoto).setOnTouchListener(this);
			findView(layout, R.id.btn_hidden).setOnClickListener(this);

		setContentView(layout);
		Window window= this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int height = CommonUtils.getScreenHeight(mActivity);
		// Example: a 1920px screen at density 3 is 640dp, which is over 450, so the height becomes
		// 1350px.
		if(CommonUtils.px2dip(mActivity, height) > 450) {
			height = CommonUtils.dip2px(mActivity, 450);
		}
		// The division happens first and truncates. 1350/9*7 gives 1050, while 1000/9*7 gives
		// 111*7 = 777.
		int width = (height / 9 * 7);
		params.width = width;
		params.height = height;
		window.setAttributes(params);
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.DialogAnimation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.RIGHT);

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// btn_hidden is the only view registered for clicks, and it closes the dialog.
		if (id == R.id.btn_hidden) {
			dismiss();
		}else{
			if (mListener == null) return;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touch fall through to the view.
		if (mListener == null) return false;
		int action = event.getAction();
		// Start goes out only on the first touch and moves are ignored. Stop is also sent on
		// cancel, so an interrupted press still ends the motion.
		if (action == MotionEvent.ACTION_DOWN) {
			int vid = v.getId();
			if(vid == R.id.iv_up) {
				mListener.onStartCloudCtrl(UP);
			} else if(vid == R.id.iv_down) {
				mListener.onStartCloudCtrl(DOWN);
			} else if(vid == R.id.iv_left) {
				mListener.onStartCloudCtrl(LEFT);
			} else if(vid == R.id.iv_right) {
				mListener.onStartCloudCtrl(RIGHT);
			} else if(vid == R.id.btn_closer) {
				mListener.onStartCloudCtrl(CLOSER);
			} else if(vid == R.id.btn_pull_away) {
				mListener.onStartCloudCtrl(PULL_AWAY);
			} else if(vid == R.id.btn_lens_focal) {
				mListener.onStartCloudCtrl(LENS_FOCAL);
			} else if(vid == R.id.btn_telephoto) {
				mListener.onStartCloudCtrl(TELEPHOTO);
			}
		}else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
			mListener.onStopCloudCtrl();
		}
		// Consuming the down event is what makes Android deliver the later UP and CANCEL events to
		// this listener.
		return true;
	}

	/**
	 * @param id
	 *            View未实例化的话，调用这个快速获取
	 */
	@SuppressWarnings({ "TypeParameterUnusedInFormals", "UnusedDeclaration" })
	private <T extends View> T findView(View layoutView, @IdRes int id) {
		// The cast is unchecked, so a mismatch between the view type and the caller's variable
		// type fails with ClassCastException where the result is assigned.
		return (T) layoutView.findViewById(id);
	}

	public interface onMonitorControlListener {
		void onStopCloudCtrl();
		void onStartCloudCtrl(int type);
	}
}
