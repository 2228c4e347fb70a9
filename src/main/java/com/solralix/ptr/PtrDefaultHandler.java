/*
 * Decides whether a pull-to-refresh frame may start a refresh by asking whether its content is
 * already scrolled to the top. The abstract handler passes checkCanDoRefresh straight to a static
 * check that other code can reuse. That check works through early exits for plain views, empty
 * groups, lists and a frame holding a RecyclerView. It then falls back to canScrollVertically on
 * API 14 and above, or to scroll and child-offset tests on older devices.
 */
package com.solralix.ptr;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.utils.Tool;

public abstract class PtrDefaultHandler implements PtrHandler {

	/**
	 * Default implement for check can perform pull to refresh
	 */
	@Override
	public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}

	/**
	 * Default implement for check whether the content can be pulled down
	 * 该方法是实现PullToRefresh的重要部分
	 */
	@SuppressLint("NewApi")
	public static boolean checkContentCanBePulledDown(final PtrFrameLayout frame, final View content, final View header) {
		// A plain View has nothing to scroll, so a pull is always allowed.
		if (!(content instanceof ViewGroup)) {
			return true;
		}
        ViewGroup viewGroup = (ViewGroup) content;
        //如果ViewGroup 中不存在子view，则允许下拉
        if (viewGroup.getChildCount() == 0) {
			return true;
        }

        // getChildAt(0) cannot be null here because the group was just found to have children.
        if (viewGroup instanceof AbsListView) {
            AbsListView listView = (AbsListView) viewGroup;
            //如果ListView中子view第一个处于可见状态的postion >0 ，或者第一个position=0
            // 但是在屏幕上的位置上移，则判定为ListView已经不能下拉
            if (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0).getTop() < 0) {
                return false;
            }
        }
        
        if(viewGroup instanceof FrameLayout)
        {
        	View actualView = viewGroup.getChildAt(0);
        	// Only the frame's first child is inspected. A RecyclerView there blocks the pull when
        	// its first attached child is shifted up or sits within 8 dp below the top. For
        	// example, on a 3x screen 8 dp is 24 px, so a top of 5 px returns false, while a top
        	// of exactly 0 falls through to the generic check.
        	if (actualView instanceof RecyclerView) {
        		// 处于下拉位置的child
        		View childOne = ((RecyclerView) actualView).getChildAt(0);
        		if(childOne != null)
        		{
        			int top = childOne.getTop();//距离上边的距离
                    if(
                    top < 0 ||
                    (top <= Tool.dp2px(SolralixSpAppliction.app, 8) && top > 0)
                    )
                    {
                    	return false;
                    }
                    
        		}
        	} 
        }
        // On API 14 and above the content decides for itself: if it cannot scroll up (direction
        // -1), it is at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {  
            if (!content.canScrollVertically(-1)) {
            	return true;  
            } else {  
            	return false;  
            }  
        } else {  
            // Before API 14, a scroll container must have scrollY 0. For other groups, the first
            // child's top must equal the top padding plus any top margin; with padding 10 and
            // margin 4, top must be exactly 14.
            if (viewGroup instanceof ScrollView || viewGroup instanceof AbsListView) {  
                if (viewGroup.getScrollY() != 0) {  
                    return false;  
                }  
            } else {  
                final View child = viewGroup.getChildAt(0);  
                final ViewGroup.LayoutParams glp = child.getLayoutParams();  
                final int top = child.getTop();
                //如果是MarginLayoutParams 还需要计算上MarginLayoutParams的value，否则仅仅只用getPaddingTop()
                if (glp instanceof ViewGroup.MarginLayoutParams) {  
                    final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) glp;  
                    if (top != viewGroup.getPaddingTop() + mlp.topMargin) {  
                        return false;  
                    }  
                } else {  
                    if (top != viewGroup.getPaddingTop()) {  
                        return false;  
                    }  
                }
            }
        }  
          
        // Only the pre-API-14 branch reaches here, and only after every test has passed.
        return true;  
    }
}
