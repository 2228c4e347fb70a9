/*
 * Draws a rounded horizontal bar of three segments, red, pink and gray, whose widths setProgress
 * sets from two percentages. init builds the children with a fixed height, and onLayout records
 * the measured size. setProgress reads that width, falling back to screen width less 85dp while
 * none is known.
 */
package com.solralix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.R;
import com.solralix.shopping.utils.Tool;
import com.solralix.view.RoundAngleLinerLayout;

public class Layer2ProgressBar2 extends RoundAngleLinerLayout {
	
	private int left;
	private int middle;
	private int width;
	/**
	 * A value of -1 marks no height yet, so init uses 20dp.
	 */
	private int height = -1;
	
	private View leftView;
	private View rightView;
	private View middleView;
	
	private Context mContext;

	public Layer2ProgressBar2(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public Layer2ProgressBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		init();
	}

	public Layer2ProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
		
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}
	
	private void init(){
	
		if(height<=0){
			height = dip2px(mContext, 20);
		}
		if(width <=0){
			// A non-positive width becomes MATCH_PARENT (-1), which setProgress still treats as
			// unknown.
			width = LayoutParams.MATCH_PARENT;
		}
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		leftView = View.inflate(mContext,R.layout.layer2leftup,null);
		middleView = new View(mContext);
		rightView = new View(mContext);
		leftView.setBackgroundResource(R.drawable.rounded2_left_red);
		middleView.setBackgroundResource(R.drawable.rounded2_middle_pink);
		rightView.setBackgroundResource(R.drawable.rounded2_right_gray);
		// Left and middle start at zero width and right wraps its content until setProgress
		// assigns pixel widths.
		LinearLayout.LayoutParams flParams = new LayoutParams(0, height);
		LinearLayout.LayoutParams fmParams = new LayoutParams(0, height);
		LinearLayout.LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		addView(leftView, flParams);
		addView(middleView, fmParams);
		addView(rightView, llParams);
	}

	public void setProgress(int lu,int ld){
		
		if(width<=0){
			width = SolralixSpAppliction.screenWidth - Tool.dp2px(mContext, 85);
		}
		
		// Multiplying before dividing keeps precision: width 600, lu 30 and ld 50 give left 180,
		// middle 120 and right 300.
		left = width * lu/100;
		middle = width * (ld-lu)/100;
		
		
		leftView.getLayoutParams().width = left;
		middleView.getLayoutParams().width = middle;
		rightView.getLayoutParams().width = width - left - middle;
		
		// The right end's drawable depends on whether a pink segment shows.
		if(middle>0){
			rightView.setBackgroundResource(R.drawable.rounded2_right_gray);
		}else{
			rightView.setBackgroundResource(R.drawable.rounded2_right_gray2);
		}
		
		// Changing layout params alone does not re-lay out the children, so a new layout pass is
		// requested.
		requestLayout();
	}
	
	public int dip2px(Context context, float dipValue){ 
	    final float scale = context.getResources().getDisplayMetrics().density; 
	    // Adding 0.5 rounds to the nearest pixel: 20dp at density 1.5 gives 30.
	    return (int)(dipValue * scale + 0.5f); 
	}
}
