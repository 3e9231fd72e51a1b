/*
 * Stacks drop-down panels over a dimming background inside a FrameLayout. Each addContentView call
 * wraps an inflated layout in a ChildDrawerLayout that is bound to a label view elsewhere on
 * screen. Tapping a label toggles its panel, hides the others, and shows the background only while
 * some panel is open. Tapping the background or calling hide closes everything. The background is
 * added first, so the panels draw above it.
 */
package com.lanlatro.epark.aq.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 多级抽屉布局
 */

public class MultiDrawerLayout extends FrameLayout implements View.OnClickListener {
	private Activity activity;
	private View bg;
    /**
     * Notified only when the background is tapped, after the panels are hidden.
     */
    private MultiDrawerLayout.OnBgClickListener mListener;
    /**
     * Extra listener that runs after each label click has been handled.
     */
    private View.OnClickListener mOnClickListener;
    
    public void setmListener(OnBgClickListener mListener) {
        this.mListener = mListener;
    }

    public MultiDrawerLayout(Context context) {
		super(context);
		init(context);
	}

	public MultiDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The context is cast to Activity, so creating this view with any other context throws
	 * ClassCastException. The activity is later used to find label views and to inflate panels.
	 */
	private void init(Context context) {
		this.activity = (Activity)context;
		bg = new View(activity);
		bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
                if (mListener!=null)mListener.onBgClickListener();
			}
		});
		// Semi-transparent black overlay that stays hidden until a panel opens.
		bg.setBackgroundColor(Color.parseColor("#80000000"));
		bg.setVisibility(View.GONE);
		addView(bg);
	}

    //隐藏所有子项布局
    public void hide() {
        // Checks each child's type, so the background view is skipped and only panels are hidden.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ChildDrawerLayout) {
                ((ChildDrawerLayout)child).hide();
            }
        }
        bg.setVisibility(View.GONE);
    }
    /**
     * 添加子项内容
     * @param labelId   标签视图id
     * @param layoutId  内容布局id
     * @param listener  内容显示监听
     */
    public void addContentView(int labelId,int layoutId,OnMdlShowListener listener) {
		addContentView(null,labelId,layoutId,listener);
    }	
	
    public void addContentView(View rootView, int labelId, int layoutId,OnMdlShowListener listener) {

        // The label must exist in rootView, or in the activity when rootView is null. A missing id
        // gives null, and the next line then throws.
        View labelView = rootView!=null?rootView.findViewById(labelId):activity.findViewById(labelId);
		labelView.setOnClickListener(this);
		ChildDrawerLayout child = new ChildDrawerLayout(activity);
        child.setLabel(labelId);
        child.setOnMdlShowListener(listener);
        // Inflated with the panel as parent but not attached, so its layout params come from the
        // panel, and it is then added explicitly below.
        View contentView = LayoutInflater.from(activity).inflate(layoutId, child, false);
        //拦截内容区域的点击，避免穿透到背景
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        child.addView(contentView);
        addView(child);
    }

    @Override
	public void onClick(View v) {
		int id = v.getId();
		// isShowing is read after the toggle or hide, so the background matches the final state.
		// For example, tapping the same label twice closes its panel and hides the background.
		boolean isBgShowing = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ChildDrawerLayout) {
                ChildDrawerLayout childDrawerLayout = (ChildDrawerLayout) child;
                if (id==childDrawerLayout.getLabel())
                	childDrawerLayout.toggle();
                else
                	childDrawerLayout.hide();
                if (!isBgShowing && childDrawerLayout.isShowing()) {
                	isBgShowing = true;
                }
            }
        }
        bg.setVisibility(isBgShowing?VISIBLE:GONE);
        // Runs after the panels and background are updated, for any label click.
        if (mOnClickListener!=null) {
            mOnClickListener.onClick(v);
        }
    }
    

    public void setMdlOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }


    public interface OnMdlShowListener{
        void onMdlShow(int id, boolean isShow);
    }

    public interface OnBgClickListener{
        void onBgClickListener();
    }
}
