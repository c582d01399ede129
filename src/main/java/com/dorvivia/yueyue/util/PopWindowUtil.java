/*
 * Creates and shows full-width, content-height popup windows, either at the bottom of a parent
 * view's window or dropped below an anchor view. Each call builds a new PopupWindow, shows it at
 * once and returns it so the caller can dismiss it later. Overloads differ only in whether outside
 * touches are enabled.
 */
package com.dorvivia.yueyue.util;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindowUtil {

	/**
	 * 显示弹出框
	 * @param mView 弹出框视图
	 * @param mParentView 参照图（如果已弹出一个弹出框，此时需要再弹出另一框则需将弹出框参照系与它一样）
	 * @return 返回PopWindow
	 */
	public static PopupWindow showPopWindow(View mView,View mParentView){
		// Width fills the screen and height wraps the content view.
		PopupWindow mPopWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		
		// Outside touches stay disabled for this overload; the three-argument version lets the
		// caller choose.
		mPopWindow.setOutsideTouchable(false);
		// The parent view is used only to find its window, so a second popup given the same parent
		// appears in the same window as the first.
		mPopWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);	
		
		return mPopWindow;
	}
	
	/**
	 * 显示向下弹出的弹出框
	 * @param mView 弹出框视图
	 * @param mLocationView 参照图
	 * @return 返回PopWindow
	 */
	public static PopupWindow showBelowPopWindow(View mView,View mLocationView){
		PopupWindow mPopWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		
		mPopWindow.setOutsideTouchable(true);
		// Placed just under the anchor view's bottom-left corner with no extra offset.
		mPopWindow.showAsDropDown(mLocationView);	
		
		return mPopWindow;
	}
	
	/**
	 * 显示向下弹出的弹出框
	 * @param mView 弹出框视图
	 * @param mLocationView 参照图
	 * @return 返回PopWindow
	 */
	public static PopupWindow showBelowPopWindow(View mView,View mLocationView,boolean Touchable){
		PopupWindow mPopWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		
		mPopWindow.setOutsideTouchable(Touchable);
		mPopWindow.showAsDropDown(mLocationView);	
		
		return mPopWindow;
	}
	
	/**
	 * Same as the two-argument showPopWindow, but the caller decides whether touches outside the
	 * popup are enabled.
	 */
	public static PopupWindow showPopWindow(View mView,View mParentView,boolean cancleOut){
		PopupWindow mPopWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		
		mPopWindow.setOutsideTouchable(cancleOut);
		mPopWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);	
		
		return mPopWindow;
	}
}
