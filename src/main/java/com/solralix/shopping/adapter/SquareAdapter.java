/*
 * Binds Information entries to square_adapter_item rows with a full-width cover image, title,
 * content, like count and like button. Tapping like first checks the network, then passes a toggle
 * to LoginHelp.login. The toggle flips isUp, moves upCount by one, sets an animation, sends setUp
 * or cancelUp through ContentActivity and rebinds the list. Tapping the row opens ContentActivity
 * with the entry's id as pid.
 */
package com.solralix.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solralix.entity.Information;
import com.solralix.shopping.ContentActivity;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.R;
import com.solralix.shopping.http.BitmapUtils;
import com.solralix.shopping.utils.LoginHelp;
import com.solralix.shopping.utils.NetUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SquareAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Information> mList;
	
	
	
	public SquareAdapter(ArrayList<Information> mList,Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		
		// A null list is treated as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView view;
		
		if(convertView == null){
			// Inflated once per new row, and later binds reuse the views through the HoldView tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.square_adapter_item, null);
			view = new HoldView();
			view.mBackImage = (ImageView)convertView.findViewById(R.id.square_adapter_item_back);
			view.mTitleText = (TextView)convertView.findViewById(R.id.square_adapter_item_title);
			view.mContentText = (TextView)convertView.findViewById(R.id.square_adapter_item_content);
			view.mGoodImage = (ImageView)convertView.findViewById(R.id.square_adapter_item_good);
			view.mGoodNum = (TextView)convertView.findViewById(R.id.square_adapter_item_goodnum);
			convertView.setTag(view);
			
		}else{
			view = (HoldView)convertView.getTag();
		}
		
		// The image is sized to the screen width with a height of 918/1242 of it, e.g. 1080 * 918
		// / 1242 = 798 after truncation. The picture request below uses the same size.
		view.mBackImage.getLayoutParams().width = SolralixSpAppliction.screenWidth;
        view.mBackImage.getLayoutParams().height = SolralixSpAppliction.screenWidth * 918 / 1242;
		
		final Information information = mList.get(position);
		
		if(information.getHeadFace() != null){
			String path = BitmapUtils.getPicUrl(information.getHeadFace(), 
					SolralixSpAppliction.screenWidth, SolralixSpAppliction.screenWidth*918/1242, 80, "jpg");
			Picasso.with(mContext).load(path).into(view.mBackImage);
		}else{
			// The fallback also replaces whatever image a recycled row still showed or still loads.
			Picasso.with(mContext).cancelRequest(view.mBackImage);
			view.mBackImage.setImageResource(R.drawable.icon);
		}
		
		view.mTitleText.setText(information.getTitle());
		view.mContentText.setText(information.getContent());
		// The count is converted to text by concatenation, since an int passed to setText would be
		// read as a resource id.
		view.mGoodNum.setText(""+information.getUpCount());
		
		// Loaded fresh on each bind. The big animation goes with a like and the small one with an
		// unlike.
		final Animation animationBig = AnimationUtils.loadAnimation(mContext, R.anim.good_biger);
		final Animation animationSmall = AnimationUtils.loadAnimation(mContext, R.anim.good_small);
		// The icon is set from isUp on every bind, so a recycled row cannot keep a previous
		// entry's state.
		if(information.isUp()){
			view.mGoodImage.setImageResource(R.drawable.square_good_on);
		}else{
			view.mGoodImage.setImageResource(R.drawable.square_good);
		}
		
		view.mGoodImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no network the user gets a toast and the login step is skipped.
				if(!NetUtil.getInstance(mContext).checkNetwork()){
					
					Toast.makeText(mContext, R.string.check_net, Toast.LENGTH_SHORT).show();
					return;
				}
				// The cast requires mContext to be an Activity, and the inner listener is what
				// performs the toggle.
				LoginHelp.login((Activity) mContext, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// For example, a liked entry with count 5 becomes unliked with 4 and sends
						// cancelUp. An unliked one goes from 5 to 6 and sends setUp.
						if(information.isUp()){
							information.setUp(false);
							information.setUpCount(information.getUpCount() - 1);
							view.mGoodImage.setAnimation(animationSmall);
							ContentActivity.cancelUp(mContext, information.getId(), "58");
						}else{
							information.setUp(true);
							information.setUpCount(information.getUpCount() + 1);
							view.mGoodImage.setAnimation(animationBig);
							ContentActivity.setUp(mContext, information.getId(), "58");
						}
						// Rebinding redraws the like icon and count from the changed entry.
						notifyDataSetChanged();
					}
				}, "like");

			}
		});
		
		// Unlike PosterAdapter, the row click passes only pid, with no type extra.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "ariticle_detail");
				Intent intent = new Intent(mContext, ContentActivity.class);
				intent.putExtra("pid", information.getId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class HoldView{
		ImageView mBackImage;
		TextView mTitleText,mContentText;
		ImageView mGoodImage;
		TextView mGoodNum;
	}
	
}
