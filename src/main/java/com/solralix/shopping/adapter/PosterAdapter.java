/*
 * Feeds an endlessly scrolling poster pager. getCount reports Integer.MAX_VALUE whenever there are
 * posters, and each page position wraps onto the list by modulo. Each page is a new full-width,
 * centre-cropped ImageView loaded by Picasso and added to the container, and destroyItem removes
 * it again. A tap opens a web page, an item or an article according to the poster's type.
 */
package com.solralix.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solralix.entity.Posters;
import com.solralix.shopping.ContentActivity;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.RecommendActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PosterAdapter extends PagerAdapter{

	/**
	 * Refers only to the most recently built page, while each click listener captures its own
	 * poster.
	 */
	private ImageView mPostImg;
	private ArrayList<Posters> mPostDatas = new ArrayList<Posters>(); 
	private Context mContext;
	
	
	
	public PosterAdapter(Context context, ArrayList<Posters> datas) {
		super();
		this.mPostDatas = datas;
		this.mContext = context;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		
        return view == obj;
	}

	@Override
	public int getCount() {
		
		// A null or empty list gives zero pages. Otherwise the count is effectively endless, and
		// instantiateItem maps positions back onto the list.
		if(mPostDatas == null || mPostDatas.size() == 0){
			return 0;
		}
        return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		if(mPostDatas == null || mPostDatas.size() == 0){
			return null ;
		}
		
		// Positions wrap onto the list, e.g. with 3 posters position 7 gives 7 % 3 = 1, the second
		// poster.
		final Posters mPostItem = mPostDatas.get(position % mPostDatas.size());
		mPostImg =new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The height is 38% of the screen width, e.g. 1080 * 380 / 1000 = 410 after integer
		// division drops the .4.
		params.height = SolralixSpAppliction.screenWidth * 380 / 1000;
		mPostImg.setLayoutParams(params);
		mPostImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Picasso.with(mContext).load(mPostItem.getPic()).into(mPostImg);
		container.addView(mPostImg);
		
		mPostImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int type = mPostItem.getType();
				// Type 0 opens the value as a URL in RecommendActivity. Types 1 and 3 open
				// ContentActivity with type 1 or 0 and the value as pid, and type 3 also logs an
				// analytics event. Any other type does nothing.
				switch (type) {
				case 0://H5
					Intent intent = new Intent(mContext,
							RecommendActivity.class);
					intent.putExtra("url", mPostItem.getValue());
					mContext.startActivity(intent);
					break;
				case 1:
					Intent itemIntent = new Intent(mContext,ContentActivity.class);
					itemIntent.putExtra("type", 1);
					itemIntent.putExtra("pid", mPostItem.getValue());
					mContext.startActivity(itemIntent);
					break;
				case 3:
					MobclickAgent.onEvent(mContext, "ariticle_detail");
                    Intent articleIntent = new Intent(mContext,
                            ContentActivity.class);
                    articleIntent.putExtra("type", 0);
                    articleIntent.putExtra("pid", mPostItem.getValue());
                    mContext.startActivity(articleIntent);
					break;

				default:
					break;
				}
			}
		});
		
		return mPostImg;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		// The returned object is the ImageView itself, which is why isViewFromObject compares by
		// identity and removeView can take it directly.
		container.removeView((View) object);
	}

	
	

}
