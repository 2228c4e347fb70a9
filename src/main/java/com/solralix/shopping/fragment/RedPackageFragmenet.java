/*
 * Lists the user's red packets. onCreateView sets the title, finds the list and sends one request.
 * The callback stores the returned list in mDatas, then attaches the inner adapter the first time
 * or notifies it on later loads. The adapter reads mDatas directly and binds each row through a
 * ViewHolder kept in the row's tag. It formats the validity range and picks a used or expired
 * badge from the status.
 */
package com.solralix.shopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.entity.RedPackageDetail;
import com.solralix.request.RedPackageRequest;
import com.solralix.shopping.R;
import com.solralix.shopping.utils.TimeUtil;

import java.util.ArrayList;

public class RedPackageFragmenet extends Fragment {
	private AQuery mAquery;
	private ListView mRedListView;
	private RedPackageAdapter mAdapter;
	private LayoutInflater mInflater;
	/**
	 * Replaced as a whole by each successful response. The adapter is created only after this is
	 * assigned, so getCount never runs before it is set.
	 */
	private ArrayList<RedPackageDetail> mDatas;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_red_package, null);
		mAquery = new AQuery(view);
		mAquery.id(R.id.title).getTextView().setText(R.string.my_red_package_title);
		mRedListView = (ListView) mAquery.id(R.id.red_package_list).getView();
		// Kept for getView, which inflates row layouts with it.
		mInflater = LayoutInflater.from(getActivity());
		getDataFromServer();
		return view;
	}
	private void getDataFromServer() {
		String url = "https://test.shop.example/ixingji/iredpacket/getmyredpacket.json?appid=640&uid=23&token=YOUR_TOKEN";
		mAquery.ajax(url, RedPackageRequest.class, new AjaxCallback<RedPackageRequest>() {
			@Override
			public void callback(String url, RedPackageRequest object, AjaxStatus status) {
				super.callback(url, object, status);
				// Only HTTP code 200 is handled; any other code leaves the list as it was. An
				// empty result attaches no adapter.
				if (status.getCode() == 200) {
					mDatas = object.getDatas();
					if (mDatas.size() > 0) {
						// The first non-empty response creates and attaches the adapter. Later
						// ones only notify it, since the adapter reads the replaced field
						// directly.
						if (mAdapter == null) {
							mAdapter = new RedPackageAdapter();
							mRedListView.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}

				}
			}
		}, new RedPackageRequest());
	}
	class RedPackageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Both branches give the list size, since the conditional returns 0 only when the size
			// is already 0.
			return mDatas.size() > 0 ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// Child views are looked up once per new row; a recycled row gets its holder back from
			// the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fragment_red_package_item, null);
				holder.redPackageLeft = (RelativeLayout) convertView.findViewById(R.id.red_package_left);
				holder.couponMoney = (TextView) convertView.findViewById(R.id.coupon_money);
				holder.unitMoney = (TextView) convertView.findViewById(R.id.unit_money);
				holder.couponText = (TextView) convertView.findViewById(R.id.coupon_text);
				holder.redMoneyText1 = (TextView) convertView.findViewById(R.id.red_money_text1);
				holder.redText2 = (TextView) convertView.findViewById(R.id.red_text2);
				holder.redValidityTime = (TextView) convertView.findViewById(R.id.red_validity_time);
				holder.useStateImg = (ImageView) convertView.findViewById(R.id.use_state_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RedPackageDetail detail = mDatas.get(position);
			holder.couponMoney.setText(detail.getPrice());
			holder.redMoneyText1.setText(detail.getRedPacketText());
			holder.redText2.setText(detail.getItemText());
			// Shows the validity period as the start and end dates, each formatted as yyyy.MM.dd
			// and joined by a hyphen.
			holder.redValidityTime.setText(TimeUtil.getTime(detail.getStartDate(), "yyyy.MM.dd") + "-"
					+ TimeUtil.getTime(detail.getOutofdate(), "yyyy.MM.dd"));
			// Status 1 shows the used badge and status 2 the expired badge. Any other status
			// clears the image so a recycled row does not keep an earlier badge.
			if (detail.getStatus() == 1) {
				holder.useStateImg.setImageResource(R.drawable.red_package_used);
			} else if (detail.getStatus() == 2) {
				holder.useStateImg.setImageResource(R.drawable.red_package_expired);
			} else {
				holder.useStateImg.setImageDrawable(null);
			}
			return convertView;
		}
    }
	/**
	 * Caches the child views of one row so getView avoids repeated findViewById calls.
	 */
	class ViewHolder {
		RelativeLayout redPackageLeft;
		TextView couponMoney;
		TextView unitMoney;
		TextView couponText;
		TextView redMoneyText1;
		TextView redText2;
		TextView redValidityTime;
		ImageView useStateImg;
	}
}
